package com.calnevex.dealerapp.pro.ui;

/**
 * Scrolls the tabs to the currently selected tab
 */
final class ActionBarTabsUpdater
	implements Runnable {

	final ActionBarTabs tabs;

	ActionBarTabsUpdater(ActionBarTabs tabs) {
		this.tabs = tabs;
	}

	/**
	 * Reads selectedIndex when the runnable runs, not when it is created.
	 */
	@Override
	public final void run() {
		tabs.tabStrip.scrollToTab(tabs.selectedIndex);
	}
}
