/*
 * Asynchronously posts a cancel request for the activity's drop-off to the app-center endpoint as
 * a URL-encoded form with api_key, bundle_id and drop_off_id. After the background call, on the UI
 * thread, it resets the drop-off widget for the activity's vehicle and finishes the activity.
 */
package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.api.DropOffApi;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

final class CancelDropOffTask extends AsyncTask {
    final VehicleDropOffActivity activity;
    
    CancelDropOffTask(final VehicleDropOffActivity activity) { this.activity = activity; }

    @Override
    protected final void onPreExecute() { return; }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return cancelDropOff();
    }

    @Override
    protected final void onPostExecute(final Object success) {
        // Runs whatever the server answered, because cancelDropOff reports true even when the
        // request throws.
        DropOffApi.resetWidget(this.activity.appContext, this.activity.vehicle);
        super.onPostExecute(success);
        this.activity.finish();
    }

    private Boolean cancelDropOff() {
        Thread.currentThread().setName("VehicleDropOffActivity - cancelDropOff (AsyncTask)");
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(this.activity.getString(R.string.appcenter) + "/api/vehicle_drop_offs/cancel_vehicle_drop_off");

        try {
            HttpEntity entity;
            // Initial capacity 3 matches the three form fields added below.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
            nameValuePairs.add(new BasicNameValuePair("api_key", this.activity.getString(R.string.api_key)));
            nameValuePairs.add(new BasicNameValuePair("bundle_id", this.activity.getString(R.string.bundle_id)));
            nameValuePairs.add(new BasicNameValuePair("drop_off_id", this.activity.dropOffId));
            entity = new UrlEncodedFormEntity(nameValuePairs);
            post.setEntity(entity);

            client.execute(post);
        } catch (Exception e) { e.printStackTrace(); }

        // The HTTP response is never inspected, so network or server errors still yield true.
        return true;
    }
}
