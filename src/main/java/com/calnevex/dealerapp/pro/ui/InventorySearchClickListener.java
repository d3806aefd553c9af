package com.calnevex.dealerapp.pro.ui;

import android.view.View;

import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.LinkOpener;
import com.calnevex.dealerapp.pro.logic.models.DealerInfo;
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

        DealerInfo config = DealerStore.getCurrent(activity.context);

        // Load the inventory mobile url, if it is not null
        if(config.inventoryUrl != null && config.inventoryUrl.length() > 0) {

            // Open up the mobile webview page
            LinkOpener.openLink(activity.context, config.inventoryUrl);

            // Otherwise, search the inventory
        }else {

            // Append a String, used to pass values to the Inventory Activity
            activity.appendString = "";

            if (message.inventoryId != null && !message.inventoryId.equalsIgnoreCase("")) {
                activity.appendString += "&inventory_id=" + SearchHelper.translateList(activity.context, message.inventoryId);
            }

            //VIN and Stock Rules
            if ((message.vin != null && !message.vin.equalsIgnoreCase(""))
                    || (message.stock != null && !message.stock.equalsIgnoreCase(""))) {

                if (message.vin != null && !message.vin.equalsIgnoreCase("")) {
                    activity.appendString += "&vin=" + message.vin;
                }
                if (message.stock != null && !message.stock.equalsIgnoreCase("")) {
                    activity.appendString += "&stock=" + message.stock;
                }

            } else {

                if (message.newOrUsed != null && !message.newOrUsed.equalsIgnoreCase("")) {
                    activity.appendString += "&new_used=" + message.newOrUsed;
                }
                if (message.make != null && !message.make.equalsIgnoreCase("")) {
                    String make = message.make.replace("&", "%26");
                    activity.appendString += "&make=" + make;
                }
                if (message.model != null && !message.model.equalsIgnoreCase("")) {
                    String model = message.model.replace("&", "%26");
                    activity.appendString += "&model=" + model;
                }
                if (message.year != null && !message.year.equalsIgnoreCase("")) {
                    activity.appendString += "&year=" + message.year;
                }

            }

            //Encode spaces as %20
            activity.appendString = activity.appendString.replace(" ", "%20");

            // Analytics
            AnalyticsTracker.logEvent(activity.context, "push_message_detail", "button_press", "inventory/messageId=" + activity.message.messageId + "/subject=" + activity.message.subject +activity.appendString);

            // Launch the inventory with the newly defined options
            new LaunchInventoryTask(activity).execute(activity.context, activity.appendString);

        }

    } // onClick()



} // InventorySearchClickListener
