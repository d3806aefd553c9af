/*
 * Grid adapter that shows one thumbnail per entry of the activity's photo URL array. Images are
 * loaded through a cached image loader backed by the "images" cache. Recycled ImageViews are
 * reused. getItem and getItemId return fixed values, so the grid's click handling relies on the
 * position alone.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.images.CachedImageLoader;
import com.calnevex.dealerapp.pro.logic.images.ImageCache;
import com.calnevex.dealerapp.pro.logic.images.ImageLoader2;

final class InventoryThumbAdapter extends BaseAdapter
{
	final InventoryThumbGridActivity activity;
	private Context context;

	public InventoryThumbAdapter(InventoryThumbGridActivity activity, Context context) 
	{
		this.activity = activity;
		imageLoader = new CachedImageLoader(activity.context, 200);
		imageLoader.setImageCache(ImageCache.get(activity.context, "images"));
		this.context = context;
    }
	
	ImageLoader2 imageLoader;

	@Override
	public final int getCount()
	{
		// The count follows the activity's array, so photoUrls must be set before the grid first
		// asks for it.
		return activity.photoUrls.length;
	}

	@Override
	public final Object getItem(final int position)
	{
		return null;
	}

	@Override
	public final long getItemId(final int position)
	{
		return 0;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent)
	{
		ImageView imageView;
		
		if(convertView == null)
		{
			imageView = new ImageView(this.context);
			// Sizes are dp values converted to pixels with rounding. At density 2.0, 150 * 2 + 0.5
			// = 300.5 gives 300 px wide, and 130 gives 260 px high.
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					(int) (150 * activity.density + 0.5f),
					(int) (130 * activity.density + 0.5f)));
			
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Padding uses the same rounding, e.g. 2 dp at density 1.5 gives 3 px and 4 dp gives 6
			// px.
			imageView.setPadding((int) (2 * activity.density + 0.5f),
						 (int) (4 * activity.density + 0.5f),
						 (int) (2 * activity.density + 0.5f),
						 (int) (4 * activity.density + 0.5f));
		}
		else
		{
			imageView = (ImageView) convertView;
		}
		
		// An empty first URL marks a vehicle with no photos, and every cell then shows the
		// placeholder instead of loading anything.
		if(activity.photoUrls[0].equals(""))
		{
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setImageResource(R.drawable.inventory_list_no_image_placeholder);
		}
		else
		{
			// Otherwise the loader fills this view with the image for this position's URL.
			imageLoader.displayImage(activity.photoUrls[position], imageView);
		}
		
		return imageView;
	}
}
