package com.calnevex.dealerapp.pro.logic.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Checks the network connection and shows the network error dialog
 */
public final class ConnectivityChecker {

	/** The screen that answers the error dialog's Retry and Close buttons */
	public static ErrorDialogListener errorListener;

	/**
	 * @param context context
	 * @param showError true to show the error dialog when there is no connection
	 * @return true if the device has a network connection
	 */
	public static boolean isConnected(Context context, boolean showError) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		boolean connected = network != null && network.isConnected();
		if (!connected && showError) {
			showError(context, "The Device doesn't seem to be connected to the internet.");
		}
		return connected;
	}

	/**
	 * Shows an error dialog on the main thread. When the dialog's screen is the
	 * errorListener, its buttons are Retry and Close, passed on to the listener;
	 * otherwise there is one OK button.
	 * @param context the screen showing the dialog
	 * @param message the error
	 */
	public static void showError(Context context, String message) {
		new Handler(Looper.getMainLooper()).post(new ErrorDialogRunnable(context, message));
	}

	static final class ErrorDialogRunnable implements Runnable {
		final Context context;
		final String message;

		ErrorDialogRunnable(Context context, String message) {
			this.context = context;
			this.message = message;
		}

		@Override
		public final void run() {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("Network Error").setMessage(message).setCancelable(false);
			if (errorListener == context) {
				builder.setPositiveButton("Retry", new RetryClickListener(errorListener));
				builder.setNegativeButton("Close", new CloseClickListener(errorListener));
			} else {
				builder.setNegativeButton("OK", new CancelClickListener());
			}
			builder.create().show();
		}
	}

	static final class RetryClickListener implements DialogInterface.OnClickListener {
		final ErrorDialogListener listener;

		RetryClickListener(ErrorDialogListener listener) {
			this.listener = listener;
		}

		@Override
		public final void onClick(DialogInterface dialog, int id) {
			dialog.dismiss();
			listener.onLoadRequested();
		}
	}

	static final class CloseClickListener implements DialogInterface.OnClickListener {
		final ErrorDialogListener listener;

		CloseClickListener(ErrorDialogListener listener) {
			this.listener = listener;
		}

		@Override
		public final void onClick(DialogInterface dialog, int id) {
			dialog.dismiss();
			listener.onFinishRequested();
		}
	}
}
