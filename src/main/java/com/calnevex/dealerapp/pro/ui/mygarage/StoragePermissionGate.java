package com.calnevex.dealerapp.pro.ui.mygarage;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * The storage permission that the detail screen's schedule-service and drop-off buttons check first
 * (StoragePermissionClickListener, ScheduleServiceTask); asked for when missing.
 */
final class StoragePermissionGate {
    final MyGarageDetailFragment detailView;

    StoragePermissionGate(MyGarageDetailFragment detailView) {
        this.detailView = detailView;
    }

    final boolean isAllowed() {
        return Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(detailView.context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    final void requestAccess() {
        detailView.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }
}
