/*
 * Passes each click straight to the privacy policy fragment's accept method; the clicked view is
 * not used.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

/**
 * Attached to the accept privacy button
 */
final class PrivacyAcceptClickListener implements View.OnClickListener {

    final PrivacyPolicyFragment fragment;

    PrivacyAcceptClickListener(PrivacyPolicyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.accept();
    }
}
