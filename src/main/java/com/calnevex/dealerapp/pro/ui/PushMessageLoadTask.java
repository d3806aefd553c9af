/*
 * Handles the end of the background bitmap work that PushMessageDownloadTask2 starts. It reloads
 * the list from storage, fades the loading layout out and the list in, restores the saved scroll
 * position and then clears it, and shows the empty layout when there are no messages.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.BitmapSaveTask;

/**
 * Post execute callback for the background image blur running in the background
 * while push messages download.
 *
 */
public final class PushMessageLoadTask extends BitmapSaveTask {
    final PushMessageFragment fragment;

    public PushMessageLoadTask(PushMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Thread.currentThread().setName("PushMessageFragment - BlurImageAsync (AsyncTask)");

        fragment.loadPushMessages();

        // The variable names are crossed with the resources: the list receives fade_in_anim and
        // the loading layout receives fade_out_anim.
        Animation fadeOut = AnimationUtils.loadAnimation(fragment.context, R.anim.fade_in_anim);
        Animation fadeIn = AnimationUtils.loadAnimation(fragment.context, R.anim.fade_out_anim);

        fragment.loadingLayout.startAnimation(fadeIn);
        fragment.loadingLayout.setVisibility(View.GONE);

        fragment.listView.startAnimation(fadeOut);
        fragment.listView.setVisibility(View.VISIBLE);

        SharedPreferences pref = fragment.context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        // Defaults to 0, the top row, when no position was saved.
        int itemNumber = pref.getInt("pushMessageListPosition", 0);

        fragment.listView.requestFocusFromTouch();
        fragment.listView.setSelection(itemNumber);

        // Resetting to 0 makes the next reload start at the top unless another item is tapped
        // first.
        fragment.savePosition(0);

        // This check comes after the list was made visible, so an empty result replaces it with
        // the empty layout.
        if (fragment.pushMessages == null || fragment.pushMessages.size() == 0) {
            fragment.listView.setVisibility(View.GONE);
            fragment.emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
