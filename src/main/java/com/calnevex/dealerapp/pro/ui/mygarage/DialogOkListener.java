/*
 * Dialog button handler that, on press, runs the owning add/edit view's populateFromIntent and
 * leaves the dialog to close itself.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener {
    final VehicleAddEditView addEditView;

    DialogOkListener(VehicleAddEditView vehicleAddEditView) {
    	addEditView = vehicleAddEditView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        addEditView.populateFromIntent();
    }
}
