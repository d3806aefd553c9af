package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

// Adapter for gallery image items that works with a bitmap array 
public final class ImageGalleryAdapter extends BaseAdapter {
	int backgroundResId;
	private Context context;
	private Bitmap bitmaps[];
	private boolean useResourceIds;
	private Integer drawableIds[];

	public ImageGalleryAdapter(Context context, Bitmap bitmaps[]) {
		this.context = context;
		this.bitmaps = bitmaps;
		useResourceIds = false;
		TypedArray attr = this.context.obtainStyledAttributes(com.calnevex.dealerapp.StyleableAttributes.frameAttrs);
		// Reads the first entry of frameAttrs. It is 0 when the theme defines no resource for it.
		// The TypedArray must be recycled after reading.
		backgroundResId = attr.getResourceId(0, 0);
		attr.recycle();
	}

	@Override
	public final int getCount() {
		if (useResourceIds)
			return drawableIds.length;
		else
			return bitmaps.length;
	}

	@Override
	public final Object getItem(int position) {
		// The item is just the boxed position, matching getItemId.
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(int position) {
		return (long) position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call, and convertView is never reused.
		ImageView imageView = new ImageView(context);
		if (useResourceIds)
			imageView.setImageResource(drawableIds[position].intValue());
		else
			imageView.setImageBitmap(bitmaps[position]);
		// CENTER_INSIDE shrinks large images to fit without cropping and never enlarges small
		// ones.
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		return imageView;
	}
}
