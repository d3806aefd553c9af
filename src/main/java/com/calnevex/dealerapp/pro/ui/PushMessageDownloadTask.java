package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.data.xml.PushMessageParser;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.logic.models.PushMessage;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;
import com.calnevex.dealerapp.pro.logic.util.ConnectivityChecker;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

/**
 * Push message download task.
 * <p />
 * Downloads the latest push messages and refreshes the displayed message.
 *
 */
final class PushMessageDownloadTask extends AsyncTask<Object, Object, Void> {



    /**
     * The activity.
     */
    final PushMessageDetailActivity activity;



    /**
     * Activity context.
     * <p />
     * Used instead of passing in the context.
     */
    Context context;



    /**
     * Loading layout.
     * <p />
     * Used in the pre execute activity.
     */
    RelativeLayout loadingLayout;



    /**
     * Download url.
     * <p />
     * The URL to download the XML pushmsgs data file from.
     */
    String url;



    /**
     * Downloaded success flag.
     * <p />
     * Whether or not the device was connected.
     */
    boolean success;



    /**
     * Constructor.
     *
     * @param activity The activity.
     */
    PushMessageDownloadTask(PushMessageDetailActivity activity) {

        this.activity = activity;
        // The context is captured once at construction and reused for the URL build and the
        // download.
        this.context = activity.context;

    }



    /**
     * {@inheritDoc}
     */
    @Override
    protected final Void doInBackground(Object... params) {

        // Always returns null. The outcome reaches onPostExecute through the success field.
        return downloadMessages();

    } // doInBackground()



    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onPreExecute() {

        loadingLayout = (RelativeLayout)activity.findViewById(R.id.ProPostBoardLoadingLayout);

        // Display a progress bar
        loadingLayout.setVisibility(View.VISIBLE);
        // Content and footer stay hidden until onPostExecute restores them, whether or not the
        // download worked.
        activity.contentLayout.setVisibility(View.GONE);
        activity.footerLayout.setVisibility(View.GONE);

        // Build the push message download URL
        url = context.getString(R.string.appcenter) + context.getString(R.string.api_push) + "api_key=" + context.getString(R.string.api_key) + "&bundle_id=" + context.getString(R.string.bundle_id) + "&version=2.1";

        // Include the customer ID if one is set
        if(!UserPrefs.getCustomerIdOr(context, "none").equalsIgnoreCase("none")) {

            // "none" is the sentinel default, so a stored customer ID equal to "none" in any case
            // is treated as unset and left off the URL.
            url += "&customer_id=" + UserPrefs.getCustomerId(context);

        }

        super.onPreExecute();

    } // onPreExecute()



    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onPostExecute(Void result) {

        // Refresh the current message
        if(success) {

            // Load all push messages for the current dealer location
            List<PushMessage> pushMessages = PushMessageParser.loadPushMessagesForLocation(activity.context,DealerStore.getCurrent(activity.context).id);

            // Attempt to load the same message id for the new locations
            boolean clear = true;

            // Messages are matched by pushMessageId and the first match wins. An empty list leaves
            // clear true, and the message is cleared.
            for(PushMessage pushMessage : pushMessages) {

                // If the message was refreshed, set the current message
                if(pushMessage.pushMessageId.equals(activity.message.pushMessageId)) {

                    activity.message = pushMessage;
                    clear = false;
                    break;

                }

            }

            // Clear the message if it does not exist at this location
            if(clear) {

                // A message that is missing from the current dealer location's list is removed
                // from the screen.
                activity.clearMessage(activity);
                Toast.makeText(activity.context, "Message no longer exists.", Toast.LENGTH_LONG).show();

                // Update the message view with the refreshed data for the same location
            }else {

                activity.updateMessageView();

            }

        }

        // Runs on both paths. When not connected, the message shown before the refresh stays as it
        // was.
        loadingLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.footerLayout.setVisibility(View.VISIBLE);

        super.onPostExecute(result);

    } // onPostExecute()



    /**
     * Downloads the messages.
     * <p />
     * If the device is connected, the Push Message file is downloaded to "pushmsgs.xml".
     *
     * @return Called in doInBackground. Returns nothing, uses onPostExecute.
     */
    private Void downloadMessages() {

        // The named thread makes this download identifiable in thread dumps.
        Thread.currentThread().setName("PushMessageDetailActivity - initiatePushMessageDownload (AsyncTask)");

        // Determine whether the user is connected first
        success = ConnectivityChecker.isConnected(context, false);

        // The user is connected, attempt to download the push messages
        if(success) {

            // success reflects connectivity only. A caught download exception leaves it true, so
            // onPostExecute still reloads the messages.
            try {

                // Download the file
                AppUtils.downloadToFile("pushmsgs.xml", url, context);

                // Bad URL
            }catch (MalformedURLException e) {

                // Download errors are only printed. The user is not told.
                e.printStackTrace();

                // Download or write failed
            }catch (IOException e) {

                e.printStackTrace();

            }

        }

        return null;

    } // downloadMessages()



} // PushMessageDownloadTask
