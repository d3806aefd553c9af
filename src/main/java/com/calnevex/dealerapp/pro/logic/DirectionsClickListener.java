/*
 * Opens a map search for the selected department's address after the user confirms leaving the
 * app. The main department uses the dealer's address, and a sub-department uses its own.
 */
package com.calnevex.dealerapp.pro.logic;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class DirectionsClickListener implements DialogInterface.OnClickListener {

    final ContactUsMenuManager contactMenu;

    DirectionsClickListener(ContactUsMenuManager contactMenu) {
        this.contactMenu = contactMenu;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String address = "";
        String logFile = "";

        try {
            if (contactMenu.isMainDept) {
                address = contactMenu.dealerInfo.address;
                logFile = "directions_viewed/dept_type=main/address=" + address;
            } else {
                address = contactMenu.deptData.getSelectedDepartment().address;
                logFile = "directions_viewed/dept_id=" + contactMenu.deptData.getSelectedId()
                        + "/dept_type=" + contactMenu.deptData.getSelectedDepartment().type
                        + "/address=" + address;
            }

            // Analytics records the resolved address, and the department id and type when one is
            // selected.
            AnalyticsTracker.trackEvent(contactMenu.context, "contact_menu", "action_result", logFile);

            // geo:0,0 with a q parameter asks a maps app to search for the encoded address. If the
            // address is empty, the query is empty.
            Intent directionsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q="
                    + Uri.encode(address)));
            directionsIntent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
            contactMenu.context.startActivity(directionsIntent);

        } catch (Exception e) {
            // A failure, such as no app to handle the intent, is only logged.
            Log.e("AboutUsScrollWheel", "Failed to get directions", e);
        }
    }
}
