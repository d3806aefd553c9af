/*
 * Routes a link string to an action. App links launch an app or offer to install it, and mailto
 * links open an email chooser. Anything else opens in WebViewActivity, with PDF links first
 * wrapped in a viewer URL.
 */
package com.calnevex.dealerapp.pro.logic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.ui.WebViewActivity;

public final class LinkOpener {

	/**
	 * Opens the link with an empty screen title.
	 */
	public static void openLink(Context context, String url) {
		openLink(context, url, "");
	}

	public static void openLink(Context context, String url, String title) {
		if (url.startsWith("APP_LINK")) {
			// The package id is the third comma-separated field, e.g. "APP_LINK,x,com.example.app"
			// gives "com.example.app", so the link needs at least three fields.
			String targetPackageId = url.split(",")[2];
			// check if app exists, otherwise offer to install it
			Intent intent;
			// A null launch intent means the package is not installed or has no launchable
			// activity.
			intent = context.getPackageManager().getLaunchIntentForPackage(targetPackageId);
			if (intent != null) {
				// already installed
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse("lra://com.lexus.roadsideassistance"));
				context.startActivity(intent);
			} else {
				// not installed -- popup to download now
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(context.getString(R.string.app_needed_dialog_title));
				builder.setMessage(context.getString(R.string.app_needed_dialog_content));
				// The install handler gets the package id and context, so it can act on the chosen
				// app.
				builder.setPositiveButton(context
						.getString(R.string.app_needed_dialog_positive), new InstallAppClickListener(
						targetPackageId, context));
				builder.setNegativeButton(context
						.getString(R.string.app_needed_dialog_negative),
						new AppNeededDismissListener());
				builder.show();
			}
		} else if (url.startsWith("mailto:")) {
			Intent sendEmail = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",
					url.substring(7), null));
			sendEmail.putExtra(Intent.EXTRA_SUBJECT, "Subject");
			sendEmail.putExtra(Intent.EXTRA_TEXT, "Body");
			context.startActivity(Intent.createChooser(sendEmail, "Send email..."));
		} else {
			// Any URL containing ".pdf" anywhere is appended unencoded to a viewer address, so the
			// web view loads a viewer page rather than the raw file.
			if (url.contains(".pdf")) {
				url = "https://docs.google.com/gview?embedded=true&url=" + url;
			}
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("ganScreenTitle", title);
			context.startActivity(intent);
		}
	}
}
