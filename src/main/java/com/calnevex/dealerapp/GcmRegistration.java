package com.calnevex.dealerapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.concurrent.atomic.AtomicInteger;

public final class GcmRegistration {
    String senderId = "YOUR_GCM_SENDER_ID";
    GoogleCloudMessaging gcm;
    AtomicInteger requestCounter = new AtomicInteger();
    String registrationId;
    Context context;

    public GcmRegistration(Context context) {
        this.context = context;
    }
    
    public final void register() {
        Context context = this.context;
        int status;
        boolean supported;
        if ((status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context)) != 0) {
            if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                GooglePlayServicesUtil.a(status, (Activity) context).show();
            } else {
                Log.i("GCMDealerApp", "This device is not supported.");
                ((Activity) context).finish();
            }
            supported = false;
        } else {
            supported = true;
        }
        if(supported)
        {
            gcm = GoogleCloudMessaging.getInstance(context);
            SharedPreferences preferences = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
            String registrationId = preferences.getString("registration_id", "");
            if (registrationId.isEmpty()) {
                Log.i("GCMDealerApp", "Registration not found.");
                registrationId = "";
            } else {
                int registeredVersion = preferences.getInt("appVersion", Integer.MIN_VALUE);
                int currentVersion = getAppVersion(context);
                if (registeredVersion != currentVersion) {
                    Log.i("GCMDealerApp", "App version changed.");
                    registrationId = "";
                } else {
                    UserPrefs.setRegId(context, registrationId);
                }
            }
            this.registrationId = registrationId;
            if (this.registrationId.isEmpty()) {
                new DeviceRegistrationTask(this).execute();
            }
        }
        else
        {
        	Log.i("GCMDealerApp", "No valid Google Play Services APK found.");
        }
    }

    @SuppressWarnings("deprecation")
	static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            throw new RuntimeException("Could not get package name: " + e1);
        }
    }
}
