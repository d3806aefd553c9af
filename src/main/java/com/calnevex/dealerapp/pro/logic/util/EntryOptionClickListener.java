/*
 * Turns a tap on a vehicle entry option in a list dialog into the matching action, then logs an
 * analytics button press. The label at the tapped position is read from the adapter and compared
 * without regard to case to pick the branch. Three options launch an activity and one calls the
 * host's manual VIN entry. The caller's fromScreen string travels to each launched activity as the
 * fromWhatActivity extra.
 */
package com.calnevex.dealerapp.pro.logic.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ArrayAdapter;

import com.calnevex.dealerapp.pro.ui.CameraActivity;
import com.calnevex.dealerapp.pro.ui.mygarage.VehicleAddEditView;
import com.calnevex.dealerapp.pro.ui.mygarage.VehicleYMMActivity;

final class EntryOptionClickListener implements DialogInterface.OnClickListener {
    /**
     * Supplies the activity that launches screens, the manual-entry callback and the screen name
     * used for analytics.
     */
    final VehicleEntryHost host;
    /**
     * Each item is cast to String before comparison, so the adapter must hold Strings.
     */
    final ArrayAdapter adapter;
    /**
     * Passed unchanged to every launched screen as its fromWhatActivity extra.
     */
    final String fromScreen;

    EntryOptionClickListener(VehicleEntryHost host, ArrayAdapter adapter, String fromScreen) {
        this.host = host;
        this.adapter = adapter;
        this.fromScreen = fromScreen;
    }

    /**
     * If the tapped label matches none of the four options, nothing opens. An analytics event is
     * still sent, with an empty action name.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int itemPosition) {
        // Analytics for each option
        String analyticsActionName = "";

        // VIN scanning option
        if (((String) this.adapter.getItem(itemPosition)).equalsIgnoreCase("Scan Vin")) {
            // analytics
            analyticsActionName = "vin_scanner";
            // Data to be sent to QrActivity
            Intent goToQrReader = new Intent(this.host.activity, CameraActivity.class);
            goToQrReader.putExtra("fromWhatActivity", this.fromScreen);
            this.host.activity.startActivity(goToQrReader);
        }
        // Let user manually enter VIN option
        else if (((String) this.adapter.getItem(itemPosition)).equalsIgnoreCase("Manually Enter VIN")) {
            // analytics
            analyticsActionName = "manual_vin_entry";
            // Pull up dialog screen for manually entering VIN
            this.host.showManualEntry();
        }
        // Enter year, make, model option
        else if (((String) this.adapter.getItem(itemPosition)).equalsIgnoreCase("Enter Year, Make, Model")) {
            // analytics
            analyticsActionName = "year_make_model";
            Intent goToYMMEntry = new Intent(this.host.activity, VehicleYMMActivity.class);
            goToYMMEntry.putExtra("fromWhatActivity", this.fromScreen);
            this.host.activity.startActivity(goToYMMEntry);
        }
        // Full manual entry option
        else if (((String) this.adapter.getItem(itemPosition)).equalsIgnoreCase("Full Manual Entry")) {
            // analytics
            analyticsActionName = "manual_entry";
            // This launch differs from the others because it also sets chosenVehicleName and
            // entryType extras for the edit screen.
            Intent fullManualEntry = new Intent(this.host.activity, VehicleAddEditView.class);
            fullManualEntry.putExtra("fromWhatActivity", this.fromScreen);
            fullManualEntry.putExtra("chosenVehicleName", "new");
            fullManualEntry.putExtra("entryType", "manualEntry");
            this.host.activity.startActivity(fullManualEntry);
        }

        // Send analytics for whatever button was pressed by the user
        AnalyticsTracker.trackEvent(
                this.host.activity,
                this.host.getScreenName(),
                "button_press",
                analyticsActionName
        );
    } // end onClick()
}
