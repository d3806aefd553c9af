/*
 * Opens the thumbnail grid screen for the current vehicle, titled with its make and model joined
 * by a space, e.g. "Honda Civic".
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.Intent;
import android.view.View;

final class ThumbGridClickListener
    implements View.OnClickListener
{

    final InventoryDetailFragment fragment;

    ThumbGridClickListener(InventoryDetailFragment inventorydetailfragment)
    {
        fragment = inventorydetailfragment;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(fragment.getActivity(), InventoryThumbGridActivity.class);
        intent.putExtra("makeModel", fragment.vehicle.make + " " + fragment.vehicle.model);
        intent.putExtra("nChosenVehicle", fragment.vehicle);
        fragment.startActivity(intent);
    }
}
