/*
 * Handles the accept button of a splash screen dialog. It stores true through
 * setSplashScreenLocDenial on the static SplashScreen.appContext, calls the screen's initialize,
 * then dismisses the dialog.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.DialogInterface;

/**
 * Click listener for the splash screen dialog accept button
 *
 */
final class SplashAcceptClickListener
	implements DialogInterface.OnClickListener {

	final SplashScreen screen;

	SplashAcceptClickListener(SplashScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(DialogInterface dialog, int btnId) {
        com.calnevex.dealerapp.pro.data.UserPrefs.setSplashScreenLocDenial(SplashScreen.appContext, Boolean.valueOf(true));
		screen.initialize();
		dialog.dismiss();
	}

}
