/*
 * Click handler for a splash screen dialog: it dismisses the dialog and finishes the activity held
 * in SplashScreen.appContext, which must be an Activity or the cast throws.
 */
package com.calnevex.dealerapp.pro.ui;

import android.app.Activity;
import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    final SplashScreen splashScreen;
    
    ExitDialogListener(SplashScreen screen) {
        splashScreen = screen;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        ((Activity)SplashScreen.appContext).finish();
    }
}
