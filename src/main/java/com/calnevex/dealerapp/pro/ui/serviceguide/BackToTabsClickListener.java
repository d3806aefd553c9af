/*
 * Sends the user from step 3 of the service guide back to the tabbed home screen, passing tab 0.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.ui.ActionBarTabs;

final class BackToTabsClickListener implements View.OnClickListener {
    final ScheduleServiceGuideStep3 step;

    BackToTabsClickListener(ScheduleServiceGuideStep3 step) {
        this.step = step;
    }

    public final void onClick(View v) {
        Intent act = new Intent(this.step, ActionBarTabs.class);
        act.putExtra("tab", 0);
        // CLEAR_TOP reuses an existing ActionBarTabs in the task and closes the guide screens
        // above it.
        act.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.step.startActivity(act);
    }
}
