/*
 * Opens the camera screen from the VIN input view and tells it which screen started it. When the
 * launching intent carries a true "fromMigration" flag, that flag and the parcelled vehicle are
 * passed on as well.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.calnevex.dealerapp.pro.ui.CameraActivity;

final class CameraClickListener implements View.OnClickListener {
    final VehicleInputVinActivity activity;

    CameraClickListener(VehicleInputVinActivity vehicleInputVinActivity) {
        activity = vehicleInputVinActivity;
    }

    @Override
    public final void onClick(View v) {
        Intent localIntent = new Intent(activity.context, CameraActivity.class);
        localIntent.putExtra("fromWhatActivity", activity.fromActivity);
        // The vehicle extra is forwarded only on the migration path, so outside a migration the
        // camera screen gets just the origin extra.
        if (activity.getIntent().getBooleanExtra("fromMigration", false)) {
            localIntent.putExtra("fromMigration", activity.getIntent().getBooleanExtra("fromMigration", false));
            localIntent.putExtra("vehicle", (Parcelable) activity.getIntent().getParcelableExtra("vehicle"));
        }
        activity.context.startActivity(localIntent);
    }
}
