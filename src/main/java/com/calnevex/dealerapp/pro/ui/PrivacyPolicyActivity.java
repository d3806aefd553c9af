package com.calnevex.dealerapp.pro.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.calnevex.dealerapp.R;

/**
 * Shows the terms of use and privacy statement (PrivacyPolicyFragment).
 * Extras: "displayAcceptDeclineButtons" (the first start asks the user to accept) and
 * "nextActivity" (the screen opened once the policy is accepted).
 */
public class PrivacyPolicyActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_activity);
        setTitle(R.string.privacy_policy_title);

        findViewById(R.id.privacyPolicyDeclineButton).setOnClickListener(new PrivacyDeclineClickListener(this));
    }
}
