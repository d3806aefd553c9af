/*
 * Each tab view of the ActionBarTabs strip gets one of these listeners, carrying its index into
 * ActionBarTabs.TABS, and a click selects that tab.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;

/**
 * Selects a tab of the ActionBarTabs strip
 */
final class TabStripClickListener implements View.OnClickListener {

    final ActionBarTabs tabs;
    final int index;

    TabStripClickListener(ActionBarTabs tabs, int index) {
        this.tabs = tabs;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        tabs.selectTab(ActionBarTabs.TABS[index]);
    }
}
