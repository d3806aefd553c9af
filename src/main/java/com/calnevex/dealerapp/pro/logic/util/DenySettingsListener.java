/*
 * Handles the deny button of the go-to-settings dialog that PermissionDialogs shows once no
 * rationale is offered. Its branching matches the rationale deny listener.
 */
package com.calnevex.dealerapp.pro.logic.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

final class DenySettingsListener implements DialogInterface.OnClickListener {

    final boolean finishOnDeny;
    final Context context;

    DenySettingsListener(boolean finishOnDeny, Context context) {
        this.finishOnDeny = finishOnDeny;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // The Activity cast needs an Activity context whenever finishOnDeny is true.
        if (finishOnDeny) {
            ((Activity) context).finish();
        } else {
            dialog.dismiss();
        }
    }
}
