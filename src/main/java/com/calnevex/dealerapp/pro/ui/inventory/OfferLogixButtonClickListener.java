/*
 * Opens the list of payment deals that OfferLogixTask stored on the fragment, passing the vehicle
 * and a "year model" title such as "2015 Civic". The button only becomes visible after that task
 * has filled offerLogixDeals.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.view.View;

final class OfferLogixButtonClickListener
    implements View.OnClickListener
{

    final InventoryDetailFragment fragment;

    OfferLogixButtonClickListener(InventoryDetailFragment inventorydetailfragment)
    {
        fragment = inventorydetailfragment;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(fragment.context, OfferLogixListActivity.class);
        intent.putExtra("dealsArray", fragment.offerLogixDeals);
        intent.putExtra("carType", fragment.vehicle.year + " " + fragment.vehicle.model);
        intent.putExtra("chosenVehicle", fragment.vehicle);
        fragment.startActivity(intent);
        // The tap is logged after the list activity has been started.
        InventoryDetailFragment.trackDetailAction(fragment, "offerlogix");
    }
}
