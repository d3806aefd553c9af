/*
 * Shows one photo page of InventoryImageActivity. newInstance stores the page index in the
 * arguments. onCreateView uses that index to pick the url from the host activity's photoUrls and
 * loads it through the host's image loader. releaseImages undoes that load and clears the view.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.images.ImageLoader2;

/**
 * One photo of InventoryImageActivity
 */
public final class InventoryImageFragment extends Fragment {

	ImageView imageView;

	/**
	 * The index is kept in the arguments under "num", which Android keeps when it recreates the
	 * fragment, so the page still knows its photo.
	 */
	public static Fragment newInstance(int position) {
		Bundle arguments = new Bundle();
		arguments.putInt("num", position);
		Fragment fragment = new InventoryImageFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pro_inventory_image_fragment, container, false);
		imageView = (ImageView) view.findViewById(R.id.inventoryImageFragmentImage);
		// The cast requires InventoryImageActivity as the host, and the index must be less than
		// photoUrls.length.
		InventoryImageActivity activity = (InventoryImageActivity) getActivity();
		activity.imageLoader.displayImage(activity.photoUrls[getArguments().getInt("num")], imageView);
		return view;
	}

	/**
	 * Can be called only after onCreateView, since before that imageView is null.
	 */
	public final void releaseImages() {
		ImageLoader2.releaseImage(imageView);
		imageView.setImageDrawable(null);
	}
}
