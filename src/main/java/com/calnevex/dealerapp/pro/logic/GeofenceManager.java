/*
 * Registers and removes Play services geofences for stored push messages. Each constructor loads
 * the stored messages and starts connecting a GoogleApiClient, and the real work waits for
 * onConnected, whose branch the filtered flag picks. On the filtered path, onConnected first
 * deletes expired rows from the geoMessages table. It then drops geofences whose message row is
 * gone and registers fences for untriggered messages matching the filter value. On the id-list
 * path, onConnected only removes the given geofence ids.
 */
package com.calnevex.dealerapp.pro.logic;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ParseException;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.calnevex.dealerapp.GeofenceTransitionsIntentService;
import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.GeoMessageDbHelper;
import com.calnevex.dealerapp.pro.data.xml.PushMessageParser;
import com.calnevex.dealerapp.pro.logic.constants.ConstantFlags;
import com.calnevex.dealerapp.pro.logic.models.GeofenceEntry;
import com.calnevex.dealerapp.pro.logic.models.GeofenceStore;
import com.calnevex.dealerapp.pro.logic.models.PushMessage;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.GeofencingApi;
import com.google.android.gms.location.LocationServices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class GeofenceManager implements GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener {

  GoogleApiClient apiClient;
  Context context;
  /**
   * True only when built by the String constructor; selects the branch onConnected runs.
   */
  boolean filtered;
  String filterValue;
  /**
   * Ids to remove on connect; set only by the id-list constructor, so it stays null on the
   * filtered path.
   */
  List geofenceIds;
  ArrayList<PushMessage> pushMessages;

  public GeofenceManager(Context context, List geofenceIds) {
    this.context = context;
    this.geofenceIds = geofenceIds;
    this.filtered = false;
    pushMessages = PushMessageParser.loadStoredPushMessages(context);

    apiClient = new GoogleApiClient.Builder(context)
        .addApi(LocationServices.API)
        .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
        .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
        .build();
    // Connecting is asynchronous; nothing is removed until onConnected runs.
    apiClient.connect();
  }

  public GeofenceManager(Context context, String fieldValue) {
    // ContextCompat returns 0, PERMISSION_GRANTED, when the fine location grant is held.
    boolean hasPermission = ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
    // Without that grant on API 23 or later the constructor returns before building the client,
    // leaving every field at its default, so no callback runs and no geofence is registered.
    if (!hasPermission && Build.VERSION.SDK_INT >= 23) {
      return;
    }

    this.context = context;
    this.filterValue = fieldValue;
    this.filtered = true;
    pushMessages = PushMessageParser.loadStoredPushMessages(context);

    apiClient = new GoogleApiClient.Builder(context)
        .addApi(LocationServices.API)
        .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
        .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
        .build();
    apiClient.connect();
  }

  /**
   * Deletes the GeoMessage from native DB if the expiry date has passed.
   */
  private void expireOldMessages() {
    // With no loaded messages there is nothing to expire.
    if (pushMessages == null) return;

    final String androidDateFormat = context.getString(R.string.push_message_date_format);
    final SimpleDateFormat dateFormat = new SimpleDateFormat(androidDateFormat);
    Date currentDate = new Date();

    Calendar currentCal = Calendar.getInstance();
    Calendar calCal = Calendar.getInstance();

    for (int i = 0; i < pushMessages.size(); i++) {
      try {
        // A message with an empty dateTriggered has never fired; parsing it throws
        // java.text.ParseException, which is caught below, so only triggered messages can expire.
        Date actualDate = dateFormat.parse(pushMessages.get(i).dateTriggered);
        calCal.setTime(actualDate);
        // Expiry is the trigger time plus locationSleepInterval days; for example, triggered on
        // the 10th with interval "3", the row is deleted once now passes the 13th at the same time
        // of day.
        calCal.add(Calendar.DAY_OF_YEAR, Integer.parseInt(pushMessages.get(i).locationSleepInterval));

        // currentCal is captured once before the loop, so every message is compared against the
        // same instant.
        if (currentCal.getTime().after(calCal.getTime())) {
          GeoMessageDbHelper geoMessageDB = new GeoMessageDbHelper(context);
          String messageId = pushMessages.get(i).pushMessageId;
          SQLiteDatabase db = geoMessageDB.getWritableDatabase();
          db.delete("geoMessages", "messageId = ?", new String[]{String.valueOf(messageId)});
          db.close();
        }
      } catch (ParseException e) {
        e.printStackTrace();
      } catch (java.text.ParseException e) {
        e.printStackTrace();
      }
    }
    // Reloads the list so the later steps in onConnected see the store after the deletions.
    pushMessages = PushMessageParser.loadStoredPushMessages(context);
  }

  /**
   * Collects the ids of loaded messages that have no row left in geoMessages and removes the
   * geofences registered under those ids; a message whose row still exists keeps its fence.
   */
  private void removeStaleGeofences() {
    if (pushMessages != null) {
      List geoIdsToRemove = new ArrayList();
      GeoMessageDbHelper geoDB = new GeoMessageDbHelper(context);
      for (int i = 0; i < pushMessages.size(); i++) {
        boolean mustRemove = false;
        String messageId = pushMessages.get(i).pushMessageId;
        String selectQuery = "SELECT * from geoMessages WHERE messageId = ?";
        SQLiteDatabase dbs = geoDB.getWritableDatabase();
        Cursor cursor = dbs.rawQuery(selectQuery, new String[]{String.valueOf(messageId)});

        // mustRemove set here means the row exists, which keeps the id off the removal list.
        if (cursor.getCount() > 0) {
          mustRemove = true;
        }

        cursor.close();

        if (!mustRemove) {
          geoIdsToRemove.add(pushMessages.get(i).pushMessageId);
        }

      }

      // Skips the Play services call when no id needs removing.
      if(geoIdsToRemove.size() > 0){
        LocationServices.GeofencingApi.removeGeofences(apiClient, geoIdsToRemove);
      }
    }
  }

  @Override // GoogleApiClient.ConnectionCallbacks
  public void onConnected(Bundle bundle) {
    if (filtered) {
      String fieldValue = this.filterValue;
      List geofenceList = new ArrayList();
      GeofenceStore geoFence = new GeofenceStore(context);

      int flag = ConstantFlags.FLAG_FIRST;

      boolean gmsSuccess = false;

      // Geofence work needs Play services; when they are unavailable the filtered branch does
      // nothing.
      if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
        gmsSuccess = false;
      } else {
        Log.d("Geofence Detection", this.context.getString(R.string.play_services_available));
        gmsSuccess = true;
      }

      if (gmsSuccess) {
        // Expiry runs first so rows it deletes are already absent when removeStaleGeofences checks
        // the table.
        expireOldMessages();
        removeStaleGeofences();

        if (pushMessages != null) {
          for (int i = 0; i < pushMessages.size(); i++) {
            // Only messages not yet triggered, with an empty dateTriggered, that also match the
            // filter value get a fence.
            if (pushMessages.get(i).dateTriggered.length() == 0) {
              if (pushMessages.get(i).matchesFilter(fieldValue)) {
                GeofenceEntry geofence = new GeofenceEntry(pushMessages.get(i).pushMessageId,
                        Double.parseDouble(pushMessages.get(i).locationLatitude),
                        Double.parseDouble(pushMessages.get(i).locationLongitude),
                        Float.parseFloat(pushMessages.get(i).locationFenceRange));
                // Each entry is saved under its message id in GeofenceStore as well as queued for
                // registration.
                geoFence.save(pushMessages.get(i).pushMessageId, geofence);
                geofenceList.add(geofence.toGeofence());
              }
            }
          }

          try {
            if (geofenceList.size() > 0) {

              Intent intent = new Intent(context, GeofenceTransitionsIntentService.class);

              // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for the service
              // across registrations, replacing its extras.
              PendingIntent serviceIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

              GeofencingApi geofencingApi = LocationServices.GeofencingApi;
              GoogleApiClient client = apiClient;
              com.google.android.gms.location.i geoFenceBuilder = new com.google.android.gms.location.i();
              geoFenceBuilder.a();
              geoFenceBuilder.a(geofenceList);

              geofencingApi.addGeofences(client, geoFenceBuilder.b(), serviceIntent);
            }
          } catch (UnsupportedOperationException e) {
            // A failed registration is only logged, so onConnected still returns normally.
            e.printStackTrace();
          }
        }
      }
    } else {
      // On the id-list path fences are only removed, never added, and an empty list skips the
      // call.
      if(geofenceIds.size() > 0) {
        GeofencingApi geofencingApi = LocationServices.GeofencingApi;
        GoogleApiClient client = apiClient;
        geofencingApi.removeGeofences(client, geofenceIds);
      }
    }
  }

  /**
   * Both connection callbacks are empty, so a suspended or failed connection leaves geofences
   * unchanged and is not retried.
   */
  @Override // GoogleApiClient.ConnectionCallbacks
  public void onConnectionSuspended(int i) {
  }

  @Override // GoogleApiClient.OnConnectionFailedListener
  public void onConnectionFailed(ConnectionResult connectionResult) {
  }
}
