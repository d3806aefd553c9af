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
        fragment.trackEvent("large_image");
        fragment.newInstance(0);
    }
}
