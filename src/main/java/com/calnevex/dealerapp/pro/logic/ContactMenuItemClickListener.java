/*
 * Sends each tap on a Contact Us menu row to ContactUsMenuManager.selectMenuItem, marked as
 * user-initiated so the menu change is animated.
 */
package com.calnevex.dealerapp.pro.logic;

import android.view.View;
import android.widget.AdapterView;

final class ContactMenuItemClickListener implements AdapterView.OnItemClickListener {

    final ContactUsMenuManager contactMenu;

    ContactMenuItemClickListener(ContactUsMenuManager contactMenu){
        this.contactMenu = contactMenu;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int i, long l) {
        contactMenu.selectMenuItem(i, true);
    }
}
