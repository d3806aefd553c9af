/*
 * Selects the left (message center) tab of the drop-off screen. It tells the activity to switch
 * tabs, bolds and recolors the tab, shows the message input bar, hides the message and service
 * item lists, and logs an analytics press.
 */
package com.calnevex.dealerapp.pro.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class LeftTabClickListener implements View.OnClickListener {
    final VehicleDropOffActivity activity;
    
    LeftTabClickListener(final VehicleDropOffActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(final View view) {
        this.activity.switchTab("left");
        this.activity.leftTab.setTypeface(null, Typeface.BOLD);
        this.activity.leftTab.setTextColor(Color.WHITE);
        this.activity.leftTabBackground.setBackgroundColor(Color.BLACK);
        this.activity.messageInputBar.setVisibility(View.VISIBLE);
        this.activity.messageList.setVisibility(View.INVISIBLE);
        this.activity.serviceItemsList.setVisibility(View.INVISIBLE);

        // Shown only when the activity has unread messages; it is not hidden here when there are
        // none.
        if (activity.hasUnread) this.activity.unreadIndicator.setVisibility(View.VISIBLE);

        AnalyticsTracker.trackEvent(this.activity.appContext, "my_garage_virtual_service_manager", "button_press", "message_center" + this.activity.analyticsSuffix);
    }
}
