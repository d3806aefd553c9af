/*
 * Pages through a fixed number of InventoryImageFragment pages, one created per position, and
 * frees each page's images when the pager destroys it.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

final class InventoryImagePagerAdapter extends FragmentStatePagerAdapter {

    final InventoryImageActivity activity;
    /**
     * Set once in the constructor; the page count never changes afterwards.
     */
    private final int count;

    public InventoryImagePagerAdapter(InventoryImageActivity activity, FragmentManager fragmentManager, int count) {
        super(fragmentManager);
        this.activity = activity;
        this.count = count;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Fragment getItem(int position) {

        return InventoryImageFragment.newInstance(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because getItem only creates InventoryImageFragment; images are released
        // before the superclass removes the fragment.
        InventoryImageFragment fragment = (InventoryImageFragment) object;
        fragment.releaseImages();
        super.destroyItem(container, position, object);
    }

}
