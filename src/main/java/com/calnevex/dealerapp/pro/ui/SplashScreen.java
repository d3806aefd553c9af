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
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevex.dealerapp.GcmRegistration;
import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.FileNames;
import com.calnevex.dealerapp.pro.data.LocationConfig;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.xml.AppSettings;
import com.calnevex.dealerapp.pro.data.xml.DataFeed;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.data.xml.MenuItemStore;
import com.calnevex.dealerapp.pro.logic.models.DealerLocation;
import com.calnevex.dealerapp.pro.logic.models.MenuItem;
import com.calnevex.dealerapp.pro.logic.util.ErrorDialogListener;
import com.calnevex.dealerapp.pro.logic.util.NetUtils;
import com.calnevex.dealerapp.pro.logic.util.PermissionDialogs;
import com.calnevex.dealerapp.pro.logic.util.VehicleMigration;
import com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loading screen activity, shown while loading data from the XML files
 */
public class SplashScreen extends Activity implements ErrorDialogListener {
	public static Boolean sessionFlag;
	public static Boolean sameVersion;
	public static Boolean startupFlag;

	List locations;
	boolean openPostboard;
	String appCenterUrl;
	boolean offlineMode = false;
	boolean vehicleDropOffMessage;
	boolean openServiceGuide;
	VehicleMigration progressListener;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	int counter = 0;
	TextView progressText;
	GcmRegistration refresher;
	static Context appContext;

	Animation createFadeInAnimation(ImageView view) {
		Animation animation = AnimationUtils.loadAnimation(appContext, R.anim.fade_in_anim);
		animation.setAnimationListener(new FadeInListener(this, view));
		return animation;
	}

	/**
	 * Starts the next screen, optionally showing the privacy policy first
	 */
	void openNextActivity(boolean showPrivacyPolicy) {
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
			if (showPrivacyPolicy) {
				intent = new Intent(this, PrivacyPolicyActivity.class);
				intent.putExtra("nextActivity", nextActivity);
				intent.putExtra("displayAcceptDeclineButtons", true);
			}
			startActivity(intent);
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
		boolean firstRun = isFirstRun();
		builder.setTitle("No network detected.");
		if (firstRun) {
			builder.setMessage("You must be connected to the internet to run this app the first time.")
					.setCancelable(true);
			builder.setNegativeButton("Ok", new NoNetworkOkListener(this));
		} else {
			builder.setMessage("Would like to work in offline mode?  Some functionality will not be available.")
					.setCancelable(true);
			builder.setNegativeButton("No", new OfflineDeclineListener(this)).setPositiveButton("Yes", new OfflineAcceptListener(this));
		}
		builder.create().show();
	}

	static void startAnalyticsSession() {
		String key = AppSettings.getAnalyticsKey(appContext);
		if (key.length() > 1) {
			com.a.a.b.a(appContext, key);
		}
	}

	void loadSelectedLocation() {
		if (locations != null && locations.size() == 1) {
			DealerStore.setSelectedLocationId(appContext, Integer.parseInt(((DealerLocation) locations.get(0)).id));
			prefsEditor.putString("location_address", ((DealerLocation) locations.get(DealerStore.getSelectedLocationId(appContext))).address);
			prefsEditor.commit();
			new DownloadXmlTask(this).execute(appContext, Integer.valueOf(1), DataFeed.getUrl(appContext), FileNames.getDirectory(appContext));
		} else if (DealerStore.hasSavedSelection(appContext) && UserPrefs.getLocationId(appContext, -1) != -1) {
			DealerStore.restoreSelection(appContext);
			new DownloadXmlTask(this).execute(appContext, Integer.valueOf(1), DataFeed.getUrl(appContext), FileNames.getDirectory(appContext));
		} else if (AppSettings.getLocationSetting(appContext).equals("default_location")) {
			DealerStore.restoreSelection(appContext);
			new DownloadXmlTask(this).execute(appContext, Integer.valueOf(1), DataFeed.getUrl(appContext), FileNames.getDirectory(appContext));
		} else {
			offlineMode = true;
			new DownloadXmlTask(this).execute(appContext, Integer.valueOf(1), DataFeed.getUrl(appContext), FileNames.getDirectory(appContext));
		}
	}

	void startBackgroundLoad() {
		new RefreshDataTask(this).execute();
	}

	void startTrackers() {
		String[] trackingIds = AppSettings.getTrackingIds(appContext);
		if (trackingIds.length > 0) {
			for (int i = 0; i < trackingIds.length; i++) {
				com.google.android.gms.analytics.f.a(this).a(trackingIds[i]);
				com.google.android.gms.analytics.f.f().a(0);
			}
		}
	}

	void loadLocations() {
		locations = DealerStore.getLocations(appContext);
	}

	void downloadLocationImages() {
		for (int i = 0; i < locations.size(); i++) {
			DealerLocation location = (DealerLocation) locations.get(i);
			String url;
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
				saveBitmap(NetUtils.downloadBitmap(url), FileNames.locationImage(location.id));
			}
		}
	}

	void downloadRoadsideImages() {
		int dpi = getDensityDpi();
		for (int i = 0; i < locations.size(); i++) {
			DealerLocation location = (DealerLocation) locations.get(i);
			for (int j = 0; j < location.roadsideItems.length; j++) {
				if (location.roadsideItems[j].getStatus() != null
						&& location.roadsideItems[j].getStatus().equalsIgnoreCase("uploaded")) {
					String url;
					if (dpi == 120) {
						url = location.roadsideItems[j].getImageMdpi();
					} else if (dpi == 160) {
						url = location.roadsideItems[j].getImageMdpi();
					} else if (dpi == 240) {
						url = location.roadsideItems[j].getImageHdpi();
					} else if (dpi == 320) {
						url = location.roadsideItems[j].getImageXhdpi();
					} else {
						url = location.roadsideItems[j].getImageXxhdpi();
					}
					if (isNonEmpty(url)) {
						saveBitmap(NetUtils.downloadBitmap(url),
								"Loc" + location.id + "Roadside" + location.roadsideItems[j].getId() + ".png");
					}
				}
			}
		}
	}

	void downloadBackgroundImages() {
		int dpi = getDensityDpi();
		String url = "";
		for (int i = 0; i < locations.size(); i++) {
			DealerLocation location = (DealerLocation) locations.get(i);
			if (location.backgroundMdpi != null && location.backgroundMdpi.length() > 0) {
				if (dpi == 120) {
					url = location.backgroundMdpi;
				} else if (dpi == 160) {
					url = location.backgroundMdpi;
				} else if (dpi == 240) {
					url = location.backgroundHdpi;
				} else if (dpi == 320) {
					url = location.backgroundXhdpi;
				} else if (dpi == 480) {
					url = location.backgroundXxhdpi;
				} else {
					url = location.backgroundXxhdpi;
				}
			} else {
				// Fall back to the images of the location's menu items
				List menuItems = MenuItemStore.getMenuItems(appContext, location);
				for (int j = 0; j < menuItems.size(); j++) {
					MenuItem item = (MenuItem) menuItems.get(j);
					if (item.imageMdpi != null && item.imageMdpi.length() > 0) {
						if (dpi == 120) {
							url = item.imageMdpi;
						} else if (dpi == 160) {
							url = item.imageMdpi;
						} else if (dpi == 240) {
							url = item.imageHdpi;
						} else if (dpi == 320) {
							url = item.imageXhdpi;
						} else {
							url = item.imageXxhdpi;
						}
					}
				}
			}
			if (isNonEmpty(url)) {
				saveBitmap(NetUtils.downloadBitmap(url), FileNames.backgroundImage(location.id));
			}
		}
	}

	void downloadLinkImages() {
		ArrayList allLocations = (ArrayList) DealerStore.getLocations(appContext);
		for (int i = 0; i < allLocations.size(); i++) {
			DealerLocation location = (DealerLocation) allLocations.get(i);
			for (int j = 0; j < location.links.length; j++) {
				String url;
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
					saveBitmap(NetUtils.downloadBitmap(url),
							"Loc" + location.id + "Link" + location.links[j].id + ".png");
				}
			}
		}
	}

	void downloadButtonImages() {
		for (int i = 0; i < locations.size(); i++) {
			DealerLocation location = (DealerLocation) locations.get(i);
			for (int j = 0; j < location.buttons.length; j++) {
				String url;
				if (getDensityDpi() == 120) {
					url = location.buttons[j].imageMdpi;
				} else if (getDensityDpi() == 160) {
					url = location.buttons[j].imageMdpi;
				} else if (getDensityDpi() == 240) {
					url = location.buttons[j].imageHdpi;
				} else if (getDensityDpi() != 320 && getDensityDpi() == 480) {
					url = location.buttons[j].imageXxhdpi;
				} else {
					url = location.buttons[j].imageXhdpi;
				}
				if (isNonEmpty(url)) {
					saveBitmap(NetUtils.downloadBitmap(url),
							FileNames.buttonImage(location.id, location.buttons[j].id));
				}
			}
		}
	}

	void downloadMainMenu() {
		DealerLocation location = DealerStore.getCurrentLocation(this);
		String mainMenuUrl = location.mainMenuUrl;
		String locationId = location.id;
		if (mainMenuUrl != null) {
			try {
				if (!mainMenuUrl.equalsIgnoreCase("")) {
					NetUtils.downloadFile("MainMenuItems" + locationId + ".plist", mainMenuUrl, this);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void downloadLogoImages() {
		for (int i = 0; i < locations.size(); i++) {
			DealerLocation location = (DealerLocation) locations.get(i);
			String url;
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
				saveBitmap(NetUtils.downloadBitmap(url), FileNames.logoImage(location.id));
			}
		}
	}

	void downloadHeaderImages() {
		for (int i = 0; i < locations.size(); i++) {
			DealerLocation location = (DealerLocation) locations.get(i);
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
				saveBitmap(NetUtils.downloadBitmap(url), "CustomHeader" + location.id + ".png");
			}
		}
	}

	Drawable loadSplashImage() {
		return Drawable.createFromPath(getFileStreamPath("splashScreenMainImage.png").toString());
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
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
			if (shouldShowRequestPermissionRationale(finePermission)) {
				final AlertDialog.Builder permBuilder = new AlertDialog.Builder(appContext);
				permBuilder.setMessage(msg);
				permBuilder.setPositiveButton(R.string.permission_retry, new SplashPermissionClickListener(this, finePermission, requestCode));
				permBuilder.setNegativeButton(R.string.permission_deny, new SplashAcceptClickListener(this));
				permBuilder.show();
			}
		}
	}

	final void initialize() {
		setContentView(R.layout.shared_splash);
		new DownloadSplashScreenDataTask(this).execute();
		if (!this.isFirstRun())
			DealerStore.migrateSelection(appContext);
		else
			UserPrefs.setNewLocIdSystem(appContext, true);
		prefs = getSharedPreferences("XMLDate", MODE_PRIVATE);
		try {
			String versionNumber = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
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

		progressText = (TextView) findViewById(R.id.splashProgressText);
		appCenterUrl = getString(R.string.appcenter) + getString(R.string.api_path) + "api_key=" + getString(R.string.api_key) + "&app_type=" + getString(R.string.liteOrPro) + "&bundle_id=" + getString(R.string.bundle_id) + "&testing=" + getString(R.string.testing) + "&version=" + getString(R.string.version);
		vehicleDropOffMessage = getIntent().getBooleanExtra("isVDOMessage", false);
		openServiceGuide = getIntent().getBooleanExtra("openServiceGuide", false);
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

		if (DealerStore.hasSavedSelection(appContext) && refresher != null) {
			refresher.register();
		}
	}

	final void fetchAppCenter() {
		new CheckDevCenterDateTask(this).execute(appCenterUrl);
	}

	@Override public final void onLoadRequested() {
		new AccessNetworkTask(this).execute();
	}

	/**
	 * Checks whether this is the first run of the application
	 */
	final boolean isFirstRun() {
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
		return appContext.getResources().getDisplayMetrics().densityDpi;
	}

	/**
	 * Reusable snippet of code to evaluate whether a string
	 * contains something or not
	 * @param theString is the string to evaluate
	 * @return true if the string is not empty
	 */
	static boolean isNonEmpty(String theString) {
		return !theString.equals("");
	}

	final void saveBitmap(Bitmap theBitmap, String fileName) {
		try {
			FileOutputStream out = openFileOutput(fileName, MODE_PRIVATE);
			theBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void applyLocationConfig() {
		if (AppSettings.getLocationSetting(appContext).equals("default_location")
				&& !DealerStore.hasSavedSelection(appContext)) {
			LocationConfig.apply(DealerStore.getDefaultLocation(appContext), appContext);
		} else {
			LocationConfig.apply(DealerStore.getCurrentLocation(appContext), appContext);
		}
	}
}
