package com.calnevex.dealerapp.pro.data;

import android.content.Context;

import com.calnevex.dealerapp.pro.logic.models.AppConfig2;

/**
 * Applies the configuration of the location the app starts with
 */
public final class LocationConfig {

	/**
	 * Stores the location's address as the dealer address of the user's data
	 * (read for calendar events and the location screens).
	 * @param location the selected (or default) location
	 * @param context context
	 */
	public static void apply(AppConfig2 location, Context context) {
		UserPrefs.setLocationAddress(context, location.address);
	}
}
