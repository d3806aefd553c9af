package com.calnevex.dealerapp.pro.logic.util;

import android.content.Context;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.xml.AppConfig;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.h;
import com.google.android.gms.analytics.i;

/**
 * Static helpers that keep the analytics calls centralized and easier to manage.
 */
public final class AnalyticsTracker {

	/**
	 * Tracks an event that has been acted on the current screen. Method is
	 * multi-tracker ready.
	 * 
	 * @param ctx
	 *            The Context of the app. Required for fetching tracking ids and
	 *            the GoogleAnalytics object.
	 * @param eventCategory
	 *            Category of this event. e.g. Button,
	 *            Disclosure Arrow.
	 * @param eventAction
	 *            Action taken for this event. e.g. Press,
	 *            Tap, Expand.
	 * @param eventLabel
	 *            Label of this event. Used to make it more
	 *            detailed regarding the action. e.g. Button Name, Name of
	 *            link pressed, etc.
	 */
	public static void trackEvent(Context ctx, String eventCategory,
								  String eventAction, String eventLabel) {

		/*
		 * Get the tracking ids and create a tracker for each of them, so
		 * multiple trackers can be used.
		 */
		String[] trackingIds = AppConfig.getTrackingIds(ctx);

		/* Create our array of trackers and initialize as desired */
		Tracker[] trackers = new Tracker[trackingIds.length];
		// An empty id array sends nothing. Each id gets its own tracker and its own freshly built
		// hit, so one call reports the event once per id.
		for (int i = 0; i < trackingIds.length; i++) {
			/* Storing the ith tracker here */
			trackers[i] = GoogleAnalytics.getInstance(ctx).newTracker(trackingIds[i]); // ith Tracker

			/* Builds the event hit. */
			i ForHit = new i();
			ForHit.a("&ec", eventCategory); // Category
			ForHit.a("&ea", eventAction); // Action
			ForHit.a("&el", eventLabel); // Label

			trackers[i].send(ForHit.a()); // Send an event hit
		}
	}

	/**
	 * Helper method to track a screen view (which an activity is represented
	 * as).
	 * 
	 * @param ctx
	 *            The context of the app. need to get the trackers.
	 * @param screenName
	 *            The name of the screen for reporting
	 */
	public static void trackScreen(Context ctx, String screenName) {

		/* Grab all our tracking ids. */
		String[] trackingIds = AppConfig.getTrackingIds(ctx);

		/* Holds all the different trackers we want to use */
		Tracker[] trackers = new Tracker[trackingIds.length];

		// As in trackEvent, the app name, screen name and dimension values are set again for every
		// id, so all ids report identical data.
		for (int i = 0; i < trackingIds.length; i++) {
			/*
			 * Set the current tracker object to be one of the GoogleAnalytics
			 * Tracker objects.
			 */
			trackers[i] = GoogleAnalytics.getInstance(ctx).newTracker(trackingIds[i]);

			// The bundle id of your app so you can get to the app's tracking
			// info easily.
			trackers[i].set("&an", ctx.getString(R.string.bundle_id));

			// These keys are shared by every tracker in the loop, so each value goes under the
			// same number for every id; changing one moves that value for all of them.
			final int DEALER_ID = 1;
			final int CUSTOMER_ID = 2;
			final int DEVICE_REG_ID = 3;

			/*
			 * We will pass all custom dimensions to our hit builder here so
			 * the data for a screen is reported in the custom dimensions.
			 */
			h hitBuilder = new h();

			/* The dealer id. */
			hitBuilder.a(DEALER_ID, DealerStore.getCurrent(ctx).dealerId);

			/*
			 * Pass the customer ID if it exists for customer specific tracking.
			 * Recall that the user could still be logged in but have no
			 * customer id so we should check for that.
			 */
			String customerId = UserPrefs.getCustomerId(ctx);
			// A stored "0" counts as no customer and is left out of the hit, as is null.
			if (customerId != null && !customerId.equalsIgnoreCase("0"))
				hitBuilder.a(CUSTOMER_ID, customerId); // The customer id

			/*
			 * Checks for a device reg id and pass it for customer specific push
			 * related tracking.
			 */
			String devId = UserPrefs.getRegId(ctx);
			// Null or empty reg ids are left out, so such devices report no value under this key.
			if (devId != null && !devId.equalsIgnoreCase(""))
				hitBuilder.a(DEVICE_REG_ID, devId);

			/*
			 * Set the screen name on the tracker.
			 */
			trackers[i].set("&cd", screenName);

			/*
			 * Pass Custom Params to the report on this screen and track it.
			 */
			trackers[i].send(hitBuilder.a());
		}
	}
}
