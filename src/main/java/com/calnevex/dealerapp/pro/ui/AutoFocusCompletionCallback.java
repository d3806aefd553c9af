/*
 * When an autofocus pass ends, successful or not, schedules the activity's autofocus runnable
 * again after one second, so focusing keeps cycling.
 */
package com.calnevex.dealerapp.pro.ui;

import android.hardware.Camera;

final class AutoFocusCompletionCallback implements Camera.AutoFocusCallback {
    final CameraActivity activity;
    
    AutoFocusCompletionCallback(final CameraActivity activity) { this.activity = activity; }

    @Override
    public final void onAutoFocus(final boolean success, final Camera camera) {
        this.activity.focusHandler.postDelayed(this.activity.autoFocusRunnable, 1000L);
    }
}
