/*
 * Supplies InventoryDetailFragment pages, one created per position, and releases each page's
 * images when the pager destroys it.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public final class InventoryPagerAdapter extends FragmentStatePagerAdapter {

    public InventoryPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int getCount() {
        // Read from the static InventoryFragmentStatePager.pageCount on each call, so the page
        // total follows that field.
        return InventoryFragmentStatePager.pageCount;
    }

    @Override
    public final Fragment getItem(int position) {
        return InventoryDetailFragment.newInstance(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The cast relies on getItem returning only InventoryDetailFragment instances.
        InventoryDetailFragment fragment = (InventoryDetailFragment) object;
        fragment.releaseImages();
        super.destroyItem(container, position, object);
    }
}
