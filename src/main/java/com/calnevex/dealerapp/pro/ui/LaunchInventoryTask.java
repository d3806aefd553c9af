/*
 * Runs the inherited vehicle count for the search in the detail screen's appendString, and keeps
 * the inventory button unclickable while it runs so a second tap cannot start another count. When
 * the count comes back, a zero result shows a "Not Available" dialog. Any other result opens the
 * inventory list with that same filter string and the count.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Intent;

import com.calnevex.dealerapp.pro.logic.api.VehicleCountTask;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;
import com.calnevex.dealerapp.pro.ui.inventory.InventoryListViewActivity;

/**
 * Launches the inventory task.
 *
 */
final class LaunchInventoryTask extends VehicleCountTask {



    /**
     * The activity.
     */
    final PushMessageDetailActivity activity;



    /**
     * Constructor.
     *
     * @param activity The activity.
     */
    LaunchInventoryTask(PushMessageDetailActivity activity) {

        this.activity = activity;

    }



    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onPreExecute() {

        // Disable button while the inventory is loading
        activity.inventoryButton.setClickable(false);

        super.onPreExecute();

    } // onPreExecute()



    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onPostExecute(Integer numVehicles) {

        // If no vehicle exists
        if(numVehicles == 0) {

            Dialogs.showMessageDialog(activity.context, "Not Available", "The vehicle(s) you are looking for are no longer available. Please contact us for similar inbound vehicles and specials.");
            // The button was disabled in onPreExecute, so it must be enabled again here or the
            // user could never retry.
            activity.inventoryButton.setClickable(true);

            // Otherwise, start the activity
        }else {

            Thread.currentThread().setName("PushMessageDetailActivity - LaunchInventoryAsync (AsyncTask)");

            Intent inventory = new Intent(activity.context, InventoryListViewActivity.class);

            // The filter fragment built by InventorySearchClickListener, for example
            // "&vin=ABC&stock=A12", so the list shows only the vehicles the count was run for.
            inventory.putExtra("appendString", activity.appendString);
            inventory.putExtra("newOrUsed", "all");
            inventory.putExtra("isSearch", true);
            inventory.putExtra("numOfVehicles", numVehicles);

            activity.context.startActivity(inventory);
            // Enabled again here too, so the button works when the user comes back from the
            // inventory list.
            activity.inventoryButton.setClickable(true);

        }

    } // onPostExecute()



} // LaunchInventoryTask
