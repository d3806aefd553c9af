/*
 * Carries the context and request URL for a push message download. startDownload starts a
 * PushXmlDownloadTask, which fills url and writes the XML file.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;

/**
 * Handles downloading push messages from the api.
 */
public final class PushMessageDownloader {

	Context context;
	String url;

	public PushMessageDownloader(Context paramContext) {
		context = paramContext;
	}

	public final void startDownload() {
		(new PushXmlDownloadTask(this)).execute(new Void[0]);
	}
}
