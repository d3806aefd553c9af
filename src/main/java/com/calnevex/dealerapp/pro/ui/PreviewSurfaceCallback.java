package com.calnevex.dealerapp.pro.ui;

import android.view.SurfaceHolder;

/**
 * Follows the scanner's preview surface: the preview starts once the surface has its size and stops with it.
 */
final class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    final CameraActivity activity;

    PreviewSurfaceCallback(final CameraActivity activity) { this.activity = activity; }

    @Override
    public final void surfaceCreated(final SurfaceHolder holder) {
        this.activity.previewHolder = holder;
    }

    @Override
    public final void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        this.activity.previewHolder = holder;
        this.activity.startScanning();
    }

    @Override
    public final void surfaceDestroyed(final SurfaceHolder holder) {
        this.activity.stopScanning();
        this.activity.previewHolder = null;
    }
}
