/*
 * Selects the right (service items) tab. It switches tabs in the activity, bolds and recolors the
 * tab, hides the message input bar, shows the message and service item lists, and logs an
 * analytics press.
 */
package com.calnevex.dealerapp.pro.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class RightTabClickListener implements View.OnClickListener {
    final VehicleDropOffActivity activity;
    
    RightTabClickListener(final VehicleDropOffActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        this.activity.switchTab("right");
        this.activity.rightTab.setTypeface(null, Typeface.BOLD);
        this.activity.rightTab.setTextColor(Color.WHITE);
        this.activity.rightTabBackground.setBackgroundColor(Color.BLACK);
        this.activity.messageInputBar.setVisibility(View.INVISIBLE);
        this.activity.messageList.setVisibility(View.VISIBLE);
        this.activity.serviceItemsList.setVisibility(View.VISIBLE);
        // Viewing this tab always hides the unread indicator; the left tab shows it again while
        // unread messages remain.
        this.activity.unreadIndicator.setVisibility(View.GONE);

        AnalyticsTracker.trackEvent(this.activity.appContext, "my_garage_virtual_service_manager", "button_press", "service_items" + this.activity.analyticsSuffix);
    }
}
