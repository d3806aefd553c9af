package com.calnevex.dealerapp.pro.data.xml;

import android.content.Context;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.models.AppSettings;

/**
 * Manages the internal configuration for an application
 */
public final class AppConfig {
	
	static AppSettings settings;
	
	/**
	 * @param c context
	 * @return the configured label
	 */
	public static String getLabel(Context c) {
		if (settings == null) { 
			settings = AppsXmlParser.loadAppConfig(c);
		}
		return (settings.label != null) ? settings.label : "";
	}
	
	/**
	 * @param c context
	 * @return tracking ids for the analytics integration
	 */
	public static String[] getTrackingIds(Context c) {
		if (settings == null) { 
			settings = AppsXmlParser.loadAppConfig(c);
		}
		
		String gaId = "";
		if (settings == null) { 
			settings = AppsXmlParser.loadAppConfig(c);
		}
		if (settings.trackingId != null) {
			if (c.getResources().getString(R.string.bundle_id)
					.equalsIgnoreCase("com.example.dev")) {
				gaId = "UA-00000000-0";
			} else {
				gaId = settings.trackingId;
			}
		}
	
		if (settings == null) { 
			settings = AppsXmlParser.loadAppConfig(c);
		}
		String[] gaTSourceIds;
		if (settings.additionalTrackingIds != null ) {
			gaTSourceIds = settings.additionalTrackingIds
					.split(",");
		} else {
			gaTSourceIds = new String[0];
		}
		
		String[] gaTrackingIds = new String[(gaTSourceIds.length > 0 
				&& !gaTSourceIds[0].equalsIgnoreCase("")) 
				? gaTSourceIds.length + 1 :1];
		gaTrackingIds[0] = gaId;
		
		for (int i = 1; i < gaTrackingIds.length; i++ ) {
			gaTrackingIds[i] = gaTSourceIds[i - 1];
		}
		
		return gaTrackingIds;
	}
	
	/**
	 * @param c context
	 * @return the base url
	 */
	public static String getBaseUrl(Context c) {
		if (settings == null) { 
			settings = AppsXmlParser.loadAppConfig(c);
		}
		return (settings.baseUrl != null) ? settings.baseUrl : "";
	}
	
	/**
	 * 
	 * @param c
	 * @return the page where the user values a vehicle (the Kelley Blue Book tile)
	 */
	public static String getKbbUrl(Context c) {
		if (settings == null) { 
			settings = AppsXmlParser.loadAppConfig(c);
		}
		return (settings.kbbUrl != null) ? settings.kbbUrl : "";
	}
	
	/**
	 * @param c context
	 * @return the home url 
	 */
	public static String getHomeUrl(Context c) {
		if (settings == null) { 
			settings = AppsXmlParser.loadAppConfig(c);
		}
		return (settings.homeUrl != null) ? settings.homeUrl : "";
	}
	
	/**
	 * @param c context
	 * @return the key of the analytics session 
	 */
	public static String getAnalyticsKey(Context c) {
		if (settings == null) { 
			settings = AppsXmlParser.loadAppConfig(c);
		}
		return (settings.analyticsKey != null) ? settings.analyticsKey : "";
	}
	
	/**
	 * @param c context
	 * @return true iff the base url is the default location
	 */
	public static boolean isDefaultLocation(Context c) {
		return AppConfig.getBaseUrl(c).equals("default_location");	
	}
	
	/**
	 * @param c
	 * @return the folder name for icons 
	 */
	public static String getIconsFolder(Context c) {
		if (settings == null) { 
			settings = AppsXmlParser.loadAppConfig(c);
		}
		return (settings.iconsFolder != null) ? settings.iconsFolder : "icons";
	}
	
	/**
	 * @param c context
	 * @return the layout of the location list ("large_images" or the default)
	 */
	public static String getTemplateType(Context c) {
		if (settings == null) { 
			settings = AppsXmlParser.loadAppConfig(c);
		}
		return (settings.templateType != null) ? settings.templateType : "";
	}
	
}
