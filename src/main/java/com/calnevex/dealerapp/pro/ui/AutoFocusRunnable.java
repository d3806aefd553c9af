/*
 * Starts one camera autofocus pass only while the preview is active; the completion callback then
 * reschedules this runnable.
 */
package com.calnevex.dealerapp.pro.ui;

final class AutoFocusRunnable implements Runnable {
    final CameraActivity activity;
    
    AutoFocusRunnable(final CameraActivity activity) { this.activity = activity; }

    @Override
    public final void run() {
        if (this.activity.previewActive) this.activity.camera.autoFocus(this.activity.autoFocusCallback);
    }
}
