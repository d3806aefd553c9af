/*
 * Logs the tap, then opens the image viewer at photo index 0, the photo shown in the large image.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.view.View;

final class LargeImageClickListener implements View.OnClickListener
{

    final InventoryDetailFragment fragment;

    LargeImageClickListener(InventoryDetailFragment inventorydetailfragment)
    {
        fragment = inventorydetailfragment;
    }

    @Override
    public final void onClick(View view)
    {
        InventoryDetailFragment.trackDetailAction(fragment, "large_image");
        InventoryDetailFragment.openImageViewer(fragment, 0);
    }
}
