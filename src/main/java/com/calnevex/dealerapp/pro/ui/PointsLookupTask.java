package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.calnevex.dealerapp.pro.data.api.RewardPointsClient;
import com.calnevex.dealerapp.pro.logic.models.DealerContact;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * Does a lookup for the points on the server
 */
final class PointsLookupTask extends AsyncTask<String, Void, Void> {

    /** The main activity which we are calling the task from */
    final NCompassTracActivity activity;

    /** Response for the request */
    DealerContact lookupResult;

    /** Context used for the request */
    Context context;

    PointsLookupTask(NCompassTracActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        // Show the progress indicator
        activity.showProgressIndicator();

        // Pick up the context
        context = activity.context;
        // The context is captured on the UI thread before the worker reads it.
        super.onPreExecute();
    }

    @Override
    protected final Void doInBackground(String... data) {
        // Send the request
        lookupResult = RewardPointsClient.fetchRewardPoints(context, data[0], data[1]);
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        activity.pointsResult = lookupResult;

        // Success means getZipCode equals "success", ignoring case. Otherwise getCity supplies the
        // toast text. lookupResult must not be null here.
        if (activity.pointsResult.getZipCode().equalsIgnoreCase("success")) {
            AnalyticsTracker.trackEvent(activity.context, "rewards_points", "action_result", "points_lookup_succeeded");
            // Hide the inputs
            activity.hideInputs();

            // Show we got a result
            activity.showLookupResults();
        } else {
            AnalyticsTracker.trackEvent(activity.context, "rewards_points", "action_result", "points_lookup_failed");
            // The progress indicator is hidden only on failure. On success, showLookupResults
            // takes over the screen.
            activity.hideProgressIndicator();
            Toast.makeText(activity.context, activity.pointsResult.getCity(), Toast.LENGTH_LONG).show();
        }

        super.onPostExecute(result);
    }
}
