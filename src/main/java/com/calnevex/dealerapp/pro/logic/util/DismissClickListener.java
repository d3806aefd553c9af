/*
 * Cancels its dialog when clicked; used as the No button of the call prompt.
 */
package com.calnevex.dealerapp.pro.logic.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int id) {
    	dialog.cancel();
    }
}
