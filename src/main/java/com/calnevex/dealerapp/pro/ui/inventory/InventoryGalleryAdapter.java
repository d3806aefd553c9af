/*
 * Supplies the thumbnail strip on the vehicle detail screen, one item per comma-separated entry in
 * the vehicle's photosThumb string. Each item inflates or reuses a gallery_image_view layout. It
 * either shows a placeholder when there are no photos or loads the thumbnail through a cached
 * image loader. When the vehicle has a video, the first item also shows a play overlay, matching
 * ThumbnailItemClickListener, which plays the video for position 0. Item widths are 135 dp
 * converted to pixels with the fragment's density.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.images.ImageCache;
import com.calnevex.dealerapp.pro.logic.images.CachedImageLoader;
import com.calnevex.dealerapp.pro.logic.images.ImageLoader2;
import com.calnevex.dealerapp.pro.logic.models.Inventory;

public final class InventoryGalleryAdapter extends BaseAdapter
{

    final InventoryDetailFragment fragment;
    ImageLoader2 imageLoader;
    Inventory inventory;
    String[] photos;

    public InventoryGalleryAdapter(InventoryDetailFragment inventorydetailfragment, Inventory inventory)
    {
        super();
        fragment = inventorydetailfragment;
        // Thumbnails are loaded at size 135, the same figure used for the item width below, and
        // share the cache named "images".
        imageLoader = new CachedImageLoader(inventorydetailfragment.getActivity(), 135);
        imageLoader.setImageCache(ImageCache.get(inventorydetailfragment.getActivity(), "images"));
        this.inventory = inventory;
        // An empty photosThumb splits into one empty entry, so the strip still has one item and
        // shows the placeholder.
        photos = inventory.photosThumb.split("[,]");
    }

    @Override
    public final int getCount()
    {
        return photos.length;
    }

    @Override
    public final Object getItem(int i)
    {
        // The item is just its position; callers use the position to index photos.
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        LayoutInflater inflater = (LayoutInflater)fragment.getActivity().getSystemService("layout_inflater");
        RelativeLayout relativelayout;
        if (view == null)
        {
            relativelayout = (RelativeLayout)inflater.inflate(R.layout.gallery_image_view, viewgroup, false);
        } else
        {
            relativelayout = (RelativeLayout)view;
        }
        // The fragment's thumbnailImage field is overwritten on every call, so it always points at
        // the most recently bound item.
        fragment.thumbnailImage = (ImageView)relativelayout.findViewById(R.id.galleryImageView);
        ImageView overlay = (ImageView)relativelayout.findViewById(R.id.galleryImageViewOverlay);
        // Checking only the first entry is enough, because an empty first entry means the source
        // string was empty.
        if (photos[0].equals(""))
        {
            // Right padding is 28 dp rounded to pixels, e.g. density 2.0 gives 28 * 2.0 + 0.5 =
            // 56.5, truncated to 56.
            fragment.thumbnailImage.setPadding(0, 0, (int)(28F * fragment.density + 0.5F), 0);
            fragment.thumbnailImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            fragment.thumbnailImage.setImageResource(R.drawable.inventory_list_no_image_placeholder);
        } else
        {
            // Every position except 0 in a vehicle with a video shows its own photo without the
            // overlay.
            if (inventory.videos.equals("") || i != 0)
            {
                fragment.thumbnailImage.setPadding(0, 0, 0, 0);
                imageLoader.displayImage(photos[i], fragment.thumbnailImage);
            } else
            {
                // First item stands for the video and shows the play overlay
                fragment.thumbnailImage.setPadding(0, 0, 0, 0);
                imageLoader.displayImage(photos[0], fragment.thumbnailImage);
                overlay.setVisibility(View.VISIBLE);
            }
        }
        // Width 135 dp, e.g. density 1.5 gives 202.5 + 0.5 = 203 px; a height of -1 makes the item
        // fill the gallery's height.
        relativelayout.setLayoutParams(new Gallery.LayoutParams((int)(135F * fragment.density + 0.5F), -1));
        return relativelayout;
    }
}
