/*
 * Opens InventorySearchActivity to edit one filter field, passing the fragment's shared searchData
 * as a parcelable extra with request code 42, which InventoryFragment.onActivityResult checks
 * before taking the edited data back.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.FilterField;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class SearchOptionClickListener implements View.OnClickListener {

    final InventoryFragment fragment;
    final FilterField category;

    SearchOptionClickListener(InventoryFragment fragment, FilterField category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public final void onClick(final View v) {

        // The analytics label comes from a chain of comparisons: BASE and YEAR both log "Year",
        // and any field not listed logs an empty name.
        AnalyticsTracker.trackEvent(fragment.context, "inventory",
                "button_press",
                "search_options/option=" + (category == FilterField.LOCATION ? "Location" : category == FilterField.BASE ? "Year" : category == FilterField.NEWUSED ? "New/Pre-Owned" : category == FilterField.MAKE ? "Make" : category == FilterField.MODEL ? "Model" : category == FilterField.YEAR ? "Year" : category == FilterField.STYLE ? "Style" : category == FilterField.PRICE ? "Price" : ""));

        Log.d("TEST", "Inventory Search Step: " + category.name());

        Intent intent = new Intent(fragment.getActivity(),
                InventorySearchActivity.class);
        // The field to edit is stored on searchData and pending search is cleared before it is put
        // in the intent, so the copy sent carries both.
        fragment.searchData.setType(category);
        fragment.searchData.setPendingSearch(false);
        intent.putExtra("searchData", fragment.searchData);
        fragment.startActivityForResult(intent, 42);
    }
}
