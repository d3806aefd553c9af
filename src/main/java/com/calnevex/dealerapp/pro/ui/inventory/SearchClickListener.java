/*
 * Starts a vehicle count search when the search button is tapped: the progress overlay is shown,
 * then a new SearchTask runs with the activity and the query built from the fragment's searchData.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {

    final InventoryFragment fragment;

    SearchClickListener(InventoryFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(final View v) {
        fragment.progressLayout.setVisibility(View.VISIBLE);
        fragment.progressLayout.setVisibility(View.VISIBLE);
        // A new task is made for each tap, since an AsyncTask instance can execute only once.
        SearchTask task = new SearchTask(fragment);
        task.execute(fragment.getActivity(), fragment.searchData.buildQuery(true));
    }

}
