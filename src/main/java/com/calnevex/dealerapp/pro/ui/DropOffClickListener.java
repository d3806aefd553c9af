/*
 * Click handler that hands every tap on its view to the drop-off activity's onDropOffClick method
 * unchanged.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

final class DropOffClickListener implements View.OnClickListener {
    final VehicleDropOffActivity activity;
    
    DropOffClickListener(final VehicleDropOffActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) { this.activity.onDropOffClick(); }
}
