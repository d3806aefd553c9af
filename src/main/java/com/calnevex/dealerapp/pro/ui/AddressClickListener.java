/*
 * Click handler that forwards any tap on its view to the owning address screen's openAddress
 * method.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

final class AddressClickListener implements View.OnClickListener {
    final AddressActivity activity;
    
    AddressClickListener(final AddressActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(final View view) { this.activity.openAddress(); }
}
