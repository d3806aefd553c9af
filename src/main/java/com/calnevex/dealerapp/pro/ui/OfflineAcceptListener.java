package com.calnevex.dealerapp.pro.ui;

import android.content.DialogInterface;

/**
 * "Yes" of the no-network dialog: works in offline mode from the saved data
 */
final class OfflineAcceptListener implements DialogInterface.OnClickListener {
    final SplashScreen splashScreen;

    OfflineAcceptListener(SplashScreen screen) {
        splashScreen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        splashScreen.startBackgroundLoad();
    }
}
