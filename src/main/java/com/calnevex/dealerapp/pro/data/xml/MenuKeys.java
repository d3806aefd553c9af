/*
 * Numbers the entries of the main menu plist: index 0 holds the section titles, then three blocks
 * of eleven entries give button titles, types and urls for the groups numbered 0 to 10.
 */
package com.calnevex.dealerapp.pro.data.xml;

/**
 * The keys of the main menu plist (MainMenuItems<id>.plist), as read by MenuParser.loadMainMenu
 */
public final class MenuKeys {
	public static final int SECTION_TITLES = 0;
	/**
	 * Titles of group n sit at 1 + n, so BUTTON_TITLES_10 is 11.
	 */
	public static final int BUTTON_TITLES_0 = 1;
	public static final int BUTTON_TITLES_1 = 2;
	public static final int BUTTON_TITLES_2 = 3;
	public static final int BUTTON_TITLES_3 = 4;
	public static final int BUTTON_TITLES_4 = 5;
	public static final int BUTTON_TITLES_5 = 6;
	public static final int BUTTON_TITLES_6 = 7;
	public static final int BUTTON_TITLES_7 = 8;
	public static final int BUTTON_TITLES_8 = 9;
	public static final int BUTTON_TITLES_9 = 10;
	public static final int BUTTON_TITLES_10 = 11;
	/**
	 * Types of group n sit at 12 + n, so BUTTON_TYPES_3 is 15.
	 */
	public static final int BUTTON_TYPES_0 = 12;
	public static final int BUTTON_TYPES_1 = 13;
	public static final int BUTTON_TYPES_2 = 14;
	public static final int BUTTON_TYPES_3 = 15;
	public static final int BUTTON_TYPES_4 = 16;
	public static final int BUTTON_TYPES_5 = 17;
	public static final int BUTTON_TYPES_6 = 18;
	public static final int BUTTON_TYPES_7 = 19;
	public static final int BUTTON_TYPES_8 = 20;
	public static final int BUTTON_TYPES_9 = 21;
	public static final int BUTTON_TYPES_10 = 22;
	/**
	 * Urls of group n sit at 23 + n; the last, BUTTON_URLS_10, is 33, so the keys run from 0 to
	 * 33.
	 */
	public static final int BUTTON_URLS_0 = 23;
	public static final int BUTTON_URLS_1 = 24;
	public static final int BUTTON_URLS_2 = 25;
	public static final int BUTTON_URLS_3 = 26;
	public static final int BUTTON_URLS_4 = 27;
	public static final int BUTTON_URLS_5 = 28;
	public static final int BUTTON_URLS_6 = 29;
	public static final int BUTTON_URLS_7 = 30;
	public static final int BUTTON_URLS_8 = 31;
	public static final int BUTTON_URLS_9 = 32;
	public static final int BUTTON_URLS_10 = 33;
}
