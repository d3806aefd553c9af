package com.calnevex.dealerapp.pro.data.xml;

/**
 * The keys of the default buttons plist, as read by MenuParser.fetchButtons
 */
public final class ButtonKeys {
	public static final int BUTTON_DESCS = 0;
	public static final int BUTTON_TITLES = 1;
	public static final int BUTTON_TYPES = 2;
}
