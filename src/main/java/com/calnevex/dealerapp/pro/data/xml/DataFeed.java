package com.calnevex.dealerapp.pro.data.xml;

import android.content.Context;

import com.calnevex.dealerapp.R;

/**
 * The address of the dealer's apps.xml on the app center
 */
public final class DataFeed {

	/**
	 * @param c context
	 * @return the apps.xml url for this app's key, type, bundle and version
	 */
	public static String getUrl(Context c) {
		return c.getString(R.string.appcenter) + c.getString(R.string.api_path)
				+ "api_key=" + c.getString(R.string.api_key)
				+ "&app_type=" + c.getString(R.string.liteOrPro)
				+ "&bundle_id=" + c.getString(R.string.bundle_id)
				+ "&testing=" + c.getString(R.string.testing)
				+ "&version=" + c.getString(R.string.version);
	}
}
