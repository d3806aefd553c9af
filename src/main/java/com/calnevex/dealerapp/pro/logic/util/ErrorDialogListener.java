package com.calnevex.dealerapp.pro.logic.util;

/**
 * A screen that answers the buttons of the error dialog shown by ConnectivityChecker
 */
public interface ErrorDialogListener {

	/**
	 * The user asked to try again
	 */
	void onLoadRequested();

	/**
	 * The user closed the dialog without trying again
	 */
	void onFinishRequested();
}
