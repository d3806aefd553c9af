/*
 * Reports each notification checkbox toggle to analytics. The checkbox's tag picks the category
 * ("0" sales, "1" service, "2" general), and the checked state picks enabled or disabled. For
 * example, tag "1" turned on sends "service_offers_enabled".
 */
package com.calnevex.dealerapp.pro.ui;

import android.util.Log;
import android.widget.CompoundButton;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {

    /** The main activity receiving events from this listener */
    final NotificationSettingsActivity activity;

    NotificationCheckListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Log the notification setting change
        String action = "";
        // The tag is cast to String, so each checkbox wired to this listener needs a String tag.
        String type = (String) buttonView.getTag();

        // Any tag other than "0", "1" or "2" matches no branch, so action stays empty and the
        // event below is still tracked with it.
        if (isChecked) {
            if (type.equalsIgnoreCase("0")) {
                Log.d("TEST", "Sales checked on");
                action = "sales_offers_enabled";
            } else if (type.equalsIgnoreCase("1")) {
                Log.d("TEST", "SERVICE checked on");
                action = "service_offers_enabled";
            } else if (type.equalsIgnoreCase("2")) {
                Log.d("TEST", "GENERAL checked on");
                action = "general_offers_enabled";
            }
        } else {
            if (type.equalsIgnoreCase("0")) {
                Log.d("TEST", "Sales checked off");
                action = "sales_offers_disabled";
            } else if (type.equalsIgnoreCase("1")) {
                Log.d("TEST", "SERVICE checked off");
                action = "service_offers_disabled";
            } else if (type.equalsIgnoreCase("2")) {
                Log.d("TEST", "GENERAL checked off");
                action = "general_offers_disabled";
            }
        }

        /** Log the analytics item */
        AnalyticsTracker.trackEvent(activity.context, "notification_settings", "button_press", action);
    }
}
