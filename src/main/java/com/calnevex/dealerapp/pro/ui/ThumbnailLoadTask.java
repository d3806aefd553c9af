package com.calnevex.dealerapp.pro.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.calnevex.dealerapp.pro.logic.util.AppUtils;

/**
 * Thumbnail task.
 * <p />
 * Downloads a thumbnail image in the background.
 *
 */
final class ThumbnailLoadTask extends AsyncTask<String, Object, Bitmap> {



    /**
     * The activity.
     */
    final PushMessageDetailActivity activity;



    /**
     * Constructor.
     *
     * @param activity The activity.
     */
    ThumbnailLoadTask(PushMessageDetailActivity activity) {

        this.activity = activity;

    }



    /**
     * {@inheritDoc}
     */
    @Override
    protected final Bitmap doInBackground(String... urls) {

        // Only the first URL is used, so execute must be given at least one. Any extra URLs are
        // ignored.
        Thread.currentThread().setName("PushMessageDetailActivity - GetThumbNail (AsyncTask)");

        // Download the thumbnail
        return AppUtils.downloadBitmap(urls[0]);

    } // doInBackground()



    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onPostExecute(Bitmap bitmap) {

        // Show the thumbnail
        activity.imageView.setImageBitmap(bitmap);

    } // onPostExecute()



} // ThumbnailLoadTask
