package com.calnevex.dealerapp.pro.logic.models;

import com.google.android.gms.location.Geofence;

/**
 * A circular geofence around a push message's location, known by the
 * message id.
 */
public final class GeofenceEntry
{
	final String id;
	final double latitude;
	final double longitude;
	final float radius;

	public GeofenceEntry(String id, double latitude, double longitude, float radius)
	{
		this.id = id;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
	}

	/**
	 * The Location Services geofence for this entry.
	 */
	public final Geofence toGeofence()
	{
		return new Geofence.Builder()
				.setRequestId(id)
				.setCircularRegion(latitude, longitude, radius)
				.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
				.setExpirationDuration(Geofence.NEVER_EXPIRE)
				.build();
	}
}
