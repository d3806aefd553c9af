/*
 * Forwards each click to the mail activity's confirmStolen, ignoring which view was clicked.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

final class MailSecondActionClickListener implements View.OnClickListener {
    final MailActivity activity;

    MailSecondActionClickListener(MailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.confirmStolen();
    }
}
