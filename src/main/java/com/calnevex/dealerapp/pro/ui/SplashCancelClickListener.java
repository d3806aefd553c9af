/*
 * Handles the cancel button of a splash screen dialog. It cancels the dialog and finishes the
 * static SplashScreen.appContext, which must be an Activity or the cast throws.
 */
package com.calnevex.dealerapp.pro.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Click listener for the splash screen dialog cancel button
 */
final class SplashCancelClickListener
        implements DialogInterface.OnClickListener {

    final SplashScreen screen;

    SplashCancelClickListener(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int btnId) {
        dialog.cancel();
        ((Activity)SplashScreen.appContext).finish();
    }

}
