/*
 * Lists the home-screen tile kinds, each tied to a lowercase string key that toString returns and
 * fromValue matches.
 */
package com.calnevex.dealerapp.pro.logic;

public enum HomeTileType {
	IMAGE_ONLY("image_only"),
	SCHEDULE_SERVICE("schedule_service"),
	WELCOME_TILE("welcome_tile"),
	URL("url"),
	INVENTORY("inventory"),
	/**
	 * Its key is "messages", so lookups must use that string rather than the constant's name.
	 */
	POSTBOARD("messages"),
	TOOLKIT("toolkit"),
	DEALER_NEWS("dealer_news"),
	MANUFACTURER_NEWS("manufacturer_news"),
	LINKS("links"),
	CHANGE_LOCATION("change_location"),
	ABOUT_US("about_us"),
	SETTINGS("settings"),
	EXPRESS_DROP_OFF("express_drop_off"),
	ROADSIDE("roadside"),
	LOCAL_GAS_PRICES("local_gas_prices"),
	PARKING_ASSISTANT("parking_assistant"),
	FLASHLIGHT("flashlight"),
	BANKS("banks"),
	EXPRESS_PICKUP("express_pickup"),
	INVENTORY_VIN_SCANNER("inventory_vin_scanner"),
	KBB("kbb"),
	LOAN_CALCULATORS("loan_calculators"),
	CREDIT_FORM("credit_form"),
	DIAL_PHONE_NUMBER("dial_phone_number"),
	UPDATE("update"),
	MY_GARAGE("my_garage"),
	HOMESCREEN("home_screen"),
	REFERRAL_FORM("referral_form"),
	REWARDS_POINTS("rewards_points"),
	PRIVACY_POLICY("privacy_policy"),
	SIMPLE_CREDIT_FORM("simple_credit_form");

	private String value;

	private HomeTileType(String value) {
		this.value = value;
	}

	/**
	 * The match ignores case. Null gives null, and any other unmatched string falls back to
	 * UPDATE, e.g. "MESSAGES" yields POSTBOARD and "unknown" yields UPDATE.
	 */
	public static HomeTileType fromValue(String value) {
		if (value != null) {
			for (HomeTileType type : HomeTileType.values()) {
				if (value.equalsIgnoreCase(type.value)) {
					return type;
				}
			}
			return UPDATE;
		} else {
			return null;
		}
	}

	public final String toString() {
		return value;
	}
}
