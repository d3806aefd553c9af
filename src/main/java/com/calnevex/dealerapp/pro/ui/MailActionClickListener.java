/*
 * Forwards each click to the mail activity's sendMessage, ignoring which view was clicked.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

final class MailActionClickListener implements View.OnClickListener {
    final MailActivity activity;

    MailActionClickListener(MailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.sendMessage();
    }
}
