/*
 * Handles a tap on a main menu entry: removes the current fragment, logs the entry's source to
 * analytics and opens the chosen menu item.
 */
package com.calnevex.dealerapp.pro.ui;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final ActionBarTabs tabs;

	MenuItemClickListener(final ActionBarTabs tabs) { this.tabs = tabs;	}

	@Override
	public final void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long id) {
		// position indexes menuItems directly, so the list's adapter must present items in the
		// same order as that array.
		FragmentTransaction trans = tabs.getSupportFragmentManager().beginTransaction();
		trans.remove(tabs.currentFragment).commit();
		AnalyticsTracker.trackEvent(tabs.context, "main_menu", "button_press", tabs.menuItems[position].getSource().toString());			
		tabs.openMenuItem(tabs.menuItems[position]);
	}
}
