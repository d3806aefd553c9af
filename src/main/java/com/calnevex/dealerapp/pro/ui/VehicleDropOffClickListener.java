package com.calnevex.dealerapp.pro.ui;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog OnClickListener.
 * <p />
 * Opens the vehicle drop off page for the current vehicle.
 *
 */
final class VehicleDropOffClickListener implements DialogInterface.OnClickListener {



    /**
     * The form.
     */
    final ProPaymentCardForm form;



    /**
     * Constructor.
     * 
     * @param form The activity.
     */
    VehicleDropOffClickListener(ProPaymentCardForm form) {

        this.form = form;

    }



    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        Intent i = new Intent(form.c, VehicleDropOffActivity.class);

        // Forwards the vehicleName extra from the form's own intent. It is null when that intent
        // has none.
        i.putExtra("vehicleName", form.getIntent().getStringExtra("vehicleName"));

        // Ignores which button was pressed. Any button wired to this listener opens the drop-off
        // page.
        form.startActivity(i);

    } // onClick()



} // VehicleDropOffClickListener
