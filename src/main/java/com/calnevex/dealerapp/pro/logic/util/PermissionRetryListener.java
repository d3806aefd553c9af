/*
 * Handles the retry button of the rationale dialog from PermissionDialogs by asking the system
 * again for the one permission. It reuses the caller's request code so that the activity's
 * permission result handling can match the answer.
 */
package com.calnevex.dealerapp.pro.logic.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class PermissionRetryListener implements DialogInterface.OnClickListener {
    final String permission;
    final Context context;
    final int requestCode;

    PermissionRetryListener(String permission, Context context, int requestCode) {
        this.permission = permission;
        this.context = context;
        this.requestCode = requestCode;
    }
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // to allow requestPermissions method
        String[] permissions = new String[1];
        permissions[0] = permission;
        // The context is cast to Activity here, so this listener must be built with an Activity
        // context.
        ActivityCompat.requestPermissions(
                (Activity) context,
                permissions,
                requestCode
        );
        // dialog is automatically dismissed on button click
    }
}
