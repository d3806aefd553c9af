/*
 * Tests cover the start path: policy acceptance or refusal, location choice and its retry, a
 * denied location permission, the move of old saved location prefs, offline starts and home
 * navigation. Each test launches through Host, follows each started intent with nextStarted and
 * open, and then checks titles, prefs and which screen opens next.
 */
package com.calnevex.dealerapp.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevex.dealerapp.Host;
import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.HomeTileType;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.ui.mygarage.MyGarageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void aNewUserAcceptsThePolicyChoosesALocationAndReachesItsHomeScreen_theNextStartGoesStraightHome() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        assertEquals("Calnevex Motors Downtown", home.getTitle().toString());
        assertTrue(Host.texts(home).contains("Browse Inventory | Schedule Service"));
        // Accepting the policy stores a non-empty acceptance time.
        assertTrue(UserPrefs.getPolicyAcceptedAt(home).length() > 0);

        // A second launch must skip both the policy and the location chooser and go straight home.
        Host.launch();
        assertTrue(Host.open(Host.nextStarted(20000)) instanceof ActionBarTabs);
    }

    @Test
    public void decliningThePolicyLeavesAndAnotherLocationChosenBecomesTheHomeScreensDealer() throws Exception {
        Host.launch();
        Activity policy = Host.open(Host.nextStarted(20000));
        policy.findViewById(R.id.privacyPolicyDeclineButton).performClick();
        assertTrue(policy.isFinishing());

        Host.launch();
        Host.tapForward(Host.open(Host.nextStarted(20000)));
        Activity chooser = Host.open(Host.nextStarted(20000));
        ListView locations = (ListView) chooser.findViewById(R.id.locationSelectorList);
        // Item 1 of the visible dealer configs is the same as row 1 of the list. Pointing its
        // background URL elsewhere in memory makes the download of that background fail.
        AppConfig2 northside = (AppConfig2) DealerStore.getVisible(chooser).get(1);
        String background = northside.backgroundUrl;
        northside.backgroundUrl = background.replace("background", "missing");
        locations.performItemClick(locations.getChildAt(1), 1, 1);
        assertNull(Host.nextStarted(3000)); // its background can't be saved: the list is shown again to retry
        // The progress overlay is hidden again, so the list can be used for the retry.
        assertEquals(View.GONE, chooser.findViewById(R.id.locationSelectorProgressBarLayout).getVisibility());
        // The original URL is restored, so the same row click now succeeds.
        northside.backgroundUrl = background;
        locations.performItemClick(locations.getChildAt(1), 1, 1);
        Activity home = Host.open(Host.nextStarted(20000));
        assertEquals("Calnevex Motors Northside", home.getTitle().toString());
    }

    @Test
    public void aLocationPermissionDeniedForGoodStillLetsTheAppStart() throws Exception {
        Host.startServer();
        // Storage is granted ahead of time, so only the location request is left to answer.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).setClass(Host.app(), SplashScreen.class);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
        Host.nextStarted(1000); // the system's permission request
        // The denial is delivered straight to the splash screen's result callback, and start-up
        // still goes on to the policy screen.
        splash.onRequestPermissionsResult(2, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(Host.open(Host.nextStarted(20000)) instanceof PrivacyPolicyActivity);
    }

    @Test
    public void anUpdateMovesTheLocationSavedByItsPlaceInTheListToItsIdAndPrefersIt() throws Exception {
        Host.startAtHome();
        // The prefs are rewritten to the old form: the flag is false, the location is saved by its
        // list position 1, and the preferred entry is removed. On relaunch that position becomes
        // the id of the second location, which also becomes the preferred one.
        Host.app().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit().putBoolean("NewLocIdSystem", false)
                .putInt("location_selected", 1).remove("prefferedLocation").commit();
        Host.launch();
        Activity home = Host.open(Host.nextStarted(20000));
        assertEquals("Calnevex Motors Northside", home.getTitle().toString());
        assertEquals(UserPrefs.getLocationSelected(home), UserPrefs.getPreferredLocation(home));
    }

    @Test
    public void withoutANetworkTheFirstRunClosesAndALaterRunGoesOnOfflineFromTheSavedData() throws Exception {
        ConnectivityManager network = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connected network info is kept, so it can be put back after the offline run.
        android.net.NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        SplashScreen splash = Host.launch();
        Host.run(1000);
        // Retry fails again without a network, and Ok then closes the first run, which has no
        // saved data.
        answer("Retry");
        answer("Ok");
        assertTrue(splash.isFinishing());

        shadowOf(network).setActiveNetworkInfo(connected);
        Host.startAtHome();
        // After one connected run has saved data, an offline launch offers Yes and goes on to
        // home.
        shadowOf(network).setActiveNetworkInfo(null);
        Host.launch();
        Host.run(1000);
        answer("Retry");
        answer("Yes");
        assertTrue(Host.open(Host.nextStarted(20000)) instanceof ActionBarTabs);
    }

    @Test
    public void theHomeScreensTabsAndTilesOpenTheirScreensAndTheTabExtraChoosesOne() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        ((ViewGroup) home.tabStrip.getChildAt(0)).getChildAt(2).performClick();
        Host.run(500);
        assertTrue(home.currentFragment instanceof PushMessageFragment);

        home.selectTab(HomeTileType.HOMESCREEN);
        Host.run(500);
        // Index 1 is the second shown "Toolkit" text, so clickShown climbs from it to its
        // clickable parent.
        clickShown(home, "Toolkit", 1);
        assertTrue(home.currentFragment instanceof ToolkitFragment);

        // The "tab" extra chooses which screen a new home opens on.
        ActionBarTabs opened = Host.open(new Intent(home, ActionBarTabs.class).putExtra("tab", "my_garage"));
        assertTrue(opened.currentFragment instanceof MyGarageFragment);
    }

    private static void answer(String button) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Both the positive and the negative button are checked, and whichever shows the label is
        // clicked. If neither matches, nothing is clicked, but the run still happens.
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            if (dialog.getButton(which).getText().toString().equals(button)) {
                dialog.getButton(which).performClick();
            }
        }
        Host.run(1000);
    }

    /** Clicks the clickable view around the given occurrence of a shown text. */
    private static void clickShown(Activity activity, String text, int occurrence) throws Exception {
        java.util.List<View> found = new java.util.ArrayList<View>();
        find(activity.getWindow().getDecorView(), text, found);
        View view = found.get(occurrence);
        // The climb goes up from the text to the nearest parent with a click listener, since a
        // tile's label often has none of its own.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Host.run(500);
    }

    private static void find(View view, String text, java.util.List<View> found) {
        // Matches are collected in tree order. contentEquals also compares styled text, and
        // isShown requires every ancestor to be visible, so hidden groups are searched but add
        // nothing.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
