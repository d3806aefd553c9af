package com.calnevex.dealerapp.pro.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.Button;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.ParkingMeterTimer;
import com.calnevex.dealerapp.pro.logic.recievers.AlarmReceiver;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.google.android.gms.maps.model.LatLng;

import java.util.Calendar;

/**
 * Parking assistant: remembers where the car is parked (shown on the map), counts the parking
 * meter down and, at the chosen time before the meter runs out, has AlarmReceiver post a reminder.
 * Kept in the preferences file MyPrefsFile: meterTime (expiry millis), reminderTime (minutes
 * before the expiry), parkedLatitude and parkedLongitude.
 */
public class ParkingAssistantActivity extends ActionBarActivity {

	/** Minutes between the reminder choices */
	static int reminderStep = 5;

	Context context;

	/** The map (its camera follows the GPS) */
	com.google.android.gms.maps.c map;

	MeterLocationListener locationListener;
	ParkingMeterTimer meterTimer;

	int meterHours;
	int meterMinutes;
	Calendar meterExpiry;

	/** Minutes before the meter's expiry at which the reminder goes off */
	int reminderTime;

	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;

	Button meterButton;
	Button reminderButton;
	TextView parkedLocationText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_parking_assistant);
		AnalyticsTracker.trackScreen(this, "Parking Assistant");
		ActionBarHelper.setup(this, false, getString(R.string.parking_assistant));

		context = this;
		preferences = getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();

		// The map stand-in of the build has no view; the activity drives its location source itself
		map = new com.google.android.gms.maps.c();
		locationListener = new MeterLocationListener(this);
		locationListener.selectBestProvider();

		meterButton = (Button) findViewById(R.id.parkingAssistantMeterBtn);
		reminderButton = (Button) findViewById(R.id.parkingAssistantReminderBtn);
		parkedLocationText = (TextView) findViewById(R.id.parkingAssistantParkedLocation);

		findViewById(R.id.parkingAssistantParkHereBtn).setOnClickListener(new ParkHereClickListener(this));
		meterButton.setOnClickListener(new MeterButtonClickListener(this));
		reminderButton.setOnClickListener(new ReminderButtonClickListener(this));

		// Where the car was left
		if (preferences.contains("parkedLatitude")) {
			showParkedLocation(Double.parseDouble(preferences.getString("parkedLatitude", "0")),
					Double.parseDouble(preferences.getString("parkedLongitude", "0")));
		}

		// A meter still running
		reminderTime = preferences.getInt("reminderTime", 0);
		showReminderTime();
		long meterTime = preferences.getLong("meterTime", 0);
		if (meterTime > System.currentTimeMillis()) {
			meterExpiry = Calendar.getInstance();
			meterExpiry.setTimeInMillis(meterTime);
			setMeterDuration(meterTime - System.currentTimeMillis());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// No map view to hand the location source to: activate it without a map callback
		locationListener.a(null);
	}

	@Override
	protected void onPause() {
		locationListener.a();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (meterTimer != null)
			meterTimer.cancel();
		super.onDestroy();
	}

	/** Starts the meter countdown shown on the meter button */
	void setMeterDuration(long duration) {
		if (meterTimer != null)
			meterTimer.cancel();
		meterTimer = new ParkingMeterTimer(this, duration, meterButton, reminderButton);
		meterTimer.start();
	}

	public void onMeterExpired() {
		AnalyticsTracker.trackEvent(context, "parking_assistant", "action_result", "meter_expired");
		meterTimer = null;
		meterExpiry = null;
		meterButton.setText(R.string.parking_meter_expired);
		preferencesEditor.remove("meterTime");
		preferencesEditor.commit();
	}

	/** Saves the reminder and sets the alarm for the running meter */
	void persistPreferences() {
		preferencesEditor.putInt("reminderTime", reminderTime);
		preferencesEditor.commit();
		showReminderTime();

		Intent alarmIntent = new Intent(context, AlarmReceiver.class);
		if (reminderTime > 0)
			alarmIntent.putExtra("alarm_message", getString(R.string.parking_reminder_message, reminderTime));
		else
			alarmIntent.putExtra("alarm_message", getString(R.string.parking_meter_expired_message));
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		if (meterExpiry != null)
			alarmManager.set(AlarmManager.RTC_WAKEUP, meterExpiry.getTimeInMillis() - reminderTime * 60000L, pendingIntent);
	}

	/** Shows where the car is parked and moves the map there */
	void showParkedLocation(double latitude, double longitude) {
		parkedLocationText.setText(getString(R.string.parking_parked_at, latitude, longitude));
		map.b(com.google.android.gms.maps.b.a(new LatLng(latitude, longitude)));
	}

	private void showReminderTime() {
		if (reminderTime > 0)
			reminderButton.setText(getString(R.string.parking_reminder_set, reminderTime));
		else
			reminderButton.setText(R.string.parking_set_reminder);
	}
}
