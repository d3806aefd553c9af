/*
 * Activity for three notification switches. onCreate binds the sales, service and general boxes,
 * wires the save button to NotificationSettingsSaveClickListener and starts
 * NotificationSettingsLoadTask. updateRTPPrefilledUI sets each box from a settings map and only
 * then attaches one shared NotificationCheckListener. On the first call, the setChecked calls
 * therefore run before any listener is attached and don't reach it.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

import java.util.HashMap;

/**
 * The device's push notification settings: sales, service and general
 * messages, loaded from and saved to the dealer's server.
 */
public class NotificationSettingsActivity extends ActionBarActivity {

    Context context;

    /** The settings the server holds, "sales", "service", "general" to "true"/"false" */
    HashMap settings;

    View progressView;

    CompoundButton salesCheckBox;
    CompoundButton serviceCheckBox;
    CompoundButton generalCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_notification_settings);
        AnalyticsTracker.trackScreen(this, "Notification Settings");

        context = this;

        ActionBarHelper.setup(this, false, getString(R.string.notification_settings_title));

        salesCheckBox = (CompoundButton) findViewById(R.id.notificationSettingsSales);
        serviceCheckBox = (CompoundButton) findViewById(R.id.notificationSettingsService);
        generalCheckBox = (CompoundButton) findViewById(R.id.notificationSettingsGeneral);
        progressView = findViewById(R.id.notificationSettingsProgress);
        ((Button) findViewById(R.id.notificationSettingsSaveBtn)).setOnClickListener(new NotificationSettingsSaveClickListener(this));

        // The task runs asynchronously, so the boxes keep their layout defaults until
        // updateRTPPrefilledUI is called.
        new NotificationSettingsLoadTask(this).execute();
    }

    /**
     * Checks the boxes as the server's settings say; a type the server has no
     * value for is on.
     */
    final void updateRTPPrefilledUI(HashMap settings) {
        salesCheckBox.setChecked(isEnabled(settings, "sales"));
        serviceCheckBox.setChecked(isEnabled(settings, "service"));
        generalCheckBox.setChecked(isEnabled(settings, "general"));

        // One listener instance serves all three boxes; onCheckedChanged receives the box that
        // changed as its argument.
        NotificationCheckListener listener = new NotificationCheckListener(this);
        salesCheckBox.setOnCheckedChangeListener(listener);
        serviceCheckBox.setOnCheckedChangeListener(listener);
        generalCheckBox.setOnCheckedChangeListener(listener);
    }

    private static boolean isEnabled(HashMap settings, String type) {
        // A missing key counts as on. A present value is on only if Boolean.parseBoolean accepts
        // it, which ignores case: "TRUE" is on, while "yes" or a null value is off.
        return !settings.containsKey(type) || Boolean.parseBoolean((String) settings.get(type));
    }
}
