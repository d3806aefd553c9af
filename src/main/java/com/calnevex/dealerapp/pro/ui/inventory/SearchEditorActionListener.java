/*
 * Runs the same search as the search button when the keyboard's editor action fires in the search
 * box, showing the progress overlay and starting a new SearchTask.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final InventoryFragment fragment;

    SearchEditorActionListener(InventoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        fragment.progressLayout.setVisibility(View.VISIBLE);
        SearchTask task = new SearchTask(fragment);
        task.execute(fragment.getActivity(),fragment.searchData.buildQuery(true));

        // True for every action id, so the event is consumed and the default editor handling does
        // not run.
        return true;
    }
}
