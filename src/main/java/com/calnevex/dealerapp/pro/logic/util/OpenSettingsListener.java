/*
 * Handles the positive button of the permission-denied dialog from PermissionDialogs. It opens
 * this app's page in system settings, then either finishes the Activity context or dismisses the
 * dialog.
 */
package com.calnevex.dealerapp.pro.logic.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenSettingsListener implements DialogInterface.OnClickListener {

    final Context context;
    final boolean finishAfter;

    OpenSettingsListener(Context context, boolean finishAfter) {
        this.context = context;
        this.finishAfter = finishAfter;
    }
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // opens settings screen for application
        try {
            Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package: URI built from this app's package name selects its own details page.
            settingsIntent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(settingsIntent);
        } catch (ActivityNotFoundException activityNotFoundException) {
            // if peculiar devices fail to have a specific settings activity, show generic app settings
            Intent settingsIntent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
            // This is the fallback when no activity handles the details action; it opens the
            // general list of installed apps.
            context.startActivity(settingsIntent);
        }

        // This step runs after either settings launch has returned.
        if (finishAfter) {
            // close the calling activity
            ((Activity) context).finish();
        } else {
            dialog.dismiss();
        }
    }
}
