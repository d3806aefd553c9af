package com.calnevex.dealerapp.pro.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static accessors over the private "UserData" preferences file. Every call reopens the file and
 * overwrites the shared static fields, which hold only the most recent reference.
 */
public final class UserPrefs
{
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;

	public static void setLocationSelected(Context context, int selectedLocationSelected)
	{
		putInt2(context, "location_selected", selectedLocationSelected);
	}

	public static int getLocationSelected(Context context)
	{
		// 9999 is returned when no location has been stored.
		int locationIdSelected = 9999;
		UserPrefs.prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		locationIdSelected = UserPrefs.prefs.getInt("location_selected", 9999);
		return locationIdSelected;
	}

	public static int getLocationSelectedOr(Context context, int defaultValue)
	{
		int locationIdSelected = defaultValue;
		UserPrefs.prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		locationIdSelected = UserPrefs.prefs.getInt("location_selected", defaultValue);
		return locationIdSelected;
	}

	public static void setPreferredLocation(Context context, int preferredLocation)
	{
		// The key is spelled "prefferedLocation". Readers and writers must use that exact string
		// or they will not see each other's value.
		putInt2(context, "prefferedLocation", preferredLocation);
	}

	public static int getPreferredLocation(Context context)
	{
		return (prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getInt("prefferedLocation", 9999);
	}

	public static int getPreferredLocationOr(Context context, int defaultValue)
	{
		return (prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getInt("prefferedLocation", defaultValue);
	}

	public static void setContactPreference(Context contextDef, int contactPreferenceSelect)
	{
		putInt2(contextDef, "contactPreference", contactPreferenceSelect);
	}

	public static int getContactPreference(Context contextDef2)
	{
		prefs = contextDef2.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		int option1 = prefs.getInt("contactPreference", 0);
		// A stored value of 2 is reported as 0. Other values are returned as stored, and 0 when
		// unset.
		if (option1 != 2)
		{
			return option1;
		}
		return 0;
	}

	public static String getVdoStatus(Context contextDef2)
	{
		prefs = contextDef2.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		// This class has no setter for "vdoStatus". Empty when unset.
		String vdo_status = prefs.getString("vdoStatus", "");
		return vdo_status;
	}

	public static void setCustomerId(Context contextDef, String customerId)
	{
		putString2(contextDef, "customerId", customerId);
	}

	public static String getCustomerId(Context contextDef)
	{
		// The default here is "0", not the empty string used by the other string getters.
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getString("customerId", "0");
	}

	public static String getCustomerIdOr(Context contextDef, String defaultValue)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getString("customerId", defaultValue);
	}

	public static void setRegId(Context contextDef, String regId)
	{
		putString2(contextDef, "regId", regId);
	}

	public static String getRegId(Context contextDef)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getString("regId", "");
	}

	public static void setFirstName(Context contextDef, String firstName)
	{
		putString2(contextDef, "firstName", firstName);
	}

	public static String getFirstName(Context contextDef)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getString("firstName", "");
	}

	public static String getFirstNameOr(Context contextDef, String defaultValue)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getString("firstName", defaultValue);
	}

	public static void setLastName(Context contextDef, String lastName)
	{
		putString2(contextDef, "lastName", lastName);
	}

	public static String getLastName(Context contextDef)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getString("lastName", "");
	}

	public static String getLastNameOr(Context contextDef, String defaultValue)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getString("lastName", defaultValue);
	}

	public static void setEmail(Context contextDef, String email)
	{
		putString2(contextDef, "email", email);
	}

	public static String getEmail(Context contextDef)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getString("email", "");
	}

	public static void setRewardsNumber(Context contextDef, String rewards_number)
	{
		putString2(contextDef, "rewards_number", rewards_number);
	}

	public static String getRewardsNumber(Context contextDef)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getString("rewards_number", "");
	}

	public static String getEmailOr(Context contextDef, String defaultValue)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getString("email", defaultValue);
	}

	public static void setPhone(Context contextDef, String phone)
	{
		putString2(contextDef, "phone", phone);
	}

	public static String getPhone(Context contextDef)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getString("phone", "");
	}

	public static String getPhoneOr(Context contextDef, String defaultValue)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getString("phone", defaultValue);
	}

	public static void setLocationAddress(Context context, String address)
	{
		putString2(context, "location_address", address);
	}

	public static String getLocationAddress(Context contextDef)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getString("location_address", "");
	}

	public static void setPreferredServiceAdvisorId(Context contextDef, String serviceAdvisorId)
	{
		// Same "preffered" spelling as the preferred location key.
		putString2(contextDef, "prefferedServiceAdvisorId", serviceAdvisorId);
	}

	public static String getPreferredServiceAdvisorIdOr(Context contextDef, String prefferedServiceAdvisorId)
	{
		// The second parameter is the default returned when nothing is stored.
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getString("prefferedServiceAdvisorId", prefferedServiceAdvisorId);

	}

	public static boolean isNewLocIdSystem(Context contextDef)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getBoolean("NewLocIdSystem", false);

	}

	/**
	 * The Boolean is unboxed when stored, so null throws NullPointerException. The same applies to
	 * the other Boolean setters.
	 */
	public static void setNewLocIdSystem(Context contextDef, Boolean NewLocIdSystem)
	{
		putBoolean2(contextDef, "NewLocIdSystem", NewLocIdSystem);
	}

	public static boolean isOffLineMode(Context contextDef)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getBoolean("isOffLineMode", false);

	}

	public static void setOffLineMode(Context contextDef, Boolean isOffLineMode)
	{
		putBoolean2(contextDef, "isOffLineMode", isOffLineMode);
	}

	public static boolean isDevDateSame(Context contextDef)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getBoolean("isDevDateSame", false);

	}

	public static void setDevDateSame(Context contextDef, Boolean isDevDateSame)
	{
		putBoolean2(contextDef, "isDevDateSame", isDevDateSame);
	}

	public static String getAddress(Context contextDef)
	{
		prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		String address = prefs.getString("address", "");
		return address;
	}

	public static void setAddress(Context contextDef, String address)
	{
		putString2(contextDef, "address", address);
	}

	public static String getCity(Context contextDef)
	{
		prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		String city = prefs.getString("city", "");
		return city;
	}

	public static void setCity(Context contextDef, String city)
	{
		putString2(contextDef, "city", city);
	}

	public static String getState(Context contextDef)
	{
		prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		String state = prefs.getString("state", "");
		return state;
	}

	public static void setState(Context contextDef, String state)
	{
		putString2(contextDef, "state", state);
	}

	public static String getZipcode(Context contextDef)
	{
		prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		String zipCode = prefs.getString("zipcode", "");
		return zipCode;
	}

	public static void setZipcode(Context contextDef, String zipCode)
	{
		putString2(contextDef, "zipcode", zipCode);
	}

	public static void setSplashScreenDate(Context contextDef, String splashScreenDate)
	{
		putString2(contextDef, "splashScreenDate", splashScreenDate);
	}

	public static String getSplashScreenDate(Context contextDef)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getString("splashScreenDate", "");
	}

	public static long getLastRssDownloadMillis(Context contextDef)
	{
		// 0 when no download time has been recorded.
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getLong("lastRssDownloadInMillis", 0);
	}

	public static void setLastRssDownloadMillis(Context contextDef, long millis)
	{
		putLong2(contextDef, "lastRssDownloadInMillis", millis);
	}

	public static String getLastRssDownloadLocationIdOr(Context contextDef, String defaultValue)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getString("lastRssDownloadLocationId", defaultValue);
	}

	public static void setLastRssDownloadLocationId(Context contextDef, String lastRssDownloadLocationId)
	{
		putString2(contextDef, "lastRssDownloadLocationId", lastRssDownloadLocationId);
	}

	public static String getLastFragmentOr(Context contextDef, String defaultValue)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getString("lastFragment", defaultValue);
	}

	public static void setLastFragment(Context contextDef, String lastFragment)
	{
		putString2(contextDef, "lastFragment", lastFragment);
	}

	public static boolean hasFirstName(Context contextDef)
	{
		// False both when the name was never stored and when it was stored as the empty string.
		return !getFirstName(contextDef).equals("");
	}

	public static String getPolicyAcceptedAt(Context contextDef)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getString("policy_accepted_at", "");
	}

	public static void setPolicyAcceptedAt(Context contextDef, String policyAcceptedAt)
	{
		putString2(contextDef, "policy_accepted_at", policyAcceptedAt);
	}

	public static void setLastPushMessageView(Context contextDef, String id, long message)
	{
		// The id is appended to the key, so each id keeps its own value. For example, id "5" uses
		// "last_push_message_view5".
		putLong2(contextDef, "last_push_message_view" + id, message);
	}

	public static int getUnreadVdoMessages(Context contextDef)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getInt("unread_vdo_messages", 0);
	}

	public static void clearUnreadVdoMessages(Context contextDef)
	{
		// Stores 0 instead of removing the key. Readers see the same result as unset.
		putInt2(contextDef, "unread_vdo_messages", 0);
	}

	public static String getChosenVehicle(Context contextDef)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getString("chosenVehicle", "");
	}

	public static void setChosenVehicle(Context contextDef, String chosenVehicle)
	{
		putString2(contextDef, "chosenVehicle", chosenVehicle);
	}

	public static void setLastCheckForUpdate(Context contextDef, long lastCheckForUpdate)
	{
		putLong2(contextDef, "lastCheckForUpdate", lastCheckForUpdate);
	}

	public static long getLastCheckForUpdate(Context contextDef)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getLong("lastCheckForUpdate", 0);
	}

	public static boolean isSplashScreenLocDenial(Context contextDef)
	{
		return (prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE))
				.getBoolean("splashScreenLocDenial", false);

	}

	public static void setSplashScreenLocDenial(Context contextDef, Boolean splashScreenLocDenial)
	{
		putBoolean2(contextDef, "splashScreenLocDenial", splashScreenLocDenial);
	}

	/**
	 * commit() writes synchronously on the calling thread before returning. Each put opens its own
	 * editor, so separate calls are not applied together.
	 */
	public static void putInt2(Context contextDef, String locationSelected, int locationIdSelected)
	{
		UserPrefs.prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE);

		editor = UserPrefs.prefs.edit();
		editor.putInt(locationSelected, locationIdSelected);
		editor.commit();
	}

	private static void putLong2(Context contextDef, String lastRssDownloadInMillis, long l)
	{
		prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE);

		editor = prefs.edit();
		editor.putLong(lastRssDownloadInMillis, l);
		editor.commit();
	}

	private static void putString2(Context contextDef, String prefKeyName, String valueToPut)
	{
		prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString(prefKeyName, valueToPut);
		editor.commit();
	}

	/**
	 * Callers must pass a non-null Boolean, since putBoolean takes a primitive.
	 */
	private static void putBoolean2(Context contextDef, String prefKeyName, Boolean valueToPut)
	{
		prefs = contextDef.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		editor = UserPrefs.prefs.edit();
		editor.putBoolean(prefKeyName, valueToPut);
		editor.commit();
	}


}
