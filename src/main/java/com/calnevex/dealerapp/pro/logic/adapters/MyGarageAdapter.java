/*
 * Lists saved vehicles with make, model, year and a photo. A vehicle's photo location decides the
 * source. A blank location shows a no-image label. A value containing "http" is handed to the
 * hosting screen's image loader. Anything else is decoded as a local file at the screen's width.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;
import com.calnevex.dealerapp.pro.logic.util.BitmapUtils;
import com.calnevex.dealerapp.pro.ui.ActionBarTabs;

import java.io.File;
import java.util.ArrayList;

/*******************************************************
 * MyGarageAdapter.java
 * 
 * Adapter for My Garage list.
 * 
 *******************************************************/

public final class MyGarageAdapter extends ArrayAdapter {
	private ArrayList vehicles;
	Context 	context;
	int 		thumbnailSize;
	int 		screenWidth;

	public MyGarageAdapter(Context ctx, ArrayList items) {
		super(ctx, R.layout.pro_my_garage_list_item, items);
		vehicles = items;
		context = ctx;
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		// Converts 250 dp to pixels for this device's density; the screen width, also in pixels,
		// is the width passed when decoding local photos.
		thumbnailSize = AppUtils.dpToPx(250, context);
		screenWidth = metrics.widthPixels;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			v = vi.inflate(R.layout.pro_my_garage_list_item, null);
		}

		if (vehicles != null) {
			// A fresh holder is built and tagged on every call, so the views are looked up again
			// even when the row is recycled.
			MyGarageViewHolder viewHolder = new MyGarageViewHolder();
			viewHolder.makeText = (TextView) v
					.findViewById(R.id.myGarageMakeTextView);
			viewHolder.yearText = (TextView) v
					.findViewById(R.id.myGarageYearTextView);
			viewHolder.modelText = (TextView) v
					.findViewById(R.id.myGarageModelTextView);
			viewHolder.noImageText = (TextView) v
					.findViewById(R.id.myGarageNoImageTextView);
			viewHolder.iconImage = (ImageView) v
					.findViewById(R.id.myGarageIcon);

			v.setTag(viewHolder);

			// Rows whose layout lacks the make view are returned without data.
			if (viewHolder.makeText != null) {
				viewHolder.modelText.setText(((Vehicle) vehicles.get(position)).getModel());
				viewHolder.makeText.setText(((Vehicle) vehicles.get(position)).getMake());
				viewHolder.yearText.setText(((Vehicle) vehicles.get(position)).getYear());

				// Example: a null or empty location shows the no-image label, one containing
				// "http" goes to the URL branch, and a plain path goes to the file branch.
				if (((Vehicle) vehicles.get(position)).getPhotoLoc() == null
						|| ((Vehicle) vehicles.get(position)).getPhotoLoc().length() == 0
						|| ((Vehicle) vehicles.get(position)).getPhotoLoc().contains("http")) {
					if (((Vehicle) vehicles.get(position)).getPhotoLoc() == null
							|| ((Vehicle) vehicles.get(position)).getPhotoLoc().length() == 0) {
						showNoImage(viewHolder);
					} else {
						viewHolder.iconImage.setScaleType(ScaleType.CENTER_CROP);
						viewHolder.iconImage.setVisibility(View.VISIBLE);
						viewHolder.noImageText.setVisibility(View.GONE);
						// Characters before the first "http" are dropped, so the loader gets the
						// text from the URL start on; the context must be an ActionBarTabs or this
						// cast throws.
						int start = ((Vehicle) vehicles.get(position)).getPhotoLoc().indexOf("http");
						((ActionBarTabs) context)
								.getImageLoader()
								.displayImage(((Vehicle) vehicles.get(position)).getPhotoLoc()
										.substring(start),
										viewHolder.iconImage);
					}
				} else {
					Bitmap tempImage = BitmapUtils.decodeScaledBitmap(new File(
							((Vehicle) vehicles.get(position)).getPhotoLoc()), screenWidth);
					// When decoding gives no bitmap, the row falls back to the no-image label.
					if (tempImage != null) {
						viewHolder.iconImage.setImageBitmap(tempImage);
						// The image view's height is adjusted after the bitmap is set; URL photos
						// get no such adjustment.
						AppUtils.adjustHeightToImage(viewHolder.iconImage, context);
						viewHolder.iconImage.setScaleType(ScaleType.CENTER_CROP);
						viewHolder.iconImage.setVisibility(View.VISIBLE);
						viewHolder.noImageText.setVisibility(View.GONE);
					} else {
						showNoImage(viewHolder);
					}
				}

			}
		}
		return v;
	}
	
	/**
	 * Hides the photo and shows the no-image label; every branch sets both views' visibility, so a
	 * recycled row never keeps the previous vehicle's state.
	 */
	private static void showNoImage(MyGarageViewHolder viewHolder) {
		viewHolder.iconImage.setVisibility(View.GONE);
		viewHolder.noImageText.setVisibility(View.VISIBLE);
	}
}
