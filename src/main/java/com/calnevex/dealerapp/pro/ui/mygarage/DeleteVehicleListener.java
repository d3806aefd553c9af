/*
 * Handles the positive button of the delete confirmation dialog. It logs the press, deletes the
 * edited vehicle through the owning view and shows a toast. It then opens the tabbed home screen
 * with tab 3 requested and closes the edit view.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.ui.ActionBarTabs;

final class DeleteVehicleListener implements DialogInterface.OnClickListener {
    final VehicleAddEditView addEditView;

    DeleteVehicleListener(VehicleAddEditView vehicleAddEditView) {
        addEditView = vehicleAddEditView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AnalyticsTracker.trackEvent(addEditView.context, addEditView.analyticsScreen, 
        		"button_press", "/delete" + addEditView.analyticsSuffix);

        
        // The vehicle is deleted before any navigation starts, so the tab screen opens after the
        // record is already gone.
        addEditView.deleteVehicle(addEditView.vehicle);
        Toast.makeText(addEditView.context, R.string.your_vehicle_has_been_deleted_, Toast.LENGTH_LONG).show();
        Intent tabIntent = new Intent(addEditView.context, ActionBarTabs.class);
		tabIntent.putExtra("tab", 3);
		addEditView.startActivity(tabIntent);
		// finish() removes the edit view from the back stack, so pressing Back from the tabs does
		// not return to the deleted vehicle.
		addEditView.finish();
    }

}
