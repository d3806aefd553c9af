/*
 * Handles the inventory search "next step" button: it logs a button_press event under
 * inventory_search_options, then asks the activity to show its next step.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class NextStepClickListener implements View.OnClickListener {
    final InventorySearchActivity activity;

    NextStepClickListener(InventorySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsTracker.trackEvent(this.activity.context, "inventory_search_options", "button_press",
                "next_step");
        this.activity.showNextStep();
    }
}
