package com.calnevex.dealerapp.pro.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.PermissionDialogs;

import net.sourceforge.zbar.ImageScanner;

import java.io.IOException;

/**
 * Barcode scanner: shows the camera preview and decodes its frames (BarcodePreviewCallback) until a
 * VIN (or, from the profile, a rewards card number) is read. Auto focus repeats every second while previewing.
 * Extras: fromWhatActivity (the screen the scan is for, "from_identity" for the rewards card),
 * fromMigration and vehicle (a vehicle being fixed by VehicleMigration).
 */
public class CameraActivity extends Activity {
    Context context;
    Camera camera;
    ImageScanner scanner;
    Handler focusHandler;
    Runnable autoFocusRunnable;
    Camera.AutoFocusCallback autoFocusCallback;
    boolean previewActive;
    SurfaceHolder previewHolder;
    ToneGenerator beeper;
    boolean permissionRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_camera_activity);
        context = this;
        focusHandler = new Handler();
        scanner = new ImageScanner();
        autoFocusRunnable = new AutoFocusRunnable(this);
        autoFocusCallback = new AutoFocusCompletionCallback(this);
        beeper = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);

        SurfaceView preview = (SurfaceView) findViewById(R.id.cameraPreview);
        preview.getHolder().addCallback(new PreviewSurfaceCallback(this));

        Button enterVinButton = (Button) findViewById(R.id.cameraEnterVinButton);
        if ("from_identity".equalsIgnoreCase(getIntent().getStringExtra("fromWhatActivity"))) {
            // A rewards card number is not typed here
            enterVinButton.setVisibility(View.GONE);
        } else {
            enterVinButton.setOnClickListener(new OpenVinInputClickListener(this));
        }
        AnalyticsTracker.trackScreen(this, "Barcode Scanner");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (!permissionRequested) {
                permissionRequested = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
            }
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            // No camera, or it is in use by another app
            camera = null;
            return;
        }
        if (previewHolder != null) {
            startScanning();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            PermissionDialogs.showPermissionDialog(this, requestCode, permissions[0], true);
        }
    }

    @Override
    protected void onPause() {
        stopScanning();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        beeper.release();
        super.onDestroy();
    }

    // Shows the preview on the surface and decodes each frame
    final void startScanning() {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        try {
            camera.setPreviewDisplay(previewHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(new BarcodePreviewCallback(this));
        camera.startPreview();
        previewActive = true;
        camera.autoFocus(autoFocusCallback);
    }

    // Ends the auto focus loop; the frames stop with the preview
    final void stopScanning() {
        previewActive = false;
        focusHandler.removeCallbacks(autoFocusRunnable);
    }

    // A short beep for each barcode read
    final void onBarcodeScanned() {
        beeper.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }

    // The analytics category of the scan
    final String getScreenName() {
        String from = getIntent().getStringExtra("fromWhatActivity");
        if ("inventory".equalsIgnoreCase(from)) {
            return "inventory";
        } else if ("service_guide".equalsIgnoreCase(from)) {
            return "schedule_service_guide";
        } else if (getIntent().getBooleanExtra("fromMigration", false)) {
            return "vehicle_migration";
        }
        return "my_garage_add_vehicle";
    }
}
