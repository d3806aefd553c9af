package com.calnevex.dealerapp.pro.ui;

import android.view.View;

import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.LinkOpener;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.models.PushMessage;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.SearchHelper;

/**
 * Button OnClickListener.
 * <p />
 * Opens the inventory URL, or searches the inventory for the vehicles of the message.
 *
 */
final class InventorySearchClickListener implements View.OnClickListener {



    // The activity.
    final PushMessageDetailActivity activity;

    /**
     * Supplies the search filters below. The analytics label reads activity.message instead.
     */
    final PushMessage message;




    /**
     * Constructor.
     *
     * @param activity The activity.
     * @param message The push message.
     */
    InventorySearchClickListener(PushMessageDetailActivity activity, PushMessage message) {

        this.activity = activity;

        this.message = message;

    }



    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(View v) {

        // A non-empty inventoryUrl on the current dealer config takes priority over building a
        // search.
        AppConfig2 config = DealerStore.getCurrent(activity.context);

        // Load the inventory mobile url, if it is not null
        if(config.inventoryUrl != null && config.inventoryUrl.length() > 0) {

            // Open up the mobile webview page
            LinkOpener.openLink(activity.context, config.inventoryUrl);

            // Otherwise, search the inventory
        }else {

            // Append a String, used to pass values to the Inventory Activity
            activity.appendString = "";

            if (message.locationIds != null && !message.locationIds.equalsIgnoreCase("")) {
                // Location IDs are translated before they are appended. Every parameter starts
                // with "&", so appendString is either empty or a run of "&key=value" pairs.
                activity.appendString += "&inventory_id=" + SearchHelper.translateList(activity.context, message.locationIds);
            }

            //VIN and Stock Rules
            if ((message.vehicleVins != null && !message.vehicleVins.equalsIgnoreCase(""))
                    || (message.vehicleStockNumbers != null && !message.vehicleStockNumbers.equalsIgnoreCase(""))) {

                // When a VIN or stock number is present, only those are sent. The new/used, make,
                // model and year filters are then ignored.
                if (message.vehicleVins != null && !message.vehicleVins.equalsIgnoreCase("")) {
                    activity.appendString += "&vin=" + message.vehicleVins;
                }
                if (message.vehicleStockNumbers != null && !message.vehicleStockNumbers.equalsIgnoreCase("")) {
                    activity.appendString += "&stock=" + message.vehicleStockNumbers;
                }

            } else {

                // These broader filters apply only when the message has no VIN and no stock
                // number.
                if (message.vehicleNewUsed != null && !message.vehicleNewUsed.equalsIgnoreCase("")) {
                    activity.appendString += "&new_used=" + message.vehicleNewUsed;
                }
                if (message.vehicleMakes != null && !message.vehicleMakes.equalsIgnoreCase("")) {
                    // Only "&" is escaped here, so a make such as "A&B" cannot start a new
                    // parameter. For example, "A & B" becomes "A %26 B", then "A%20%26%20B" after
                    // the space pass.
                    String make = message.vehicleMakes.replace("&", "%26");
                    activity.appendString += "&make=" + make;
                }
                if (message.vehicleModels != null && !message.vehicleModels.equalsIgnoreCase("")) {
                    String model = message.vehicleModels.replace("&", "%26");
                    activity.appendString += "&model=" + model;
                }
                if (message.vehicleYears != null && !message.vehicleYears.equalsIgnoreCase("")) {
                    activity.appendString += "&year=" + message.vehicleYears;
                }

            }

            //Encode spaces as %20
            activity.appendString = activity.appendString.replace(" ", "%20");

            // Analytics
            AnalyticsTracker.trackEvent(activity.context, "push_message_detail", "button_press", "inventory/messageId=" + activity.message.pushMessageId + "/subject=" + activity.message.subject +activity.appendString);

            // Launch the inventory with the newly defined options
            new LaunchInventoryTask(activity).execute(activity.context, activity.appendString);

        }

    } // onClick()



} // InventorySearchClickListener
