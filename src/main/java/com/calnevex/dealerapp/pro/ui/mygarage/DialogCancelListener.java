/*
 * Dialog button handler that only cancels its dialog, which dismisses it and fires any cancel
 * listener set on it.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final VehicleAddEditView addEditView;

    DialogCancelListener(VehicleAddEditView vehicleAddEditView) {
    	addEditView = vehicleAddEditView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
