/*
 * Shows one button that switches the flash between torch and off, asking for the camera permission
 * first when needed. The light is on exactly while the activity holds an open Camera, and leaving
 * the screen releases it.
 */
package com.calnevex.dealerapp.pro.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarActivity;
import android.widget.Button;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * Flashlight: the camera's flash in torch mode, switched on and off with one button
 */
public class FlashlightActivity extends ActionBarActivity {

	Context context;
	Button lightButton;

	/** The open camera while the light is on */
	Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_flashlight);
		AnalyticsTracker.trackScreen(this, "Flashlight");
		ActionBarHelper.setup(this, false, getString(R.string.flashlight));

		context = this;
		lightButton = (Button) findViewById(R.id.flashlightButton);
		lightButton.setOnClickListener(new FlashlightClickListener(this));
	}

	@Override
	protected void onPause() {
		// Give the camera back when leaving the screen
		turnLightOff();
		super.onPause();
	}

	/**
	 * The light's state is whether a camera is held, so each successful turnLightOn must keep it
	 * and each turnLightOff must clear it.
	 */
	boolean isLightOn() {
		return camera != null;
	}

	void turnLightOn() {
		// On versions before 23 the permission is not checked at run time and the camera is opened
		// directly.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
				&& Build.VERSION.SDK_INT >= 23) {
			// Request code 1 is the one onRequestPermissionsResult checks before trying again.
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, 1);
			return;
		}
		try {
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
			camera.startPreview();
		} catch (RuntimeException e) {
			// Open or parameter setting failed: a half-opened camera is released so isLightOn
			// stays false and the button keeps its "on" text.
			if (camera != null) {
				camera.release();
				camera = null;
			}
			return;
		}
		lightButton.setText(R.string.flashlight_turn_off);
	}

	void turnLightOff() {
		if (camera != null) {
			// The flash is set off before the camera is released.
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		// The label is reset even when no camera was held, so onPause always leaves the button
		// saying "on".
		lightButton.setText(R.string.flashlight_turn_on);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A denied permission leaves the light off without any message.
		if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			turnLightOn();
	}
}
