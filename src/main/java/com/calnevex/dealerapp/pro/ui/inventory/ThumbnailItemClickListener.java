/*
 * Handles taps on the thumbnail strip. Position 0 plays the vehicle's video when the vehicle has
 * one, which matches the play overlay InventoryGalleryAdapter draws on that item. Every other tap
 * opens the image viewer at the tapped position.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class ThumbnailItemClickListener implements AdapterView.OnItemClickListener
{

    final InventoryDetailFragment fragment;

    ThumbnailItemClickListener(InventoryDetailFragment inventorydetailfragment)
    {
        fragment = inventorydetailfragment;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The first item plays the vehicle video when one exists
        if (!fragment.vehicle.videos.equals("") && i == 0)
        {
            InventoryDetailFragment.trackDetailAction(fragment, "video");
            // The video URL is set again together with the "video/mp4" type, so a video player
            // handles the intent rather than a browser.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(fragment.vehicle.videos));
            intent.setDataAndType(Uri.parse(fragment.vehicle.videos), "video/mp4");
            fragment.startActivity(intent);
        } else
        {
            InventoryDetailFragment.trackDetailAction(fragment, "thumbnail");
            // Positions match the photo indexes because the adapter's items are its photos array
            // in order.
            InventoryDetailFragment.openImageViewer(fragment, i);
        }
    }
}
