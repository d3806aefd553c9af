/*
 * Runs the app's startup screen: it asks for storage and then location permission on Android 6.0
 * and later, and calls initialize once the permissions are settled. initialize shows the layout,
 * records whether the app version changed, and starts the background tasks that fetch app-center
 * and dealer data. Once the dealer data is loaded, the download helpers save each location's
 * images in the size that matches the screen density, as private PNG files. continueStartup then
 * picks a location and starts CompleteLoadTask, and openNextActivity chooses the screen that
 * follows. The static appContext is set in onCreate, and every static helper reads it, so none of
 * them may run before onCreate.
 */
package com.calnevex.dealerapp.pro.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevex.dealerapp.GcmRegistration;
import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.ImageNames;
import com.calnevex.dealerapp.pro.data.LocationConfig;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.xml.AppConfig;
import com.calnevex.dealerapp.pro.data.xml.DataFeed;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.data.xml.ImageResources;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.models.ToolkitItem;
import com.calnevex.dealerapp.pro.logic.util.ErrorDialogListener;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;
import com.calnevex.dealerapp.pro.logic.util.PermissionDialogs;
import com.calnevex.dealerapp.pro.logic.util.VehicleMigration;
import com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loading screen activity, shown while loading data from the XML files
 */
public class SplashScreen extends Activity implements ErrorDialogListener {
	/**
	 * Boxed flags, so each is null until assigned; sameVersion is set only in initialize and stays
	 * null if the package lookup there fails.
	 */
	public static Boolean sessionFlag;
	public static Boolean sameVersion;
	public static Boolean startupFlag;

	/**
	 * Raw list of AppConfig2 entries, filled by loadLocations; it is null before that, and most
	 * download helpers call size() on it, so loadLocations must run first.
	 */
	List locations;
	boolean openPostboard;
	String appCenterUrl;
	/**
	 * Set by loadSelectedLocation when no location can be chosen; openNextActivity then sends the
	 * user to the location selector instead of the main tabs.
	 */
	boolean offlineMode = false;
	boolean vehicleDropOffMessage;
	boolean openServiceGuide;
	VehicleMigration progressListener;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	int counter = 0;
	TextView progressText;
	GcmRegistration refresher;
	/**
	 * Holds this activity once onCreate has run; the static helpers and the dialogs use it as
	 * their Context.
	 */
	static Context appContext;

	Animation createFadeInAnimation(ImageView view) {
		// The listener gets both this activity and the view; the caller is responsible for
		// starting the returned animation.
		Animation animation = AnimationUtils.loadAnimation(appContext, R.anim.fade_in_anim);
		animation.setAnimationListener(new ImageVisibilityAnimationListener(this, view));
		return animation;
	}

	/**
	 * Starts the next screen, optionally showing the privacy policy first
	 */
	void openNextActivity(boolean showPrivacyPolicy) {
		// Online, the target is chosen in priority order: vehicle drop-off message, then service
		// guide, then messages tab, then the plain tabs screen.
		if (!offlineMode) {
			Intent intent;
			String nextActivity;
			if (vehicleDropOffMessage) {
				intent = new Intent(this, VehicleDropOffActivity.class);
				nextActivity = "vehicleDropOff";
			} else if (openServiceGuide) {
				intent = new Intent(this, ScheduleServiceGuideStep1.class);
				nextActivity = "scheduleServiceGuide";
			} else if (openPostboard) {
				intent = new Intent(this, ActionBarTabs.class);
				intent.putExtra("tab", "messages");
				nextActivity = "message";
			} else {
				intent = new Intent(this, ActionBarTabs.class);
				nextActivity = "actionBarTabs";
			}
			// The privacy policy screen replaces the chosen intent and receives only the key
			// string in nextActivity, so extras such as tab=messages are not passed along.
			if (showPrivacyPolicy) {
				intent = new Intent(this, PrivacyPolicyActivity.class);
				intent.putExtra("nextActivity", nextActivity);
				intent.putExtra("displayAcceptDeclineButtons", true);
			}
			startActivity(intent);
			// Finishing here removes the splash screen from the back stack.
			finish();
		} else if (showPrivacyPolicy) {
			Intent intent = new Intent(this, PrivacyPolicyActivity.class);
			intent.putExtra("nextActivity", "locationSelector");
			intent.putExtra("displayAcceptDeclineButtons", true);
			startActivity(intent);
			finish();
		} else {
			startActivity(new Intent(this, LocationSelectorActivity.class));
			finish();
		}
	}

	void showNoNetworkDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
		// On a first run (no apps.xml saved) the only choice is to exit; on later runs the user
		// may continue offline.
		boolean firstRun = isFirstRun();
		builder.setTitle("No network detected.");
		if (firstRun) {
			builder.setMessage("You must be connected to the internet to run this app the first time.")
					.setCancelable(true);
			builder.setNegativeButton("Ok", new ExitDialogListener(this));
		} else {
			builder.setMessage("Would like to work in offline mode?  Some functionality will not be available.")
					.setCancelable(true);
			builder.setNegativeButton("No", new SplashCancelClickListener(this)).setPositiveButton("Yes", new OfflineAcceptListener(this));
		}
		builder.create().show();
	}

	static void startAnalyticsSession() {
		String key = AppConfig.getAnalyticsKey(appContext);
		// The key must be longer than one character; an empty or one-character key skips the call.
		if (key.length() > 1) {
			com.a.a.b.a(appContext, key);
		}
	}

	void loadSelectedLocation() {
		// Four cases, tried in order: exactly one location, a saved selection with a stored index,
		// a default-location build, or none of these (offline). Each case starts the same
		// CompleteLoadTask.
		if (locations != null && locations.size() == 1) {
			// The id must be a decimal string, for example "7" gives applySelection(7); any other
			// id makes parseInt throw NumberFormatException.
			DealerStore.applySelection(appContext, Integer.parseInt(((AppConfig2) locations.get(0)).id));
			// The address is read at DealerStore's selected index, not at index 0, and is
			// committed at once.
			prefsEditor.putString("location_address", ((AppConfig2) locations.get(DealerStore.getSelectedIndex(appContext))).address);
			prefsEditor.commit();
			new CompleteLoadTask(this).execute(appContext, Integer.valueOf(1), ImageResources.loadBackground(appContext), ImageNames.blurredBackgroundName(appContext));
		} else if (DealerStore.hasSavedSelection(appContext) && UserPrefs.getLocationSelectedOr(appContext, -1) != -1) {
			DealerStore.applySelection(appContext, UserPrefs.getLocationSelected(appContext));
			new CompleteLoadTask(this).execute(appContext, Integer.valueOf(1), ImageResources.loadBackground(appContext), ImageNames.blurredBackgroundName(appContext));
		} else if (AppConfig.getBaseUrl(appContext).equals("default_location")) {
			DealerStore.applyDefaults(appContext);
			new CompleteLoadTask(this).execute(appContext, Integer.valueOf(1), ImageResources.loadBackground(appContext), ImageNames.blurredBackgroundName(appContext));
		} else {
			// Set before the task starts so that openNextActivity, when it runs later, sees the
			// offline route.
			offlineMode = true;
			new CompleteLoadTask(this).execute(appContext, Integer.valueOf(1), ImageResources.loadBackground(appContext), ImageNames.blurredBackgroundName(appContext));
		}
	}

	void startBackgroundLoad() {
		new RefreshDataTask(this).execute();
	}

	void startTrackers() {
		String[] trackingIds = AppConfig.getTrackingIds(appContext);
		if (trackingIds.length > 0) {
			// An empty array skips the loop; each id is passed to the tracker in turn.
			for (int i = 0; i < trackingIds.length; i++) {
				com.google.android.gms.analytics.f.a(this).a(trackingIds[i]);
				com.google.android.gms.analytics.f.f().a(0);
			}
		}
	}

	void loadLocations() {
		locations = DealerStore.getAll(appContext);
	}

	void downloadLocationImages() {
		for (int i = 0; i < locations.size(); i++) {
			AppConfig2 location = (AppConfig2) locations.get(i);
			String url;
			// 120 and 160 dpi use mdpi, 240 uses hdpi, 320 uses xhdpi, and any other value, such
			// as 480 or 213, falls to xxhdpi.
			if (getDensityDpi() == 120) {
				url = location.imageMdpi;
			} else if (getDensityDpi() == 160) {
				url = location.imageMdpi;
			} else if (getDensityDpi() == 240) {
				url = location.imageHdpi;
			} else if (getDensityDpi() == 320) {
				url = location.imageXhdpi;
			} else {
				getDensityDpi();
				url = location.imageXxhdpi;
			}
			if (isNonEmpty(url)) {
				// Each location's file is overwritten on every run, under the name from
				// locActionBarIconName.
				saveBitmap(AppUtils.downloadBitmap(url), ImageNames.locActionBarIconName(location.id));
			}
		}
	}

	void downloadRoadsideImages() {
		int dpi = getDensityDpi();
		for (int i = 0; i < locations.size(); i++) {
			AppConfig2 location = (AppConfig2) locations.get(i);
			for (int j = 0; j < location.roadsideItems.length; j++) {
				// Only items whose last name is "uploaded", in any case, have images to fetch.
				if (location.roadsideItems[j].getLastName() != null
						&& location.roadsideItems[j].getLastName().equalsIgnoreCase("uploaded")) {
					String url;
					// Low and medium density read getPhone, high reads getMobile, and xhigh or
					// anything else reads getWorkPhone.
					if (dpi == DisplayMetrics.DENSITY_LOW) {
						url = location.roadsideItems[j].getPhone();
					} else if (dpi == DisplayMetrics.DENSITY_MEDIUM) {
						url = location.roadsideItems[j].getPhone();
					} else if (dpi == DisplayMetrics.DENSITY_HIGH) {
						url = location.roadsideItems[j].getMobile();
					} else if (dpi == DisplayMetrics.DENSITY_XHIGH) {
						url = location.roadsideItems[j].getWorkPhone();
					} else {
						url = location.roadsideItems[j].getWorkPhone();
					}
					if (isNonEmpty(url)) {
						// For example, location "3" with first name "Tow" saves
						// Loc3RoadsideTow.png.
						saveBitmap(AppUtils.downloadBitmap(url),
								"Loc" + location.id + "Roadside" + location.roadsideItems[j].getFirstName() + ".png");
					}
				}
			}
		}
	}

	void downloadBackgroundImages() {
		int dpi = getDensityDpi();
		String url = "";
		for (int i = 0; i < locations.size(); i++) {
			AppConfig2 location = (AppConfig2) locations.get(i);
			// Reset for each location, so a location with no usable URL is skipped rather than
			// reusing the previous location's URL.
			url = "";
			// A non-empty backgroundMdpi means the location has its own background; the other
			// density fields are then read without checks.
			if (location.backgroundMdpi != null && location.backgroundMdpi.length() > 0) {
				if (dpi == DisplayMetrics.DENSITY_LOW) {
					url = location.backgroundMdpi;
				} else if (dpi == DisplayMetrics.DENSITY_MEDIUM) {
					url = location.backgroundMdpi;
				} else if (dpi == DisplayMetrics.DENSITY_HIGH) {
					url = location.backgroundHdpi;
				} else if (dpi == DisplayMetrics.DENSITY_XHIGH) {
					url = location.backgroundXhdpi;
				} else if (dpi == DisplayMetrics.DENSITY_XXHIGH) {
					url = location.backgroundXxhdpi;
				} else {
					url = location.backgroundXxhdpi;
				}
			} else {
				// Fall back to the images of the location's menu items
				List menuItems = Arrays.asList(location.toolkitItems);
				// Every menu item that has an mdpi image overwrites url, so the last such item in
				// the array wins.
				for (int j = 0; j < menuItems.size(); j++) {
					ToolkitItem item = (ToolkitItem) menuItems.get(j);
					if (item.imageMdpi != null && item.imageMdpi.length() > 0) {
						if (dpi == DisplayMetrics.DENSITY_LOW) {
							url = item.imageMdpi;
						} else if (dpi == DisplayMetrics.DENSITY_MEDIUM) {
							url = item.imageMdpi;
						} else if (dpi == DisplayMetrics.DENSITY_HIGH) {
							url = item.imageHdpi;
						} else if (dpi == DisplayMetrics.DENSITY_XHIGH) {
							url = item.imageXhdpi;
						} else {
							url = item.imageXxhdpi;
						}
					}
				}
			}
			if (isNonEmpty(url)) {
				saveBitmap(AppUtils.downloadBitmap(url), ImageNames.backgroundName(location.id));
			}
		}
	}

	void downloadLinkImages() {
		// Reads the list from DealerStore again instead of using the locations field, so this
		// helper does not depend on loadLocations.
		ArrayList allLocations = (ArrayList) DealerStore.getAll(appContext);
		for (int i = 0; i < allLocations.size(); i++) {
			AppConfig2 location = (AppConfig2) allLocations.get(i);
			for (int j = 0; j < location.links.length; j++) {
				String url;
				// There is no xxhdpi choice here: any density other than 120, 160 or 240 uses
				// xhdpi.
				if (getDensityDpi() == 120) {
					url = location.links[j].imageMdpi;
				} else if (getDensityDpi() == 160) {
					url = location.links[j].imageMdpi;
				} else if (getDensityDpi() == 240) {
					url = location.links[j].imageHdpi;
				} else {
					getDensityDpi();
					url = location.links[j].imageXhdpi;
				}
				if (isNonEmpty(url)) {
					// For example, location "3" with link id "12" saves Loc3Link12.png.
					saveBitmap(AppUtils.downloadBitmap(url),
							"Loc" + location.id + "Link" + location.links[j].id + ".png");
				}
			}
		}
	}

	void downloadButtonImages() {
		for (int i = 0; i < locations.size(); i++) {
			AppConfig2 location = (AppConfig2) locations.get(i);
			for (int j = 0; j < location.toolkitItems.length; j++) {
				String url;
				if (getDensityDpi() == 120) {
					url = location.toolkitItems[j].imageMdpi;
				} else if (getDensityDpi() == 160) {
					url = location.toolkitItems[j].imageMdpi;
				} else if (getDensityDpi() == 240) {
					url = location.toolkitItems[j].imageHdpi;
				} else if (getDensityDpi() != 320 && getDensityDpi() == 480) {
					url = location.toolkitItems[j].imageXxhdpi;
				} else {
					url = location.toolkitItems[j].imageXhdpi;
				}
				if (isNonEmpty(url)) {
					saveBitmap(AppUtils.downloadBitmap(url),
							ImageNames.toolKitLocPosName(location.id, location.toolkitItems[j].id));
				}
			}
		}
	}

	void downloadMainMenu() {
		// Uses the currently selected location only, not the whole list.
		AppConfig2 location = DealerStore.getCurrent(this);
		String mainMenuUrl = location.menuPlistUrl;
		String locationId = location.id;
		if (mainMenuUrl != null) {
			try {
				// A null or empty URL skips the download, so any existing MainMenuItems file is
				// left as it is.
				if (!mainMenuUrl.equalsIgnoreCase("")) {
					AppUtils.downloadToFile("MainMenuItems" + locationId + ".plist", mainMenuUrl, this);
				}
			} catch (MalformedURLException e) {
				// Download failures are printed and swallowed, so startup goes on without the menu
				// file.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void downloadLogoImages() {
		for (int i = 0; i < locations.size(); i++) {
			AppConfig2 location = (AppConfig2) locations.get(i);
			String url;
			// Same mapping as the header images: 120 and 160 dpi use mdpi, 240 uses hdpi, and
			// everything else uses xhdpi.
			if (getDensityDpi() == 120) {
				url = location.logoMdpi;
			} else if (getDensityDpi() == 160) {
				url = location.logoMdpi;
			} else if (getDensityDpi() == 240) {
				url = location.logoHdpi;
			} else {
				getDensityDpi();
				url = location.logoXhdpi;
			}
			if (isNonEmpty(url)) {
				saveBitmap(AppUtils.downloadBitmap(url), ImageNames.dealerLogoName(location.id));
			}
		}
	}

	void downloadHeaderImages() {
		for (int i = 0; i < locations.size(); i++) {
			AppConfig2 location = (AppConfig2) locations.get(i);
			String url;
			if (getDensityDpi() == 120) {
				url = location.headerMdpi;
			} else if (getDensityDpi() == 160) {
				url = location.headerMdpi;
			} else if (getDensityDpi() == 240) {
				url = location.headerHdpi;
			} else {
				getDensityDpi();
				url = location.headerXhdpi;
			}
			if (isNonEmpty(url)) {
				// These CustomHeader files are what downloadAboutUsImages reads back, so this
				// helper must run before that one.
				saveBitmap(AppUtils.downloadBitmap(url), "CustomHeader" + location.id + ".png");
			}
		}
	}

	Drawable loadSplashImage() {
		// Drawable.createFromPath returns null when the file is missing or cannot be decoded, so
		// callers must accept null.
		return Drawable.createFromPath(getFileStreamPath("splashScreenMainImage.png").toString());
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before anything else, because the permission requests and every static helper
		// go through appContext.
		appContext = this;
		// Storage is requested first, with code 1. Location follows with code 2, unless the user
		// has already declined it on this screen. Below Android 6.0, permissions are granted at
		// install, so initialize runs at once.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
			ActivityCompat.requestPermissions((Activity) appContext, perms, 1);
		} else if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !UserPrefs.isSplashScreenLocDenial(appContext)) {
			String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
			ActivityCompat.requestPermissions((Activity) appContext, perms, 2);
		} else {
			initialize();
		}
	}

	/**
	 * Storage is required: a denial shows the permission dialog. Location is optional: after a
	 * denial, startup goes on, either through the rationale dialog or directly.
	 */
	@Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !UserPrefs.isSplashScreenLocDenial(appContext)) {
				String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
				ActivityCompat.requestPermissions((Activity) appContext, perms, 2);
			} else {
				initialize();
			}
		} else if (requestCode == 1 && grantResults[0] == PackageManager.PERMISSION_DENIED)
			PermissionDialogs.showPermissionDialog(appContext, requestCode, permissions[0], true);
		else if (requestCode == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			initialize();
		else {
			final String finePermission = permissions[0];
			final String msg = getString(R.string.location_permission_splash_screen_rationale);
			// The rationale dialog is shown only when the system allows another prompt. Otherwise
			// the denial is treated as final and startup continues without location.
			if (shouldShowRequestPermissionRationale(finePermission)) {
				final AlertDialog.Builder permBuilder = new AlertDialog.Builder(appContext);
				permBuilder.setMessage(msg);
				permBuilder.setPositiveButton(R.string.permission_retry, new SplashPermissionClickListener(this, finePermission, requestCode));
				permBuilder.setNegativeButton(R.string.permission_deny, new SplashAcceptClickListener(this));
				permBuilder.show();
			} else {
				initialize();
			}
		}
	}

	/**
	 * No layout is set until this runs, because onCreate may stop early to wait for a permission
	 * answer.
	 */
	final void initialize() {
		setContentView(R.layout.shared_splash);
		new DownloadSplashScreenDataTask(this).execute();
		// Existing installs move their stored selection to the new id scheme; first runs just mark
		// that the new scheme is in use.
		if (!this.isFirstRun())
			DealerStore.migrateSelection(appContext);
		else
			UserPrefs.setNewLocIdSystem(appContext, true);
		prefs = getSharedPreferences("XMLDate", MODE_PRIVATE);
		try {
			String versionNumber = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			// The stored version must be read before it is overwritten below. For example, stored
			// "2.1" and installed "2.2" give sameVersion false, and then "2.2" is saved, so the
			// next launch gives true.
			String versionInPrefs = prefs.getString("appVersionNumber", "0");
			if (!versionInPrefs.equalsIgnoreCase(versionNumber)) sameVersion = false;
			else sameVersion = true;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		prefs = getSharedPreferences("XMLDate", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		try {
			String versionNumber = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			prefsEditor.putString("appVersionNumber", versionNumber);
			prefsEditor.commit();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		UserPrefs.setLastFragment( SplashScreen.this, null );

		// setContentView has already run above; without it findViewById would return null.
		progressText = (TextView) findViewById(R.id.splashProgressText);
		// The URL is built from string resources as query parameters; it must exist before
		// fetchAppCenter is called a few lines below.
		appCenterUrl = getString(R.string.appcenter) + getString(R.string.api_path) + "api_key=" + getString(R.string.api_key) + "&app_type=" + getString(R.string.liteOrPro) + "&bundle_id=" + getString(R.string.bundle_id) + "&testing=" + getString(R.string.testing) + "&version=" + getString(R.string.version);
		vehicleDropOffMessage = getIntent().getBooleanExtra("isVDOMessage", false);
		openServiceGuide = getIntent().getBooleanExtra("openServiceGuide", false);
		// Only an intent whose action is exactly OPEN_POSTBOARD opens the messages tab; the action
		// is read directly, so the launching intent has to carry one.
		if (getIntent().getAction().equals("OPEN_POSTBOARD"))
			openPostboard = true;
		else openPostboard = false;
		refresher = new GcmRegistration(this);

		fetchAppCenter();
		PushMessageDownloader downloader = new PushMessageDownloader(appContext);
		downloader.startDownload();
	}

	@Override protected void onResume() {
		super.onResume();

		// onResume can run before initialize while a permission prompt is open, so refresher may
		// still be null here.
		if (DealerStore.hasSavedSelection(appContext) && refresher != null) {
			refresher.register();
		}
	}

	final void fetchAppCenter() {
		new CheckDevCenterDateTask(this).execute(appCenterUrl);
	}

	@Override public final void onLoadRequested() {
		// Callback from the error dialog: a retry starts the network check again.
		new AccessNetworkTask(this).execute();
	}

	/**
	 * Checks whether this is the first run of the application
	 */
	final boolean isFirstRun() {
		// A first run is detected only by whether apps.xml is absent from the app's private files.
		return !this.getBaseContext().getFileStreamPath("apps.xml").exists();
	}

	@Override
	public final void onFinishRequested() {
		finish(); //Close the activity
	}

	/**
	 * Utility method that returns the device's density dpi.
	 * Used to pick which image size to download
	 * @return the density dpi
	 */
	static int getDensityDpi() {
		// Typical values are 120, 160, 240, 320, 480 and 640; the download helpers map each one to
		// an image field.
		return appContext.getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * Reusable snippet of code to evaluate whether a string
	 * contains something or not
	 * @param theString is the string to evaluate
	 * @return true if the string is not empty
	 */
	static boolean isNonEmpty(String theString) {
		// The argument must not be null, since equals is called on it directly; a null URL throws
		// NullPointerException.
		return !theString.equals("");
	}

	final void saveBitmap(Bitmap theBitmap, String fileName) {
		try {
			// The file is opened, and any old contents replaced, before compress runs, so a null
			// bitmap leaves an empty file and the exception is only printed.
			FileOutputStream out = openFileOutput(fileName, MODE_PRIVATE);
			theBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void applyLocationConfig() {
		// The default location's settings are used only in a default-location build with nothing
		// saved; otherwise the current selection is applied.
		if (AppConfig.getBaseUrl(appContext).equals("default_location")
				&& !DealerStore.hasSavedSelection(appContext)) {
			LocationConfig.apply(DealerStore.getDefault(appContext), appContext);
		} else {
			LocationConfig.apply(DealerStore.getCurrent(appContext), appContext);
		}
	}

	/**
	 * Goes on once the dealer's data is loaded: selects the location (which saves its
	 * blurred background and opens the next screen) and applies its configuration
	 */
	static void continueStartup(SplashScreen screen) {
		// The location is selected before applyLocationConfig runs, so DealerStore.getCurrent
		// already returns the chosen location.
		startAnalyticsSession();
		screen.loadSelectedLocation();
		applyLocationConfig();
	}

	/**
	 * Saves each location's custom header image as the image of its About Us screen
	 */
	static void downloadAboutUsImages(SplashScreen screen) {
		for (int i = 0; i < screen.locations.size(); i++) {
			String id = ((AppConfig2) screen.locations.get(i)).id;
			// decodeFile returns null for a missing or unreadable header, so locations without a
			// header get no About Us image.
			Bitmap header = BitmapFactory.decodeFile(screen.getFileStreamPath("CustomHeader" + id + ".png").toString());
			if (header != null) {
				screen.saveBitmap(header, ImageNames.aboutUsImageName(id));
			}
		}
	}
}
