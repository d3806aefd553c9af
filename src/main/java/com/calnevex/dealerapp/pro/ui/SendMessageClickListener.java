/*
 * Sends the typed chat message, if non-empty, through a background task, then clears the input
 * field and hides the soft keyboard.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SendMessageClickListener implements View.OnClickListener {
    final VehicleDropOffActivity activity;
    
    SendMessageClickListener(final VehicleDropOffActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View view) {
        // An empty field does nothing; whitespace-only text is not trimmed and is still sent.
        if (!this.activity.messageInput.getText().toString().equals("")) {
            new SendMessageTask2(this.activity).execute(new String[]{this.activity.messageInput.getText().toString()});
            this.activity.messageInput.setText("");
            InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.activity.messageInput.getWindowToken(), 0);
        }
    }
}
