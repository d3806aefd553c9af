/*
 * Persists geofences in the app-private "Geofences" SharedPreferences file. save stores an entry's
 * id, latitude, longitude and radius under four keys built from KEY_PREFIX and the given id, so
 * saving under the same id replaces the earlier values.
 */
package com.calnevex.dealerapp.pro.logic.models;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the registered geofences in SharedPreferences, one set of keys per
 * geofence id.
 */
public final class GeofenceStore
{
	private static final String KEY_PREFIX = "geofence_";

	private final SharedPreferences prefs;

	public GeofenceStore(Context context)
	{
		prefs = context.getSharedPreferences("Geofences", Context.MODE_PRIVATE);
	}

	public final void save(String id, GeofenceEntry entry)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(KEY_PREFIX + id + "_id", entry.id);
		// SharedPreferences has no double setter, so coordinates are kept at float precision.
		editor.putFloat(KEY_PREFIX + id + "_latitude", (float) entry.latitude);
		editor.putFloat(KEY_PREFIX + id + "_longitude", (float) entry.longitude);
		editor.putFloat(KEY_PREFIX + id + "_radius", entry.radius);
		editor.commit();
	}
}
