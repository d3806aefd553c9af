/*
 * Starts the drop-off submission from the summary screen by showing the sending overlay and
 * running NetworkCheckTask.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.view.View;

final class DropOffClickListener implements View.OnClickListener {
    final ScheduleServiceGuideSummary summary;

    DropOffClickListener(ScheduleServiceGuideSummary summary) {
        this.summary = summary;
    }

    public final void onClick(View v) {
        // Disabling the view stops repeat taps from starting a second check while one is running.
        v.setClickable(false);
        this.summary.sendingLayout.setVisibility(View.VISIBLE);
        this.summary.sendingLayout.bringToFront();
        new NetworkCheckTask(this.summary).execute(new Void[0]);
    }
}
