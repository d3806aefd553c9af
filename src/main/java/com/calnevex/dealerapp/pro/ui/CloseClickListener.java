/*
 * Click handler that closes the address screen by finishing its activity, whichever view was
 * tapped.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final AddressActivity activity;
    
    CloseClickListener(final AddressActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(final View view) { this.activity.finish(); }
}
