package com.calnevex.dealerapp.pro.logic.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.calnevex.dealerapp.R;

// PermissionDialogs shows a dialog explaining a denied permission,
// offering either to ask again or to open the app settings
public final class PermissionDialogs {
    // Method has a long switch statement, but it
    // takes a permission string and setups up messages
    // for user prompt whether to allow permission
    public static void showPermissionDialog(Context context, int requestCode,
                                            String permission, boolean finishContext) {
        // Any permission other than the four below leaves both messages blank.
        String rationaleMessage = "";
        String deniedMessage = "";
        // choose appropriate messages
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                rationaleMessage = context.getString(R.string.storage_permission_rationale);
                deniedMessage = context.getString(R.string.storage_permission_perm_denial);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                rationaleMessage = context.getString(R.string.location_permission_rationale);
                deniedMessage = context.getString(R.string.location_permission_perm_denial);
                break;
            case Manifest.permission.CALL_PHONE:
                rationaleMessage = context.getString(R.string.phone_permission_rationale);
                deniedMessage = context.getString(R.string.phone_permission_perm_denial);
                break;
            case Manifest.permission.CAMERA:
                rationaleMessage = context.getString(R.string.camera_permission_rationale);
                deniedMessage = context.getString(R.string.camera_permission_perm_denial);
                break;
        }

        // Only show not given rationale dialog if request permission was a request not a never ask again
        if (((Activity) context).shouldShowRequestPermissionRationale(permission)) {
            // shouldShowRequestPermissionRationale is true after a plain denial and false after
            // "don't ask again" or before any request. So call this only after a denial, with an
            // Activity context.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(rationaleMessage);
            // Retry reuses requestCode, so its result arrives in onRequestPermissionsResult like
            // the first request.
            builder.setPositiveButton(R.string.permission_retry, new PermissionRetryListener(permission, context, requestCode));
            builder.setNegativeButton(R.string.permission_deny, new DenyRationaleListener(finishContext, context));
            builder.show();
        } else {
            // If permission was a never ask again, show settings prompt
            AlertDialog.Builder noPermBuilder = new AlertDialog.Builder(context);
            noPermBuilder.setMessage(deniedMessage);
            // finishContext applies to both buttons, so the activity either closes after any
            // choice or stays for all of them.
            noPermBuilder.setPositiveButton(R.string.go_to_settings, new OpenSettingsListener(context, finishContext));
            noPermBuilder.setNegativeButton(R.string.permission_deny, new DenySettingsListener(finishContext, context));
            noPermBuilder.show();
        }
    } // end showPermissionDialog

} // end final class PermissionDialogs
