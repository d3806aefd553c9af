package com.calnevex.dealerapp.pro.ui;

import android.content.DialogInterface;

/**
 * Click listener for the splash screen retry button
 *
 */
final class SplashRetryClickListener
	implements DialogInterface.OnClickListener {

	final SplashScreen screen;

	SplashRetryClickListener(SplashScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onClick(DialogInterface dialog, int btnId) {
		// Retry runs the load again through the screen.
		screen.onLoadRequested();
	}

}
