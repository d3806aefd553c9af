/*
 * Lets the user type a VIN instead of scanning. It opens the VIN input screen with a copy of all
 * extras from the camera screen's launching intent, such as fromWhatActivity.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.ui.mygarage.VehicleInputVinActivity;

final class OpenVinInputClickListener implements View.OnClickListener {
    final CameraActivity activity;
    
    OpenVinInputClickListener(final CameraActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(final View v) {
        Intent i = new Intent(this.activity.context, VehicleInputVinActivity.class);
        i.putExtras(this.activity.getIntent());
        this.activity.startActivity(i);
    }

}
