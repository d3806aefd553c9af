/*
 * Handles the No button of the directions dialog by closing the dialog without doing anything
 * else.
 */
package com.calnevex.dealerapp.pro.logic;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    final ContactUsMenuManager contactMenu;

    DismissClickListener(ContactUsMenuManager contactMenu) {
        this.contactMenu = contactMenu;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
