package com.calnevex.dealerapp.pro.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calnevex.dealerapp.pro.data.xml.AppConfig;
import com.calnevex.dealerapp.pro.data.xml.DepartmentManager;
import com.calnevex.dealerapp.pro.logic.models.Department;
import com.calnevex.dealerapp.pro.logic.models.PushMessage;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.LocationDialog;
import com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.util.List;

/**
 * Button OnClickListener.
 *
 */
final class ScheduleServiceClickListener implements View.OnClickListener {



    /**
     * The activity.
     */
    final PushMessageDetailActivity activity;

    final PushMessage message;



    /**
     * Constructor.
     *
     * @param activity The activity.
     * @param message The push message.
     */
    ScheduleServiceClickListener(PushMessageDetailActivity activity, PushMessage message) {

        this.activity = activity;

        this.message = message;

    }



    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View v) {

        // Analytics
        AnalyticsTracker.trackEvent(activity.context, "push_message_detail", "button_press", "schedule_service/messageId=" + activity.message.pushMessageId + "/subject=" + activity.message.subject);

        // Location helper
        LocationDialog dialog = new LocationDialog(activity.context);

        // Continue with the service scheduling
        if(dialog.isAtPreferredLocation() || AppConfig.isDefaultLocation(activity.context)) {

            // Grab a list of departments
            List<Department> departments = DepartmentManager.loadDepartments(activity.context);

            // Search for the first service department, and set it as the new user location
            for(int i = 0; departments.size() > i; i++) {

                // If it's a service department
                Department dept = departments.get(i);

                // The type match is exact and case-sensitive. With no service department, the
                // earlier selection is kept and used below.
                if(dept.type.equals("service")) {

                    // Saving before the lookup below means the URL comes from the service
                    // department when one exists.
                    DepartmentManager.saveSelectedIndex(activity.context, i);
                    break;

                }

            }

            // Check if a url is supplied for Schedule service for this dealer
            String url = DepartmentManager.loadSelectedDepartment(activity.context).onlineFormUrl;

            // If no url is supplied, launch the guide
            if (url == null || url.length() <= 1){
                // Launch the service guide
                Intent creditCardFormPage = new Intent(activity.context, ScheduleServiceGuideStep1.class);
                // Used when onlineFormUrl is null or at most one character long. The coupon code
                // is forwarded as is and may be null.
                creditCardFormPage.putExtra("couponCode", message.couponCode);
                activity.context.startActivity(creditCardFormPage);

                // Launch default browser at the supplied schedule service url
            } else {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                // A usable onlineFormUrl skips the guide and opens in an external app instead.
                browserIntent.setData(Uri.parse(url));
                activity.context.startActivity(browserIntent);

            }

            // Otherwise
        }else {

            // Show the location dialog
            dialog.showDialog(true);

        }

    } // onClick()



} // ScheduleServiceClickListener
