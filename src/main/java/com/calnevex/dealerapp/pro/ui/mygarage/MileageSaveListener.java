/*
 * Save handler for the mileage screen. Both fields must be non-empty and validateMileage must
 * pass; only then is the mileage saved and the save finished, in that order.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.view.View;

import com.calnevex.dealerapp.R;

final class MileageSaveListener implements View.OnClickListener {
    final VehicleMileageActivity activity;

    MileageSaveListener(VehicleMileageActivity vehicleMileageActivity) {
        activity = vehicleMileageActivity;
    }

    @Override
    public final void onClick(View v) {
        // Example: an empty confirm field shows the fill-out alert and skips validation
        // altogether.
        if (activity.mileageField.getText().toString().length() == 0 || activity.mileageConfirmField.getText().toString().length() == 0) {
            VehicleMileageActivity.showAlert(activity, activity.getString(R.string.please_make_sure_the_mileage_fields_are_filled_out_));
        } else if (VehicleMileageActivity.validateMileage(activity)) {
			VehicleMileageActivity.saveMileage(activity);
            VehicleMileageActivity.finishMileageSave(activity);
        }
    }
}
