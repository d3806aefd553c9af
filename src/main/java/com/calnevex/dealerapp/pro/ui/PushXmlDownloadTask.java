/*
 * Downloads the push message XML. onPreExecute builds the request URL on the UI thread and stores
 * it on the downloader, and doInBackground writes the response to "pushmsgs.xml" through
 * AppUtils.downloadToFile.
 */
package com.calnevex.dealerapp.pro.ui;

import android.os.AsyncTask;

import com.calnevex.dealerapp.R;

import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Initiates download of the push xml file from the api.
 */
public final class PushXmlDownloadTask extends AsyncTask {
	final PushMessageDownloader downloader;

    public PushXmlDownloadTask(PushMessageDownloader paramDownload) {
        super();
        this.downloader = paramDownload;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfParams) {
        return downloadXml();
    }

    @Override
    protected final void onPreExecute() {
		// The URL is built as appcenter + api_push + "api_key=<key>&bundle_id=<id>&version=2.1",
		// with each part taken from string resources.
		downloader.url = downloader.context.getString(R.string.appcenter)
				+ downloader.context.getString(R.string.api_push)
				+ "api_key="
				+ downloader.context.getString(R.string.api_key) + "&bundle_id="
				+ downloader.context.getString(R.string.bundle_id)
				+ "&version=2.1";
        // A customer_id parameter is added only when a stored customer id exists. "none" is the
        // fallback, compared case-insensitively.
        if (!com.calnevex.dealerapp.pro.data.UserPrefs.getCustomerIdOr(downloader.context, "none").equalsIgnoreCase("none")) {
            downloader.url = downloader.url + "&customer_id=" + com.calnevex.dealerapp.pro.data.UserPrefs.getCustomerId(downloader.context);
        }
        super.onPreExecute();
    }

    private Void downloadXml() {
        Thread.currentThread().setName("PushXMLDownload DownloadXMLAsync(AsyncTask)");
        try {
            // Exceptions are only printed. The task returns null either way, so callers get no
            // signal that the download failed.
            com.calnevex.dealerapp.pro.logic.util.AppUtils.downloadToFile("pushmsgs.xml", downloader.url, downloader.context);
        } catch(MalformedURLException exc) {
            exc.printStackTrace();
        } catch(IOException exc){
            exc.printStackTrace();
        }
        return null;
    }
}
