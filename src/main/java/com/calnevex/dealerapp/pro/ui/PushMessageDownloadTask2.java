/*
 * Runs the refresh started from the push message menu. onPreExecute shows the loading layout and
 * creates the downloader, doInBackground checks connectivity and hands the download to that
 * downloader, and onPostExecute either shows an offline message or starts a PushMessageLoadTask
 * that reloads the list. The fragment's package-private views and list are changed directly.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.calnevex.dealerapp.R;

/**
 * Task for loading push messages from the api.
 */
final class PushMessageDownloadTask2 extends AsyncTask {
    final PushMessageFragment fragment;
    Context context;
    PushMessageDownloader downloader;
    /**
     * Written on the worker thread in doInBackground and read on the UI thread in onPostExecute to
     * pick the offline branch or the reload branch.
     */
    boolean connected;

    PushMessageDownloadTask2(PushMessageFragment fragment) {
        this.fragment = fragment;
        context = fragment.context;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        Thread.currentThread().setName("PushMessageFragment - initiatePushMessageDownload (AsyncTask)");

        connected = com.calnevex.dealerapp.pro.logic.util.ConnectivityChecker.isConnected(context, false);
        // startDownload launches a separate PushXmlDownloadTask rather than downloading on this
        // thread.
        if (connected)
            downloader.startDownload();

        return null;
    }

    @Override
    protected final void onPostExecute(Object obj) {

        // Offline branch: the loading layout is hidden and the old list stays visible, falling
        // back to the empty layout only when no messages are held.
        if(!connected) {
            fragment.listView.setVisibility(View.VISIBLE);
            ((TextView) fragment.getActivity().findViewById(R.id.proPostBoardEmptyTextViewSmall)).setText("You must be connected to the internet to see messages.");
            fragment.loadingLayout.setVisibility(View.GONE);
            if(fragment.pushMessages == null || fragment.pushMessages.size() == 0) {
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Integer.parseInt throws NumberFormatException if the dealer id is not a decimal
            // integer string.
            com.calnevex.dealerapp.pro.data.xml.DealerStore.applySelection(fragment.context, Integer.parseInt(fragment.dealerInfo.id));
            PushMessageLoadTask task = new PushMessageLoadTask(fragment);
            // The four parameters (context, the Integer 1, the loaded background and the blurred
            // background name) are handed to BitmapSaveTask's background work. Its onPostExecute,
            // overridden in PushMessageLoadTask, then reloads the list.
            task.execute(new Object[] { fragment.context, Integer.valueOf(1), com.calnevex.dealerapp.pro.data.xml.ImageResources.loadBackground(fragment.context),
                com.calnevex.dealerapp.pro.data.ImageNames.blurredBackgroundName(fragment.context) });
        }
        super.onPostExecute(obj);
    }

    @Override
    protected final void onPreExecute() {
        fragment.loadingLayout.setVisibility(View.VISIBLE);
        fragment.listView.setVisibility(View.GONE);
        // Created here on the UI thread, before doInBackground runs, so doInBackground finds it
        // set.
        downloader = new PushMessageDownloader(context);
        super.onPreExecute();
    }
}
