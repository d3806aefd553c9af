package com.calnevex.dealerapp.pro.ui;

import android.view.View;

/**
 * Attached to the decline privacy button: leaves without accepting
 */
final class PrivacyDeclineClickListener implements View.OnClickListener {

    final PrivacyPolicyActivity activity;

    PrivacyDeclineClickListener(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
