/*
 * Handles the button of a splash screen dialog that explains a permission. On click it requests
 * the single stored permission with the stored request code, through SplashScreen.appContext cast
 * to Activity, and then dismisses the dialog.
 */
package com.calnevex.dealerapp.pro.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/**
 * Click listener for the informed permission request dialogs on the splash screen.
 *
 */
final class SplashPermissionClickListener
        implements DialogInterface.OnClickListener {
    final SplashScreen screen;
    final String permission;
    final int requestCode;

    SplashPermissionClickListener(SplashScreen screen, String permission, int requestCode) {
        this.screen = screen;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int nothing) {
        String[] request = new String[] {permission};
        // The answer arrives later at that activity's permission result callback, carrying the
        // same requestCode.
        ActivityCompat.requestPermissions((Activity) SplashScreen.appContext, request, requestCode);
        dialogInterface.dismiss();
    }
}
