/*
 * Returns from the summary screen to the tabbed home screen on its "my_garage" tab, closing the
 * screens above an existing instance through CLEAR_TOP.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.Intent;
import android.view.View;

import com.calnevex.dealerapp.pro.ui.ActionBarTabs;

final class MyGarageClickListener implements View.OnClickListener {
    final ScheduleServiceGuideSummary summary;

    MyGarageClickListener(ScheduleServiceGuideSummary summary) {
        this.summary = summary;
    }

    public final void onClick(View v) {
        Intent i = new Intent(this.summary, ActionBarTabs.class);
        i.putExtra("tab", "my_garage");
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.summary.startActivity(i);
    }
}
