/*
 * Handles taps on the favorites row of InventoryFragment: it logs an analytics event, then picks
 * the next screen from the size of the fragment's favorites list, which refreshFavorites reloads
 * from the database.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class FavoritesClickListener implements View.OnClickListener {

    final InventoryFragment fragment;

    FavoritesClickListener(InventoryFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View v) {

        AnalyticsTracker.trackEvent(fragment.context, "inventory",
                "button_press", "favorites");

        // With an empty list InventoryFavoritesActivity opens with no extras; otherwise the list
        // screen gets the marker "favorites" and the favorites count.
        if (fragment.favorites.size() == 0) {
            Intent viewFavIntent = new Intent(
                    fragment.getActivity(), InventoryFavoritesActivity.class);
            fragment.startActivity(viewFavIntent);
        } else {
            Intent invIntent = new Intent(fragment.getActivity(), InventoryListViewActivity.class);
            invIntent.putExtra("newOrUsed", "favorites");
            invIntent.putExtra("numOfVehicles", fragment.favorites.size());
            fragment.startActivity(invIntent);
        }
    }

}
