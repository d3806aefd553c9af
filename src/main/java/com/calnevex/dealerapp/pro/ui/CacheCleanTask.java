/*
 * Background task that empties the app's cache directory. It prefers the external cache when
 * external storage is mounted and otherwise uses the internal cache; any exception is printed and
 * swallowed.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import java.io.File;

final class CacheCleanTask extends AsyncTask<Void, Void, Void> {
    final ToolkitFragment fragment;
    
    CacheCleanTask(final ToolkitFragment fragment) { this.fragment = fragment; }

    @Override
    protected Void doInBackground(final Void... params) {
        Thread.currentThread().setName("ToolkitFragment - cleanCache (AsyncTask)");
        try {
            Context context = fragment.getActivity();
            File cache;

            // The version check limits the external path to API level 9 and up; a null directory
            // is caught by the check below before deleting.
            if (Build.VERSION.SDK_INT > 8 && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cache = context.getExternalCacheDir();
            } else {
                cache = context.getCacheDir();
            }
            if ((cache != null)&&(cache.isDirectory())) ToolkitFragment.deleteRecursively(cache);
        } catch (Exception e) { e.printStackTrace(); }

        return null;
    }
}
