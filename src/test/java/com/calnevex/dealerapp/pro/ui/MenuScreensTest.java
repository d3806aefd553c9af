/*
 * Robolectric tests that drive the dealer app's home screen (ActionBarTabs) through its tabs,
 * slide menu and contact menu, and check the screens, dialogs and intents each entry produces.
 * Each test starts from Host, reaches its target with the private helpers at the bottom, and calls
 * Host.run before reading views whose content arrives later. Started screens are followed by
 * passing the Intent from Host.nextStarted to Host.open. The helpers find targets by their visible
 * text: tab matches a tab label, clickShown walks the view tree and climbs to the nearest
 * clickable ancestor, and tapRow builds every adapter row so rows out of sight can be matched too.
 */
package com.calnevex.dealerapp.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevex.dealerapp.Host;
import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.stub.DealerServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * RobolectricTestRunner runs these tests on the JVM with shadowed Android classes, which is what
 * makes shadowOf and the ShadowAlertDialog and ShadowDialog lookups available.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    @Test
    public void aboutUsShowsTheLocationsImageAndTextOverItsBlurredBackground() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        tab(home, "About Us");
        assertTrue(home.currentFragment instanceof AboutUsFragment);
        assertTrue(Host.texts(home).contains("Calnevex Motors Downtown has served Reno drivers since 1987"));
        // The dashboard image is checked right after the tab switch, while the blurred background
        // is only checked after Host.run(1500).
        assertNotNull(((ImageView) home.findViewById(R.id.dashBoardAboutUsImage)).getDrawable());
        Host.run(1500);
        // The background is expected as a file named by about_us_background_image in the app's
        // files directory, and the aboutUsFragmentBg drawable is checked after that file.
        assertTrue(home.getFileStreamPath(home.getString(R.string.about_us_background_image)).exists());
        assertNotNull(((ImageView) home.findViewById(R.id.aboutUsFragmentBg)).getDrawable());
    }

    @Test
    public void linksOpenTheirPageShareTheAppAndOfferToInstallAMissingApp() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        tab(home, "Links");
        String texts = Host.texts(home);
        // The labels must appear in exactly this order, joined by " | " in what Host.texts
        // returns; the next line shows this location's link list has no Credit Union entry.
        assertTrue(texts.contains("Our Website | Facebook | Share This App | Rate This App | Roadside Assistance App"));
        assertFalse(texts.contains("Credit Union"));

        clickShown(home, "Our Website");
        // Host.nextStarted yields the started Intent and Host.open turns it into the running
        // WebViewActivity, so the Robolectric shadow can report the URL its WebView last loaded.
        WebViewActivity page = Host.open(Host.nextStarted(2000));
        assertEquals("http://www.calnevex.example/downtown",
                shadowOf((WebView) page.findViewById(R.id.webViewActivityWebView)).getLastLoadedUrl());

        clickShown(home, "Share This App");
        // The started intent carries the real share intent in EXTRA_INTENT, as a chooser intent
        // does; its text must end with the store query for the app's bundle_id.
        Intent share = Host.nextStarted(2000).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getString(R.string.bundle_id)));

        clickShown(home, "Roadside Assistance App");
        // The roadside app is not installed in the test environment, so tapping its link shows an
        // offer dialog rather than starting the app; its positive button opens the market URI for
        // that package.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.calnevex.roadside", Host.nextStarted(2000).getDataString());
    }

    @Test
    public void theBanksToolOffersTheDealersBanksAndOpensTheChosenOne() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        tab(home, "Toolkit");
        clickShown(home, "Banks");
        Dialog chooser = ShadowDialog.getLatestDialog();
        ListView banks = (ListView) chooser.findViewById(R.id.bankDialogListView);
        // The bank list holds two entries; getView with a null convertView builds row 1 fresh so
        // its name can be read and the same row passed to performItemClick with position 1 and id
        // 1.
        assertEquals(2, banks.getAdapter().getCount());
        View ford = banks.getAdapter().getView(1, null, banks);
        assertEquals("Ford Credit", ((TextView) ford.findViewById(R.id.bankDialogName)).getText().toString());
        banks.performItemClick(ford, 1, 1);
        WebViewActivity page = Host.open(Host.nextStarted(2000));
        assertEquals("http://www.calnevex.example/bank/ford-credit",
                shadowOf((WebView) page.findViewById(R.id.webViewActivityWebView)).getLastLoadedUrl());
        // Choosing a bank must also dismiss the chooser dialog, not only start the page.
        assertFalse(chooser.isShowing());
    }

    @Test
    public void settingsEditTheProfileAndOpenThePushSettings() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        tab(home, "Settings");
        home.findViewById(R.id.settings_identity_button).performClick();
        Intent profile = Host.nextStarted(2000);
        // The profile screen is opened with typeOfMessage set to "settings", the mode used from
        // this tab.
        assertEquals("settings", profile.getStringExtra("typeOfMessage"));
        Activity identity = Host.open(profile);
        ((EditText) identity.findViewById(R.id.identityFirstName)).setText("Dana");
        ((EditText) identity.findViewById(R.id.identityLastName)).setText("Reyes");
        ((EditText) identity.findViewById(R.id.identityEmail)).setText("dana@example.com");
        ((EditText) identity.findViewById(R.id.identityPhone)).setText("7755550199");
        ((EditText) identity.findViewById(R.id.identityZipCode)).setText("89501");
        identity.findViewById(R.id.identitySaveButton).performClick();
        // The wait lets the save finish before the identity screen's result code is read on the
        // next line.
        Host.run(3000);
        // receiveResult hands that result code back to home for the original request intent, with
        // null data; the label check below depends on this delivered result.
        shadowOf(home).receiveResult(profile, shadowOf(identity).getResultCode(), null);
        Host.run(200);
        // The button label combines the first and last names typed above.
        assertTrue(Host.texts(home).contains("Edit Profile: Dana Reyes"));

        home.findViewById(R.id.settings_push_message_btn).performClick();
        assertEquals(NotificationSettingsActivity.class.getName(), Host.nextStarted(2000).getComponent().getClassName());
    }

    @Test
    public void theUpdateCheckFindsNoneUntilTheDealerPublishesOneAndThenRestartsTheApp() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        tab(home, "Settings");
        home.findViewById(R.id.settings_check_update_btn).performClick();
        Host.run(1500);
        // Before DealerServer.publishUpdate the check reports no update; after it the same button
        // must yield "Update Required".
        assertEquals("No Update Found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        DealerServer.publishUpdate();
        home.findViewById(R.id.settings_check_update_btn).performClick();
        Host.run(1500);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Required", shadowOf(update).getTitle().toString());
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the update restarts from SplashScreen and finishes the home screen.
        assertEquals(SplashScreen.class.getName(), Host.nextStarted(2000).getComponent().getClassName());
        assertTrue(home.isFinishing());
        home.findViewById(R.id.settings_check_update_btn).performClick(); // its answer comes to a closed screen
        Host.run(1500);
        // assertSame proves the third check, answered after home is finishing, created no new
        // alert dialog.
        assertSame(update, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void thePrivacyPolicyMenuItemShowsTheTermsWithoutAskingToAccept() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        // tapRow is used because the menu row may be scrolled out of sight.
        tapRow(home.menuList, "Privacy Policy");
        Activity policy = Host.open(Host.nextStarted(2000));
        assertTrue(policy instanceof PrivacyPolicyActivity);
        // Opened from the menu, the policy hides its accept button and loads the terms through
        // loadDataWithBaseURL.
        assertFalse(policy.findViewById(R.id.privacyPolicyAcceptButton).isShown());
        assertTrue(shadowOf((WebView) policy.findViewById(R.id.privacyPolicyWebView)).getLastLoadDataWithBaseURL().data
                .contains("Terms of Use"));
    }

    @Test
    public void theToolkitShowsTheLocationsToolsAndOpensThem() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        tab(home, "Toolkit");
        // The Downtown location lists these five tools in this order.
        assertTrue(Host.texts(home).contains("Roadside Assistance | Loan Calculators | Banks | Service Specials | Call Service"));
        clickShown(home, "Loan Calculators");
        assertEquals(LoanCalculatorActivity.class.getName(), Host.nextStarted(2000).getComponent().getClassName());
    }

    @Test
    public void aLocationWithoutToolkitItemsGetsTheDefaultTools() throws Exception {
        // This walk goes from a cold launch through tapForward and the location chooser; the
        // longer 20000 waits cover those start-up screens.
        Host.launch();
        Host.tapForward(Host.open(Host.nextStarted(20000)));
        ListView locations = (ListView) Host.open(Host.nextStarted(20000)).findViewById(R.id.locationSelectorList);
        // Row 1 of the chooser is the Northside location, whose toolkit has no items of its own.
        locations.performItemClick(locations.getChildAt(1), 1, 1);
        ActionBarTabs northside = Host.open(Host.nextStarted(20000));
        tab(northside, "Toolkit");
        assertTrue(Host.texts(northside).contains("Schedule Service | Loan Calculators | Roadside Assistance | Local Gas Prices"));
        // Occurrence 1 takes the second shown "Settings" text in depth-first order; that click
        // must land on the SettingsFragment.
        clickShown(northside, "Settings", 1);
        assertTrue(northside.currentFragment instanceof SettingsFragment);
    }

    @Test
    public void dealerAndManufacturerNewsListTheirFeedsAndARowPagesThroughTheEntries() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        tab(home, "Dealer News");
        Host.run(3000);
        ListView news = (ListView) home.findViewById(R.id.dashBoardRssList);
        // The dealer feed yields three entries after the wait and the manufacturer feed five.
        assertEquals(3, news.getAdapter().getCount());
        assertTrue(Host.texts(home).contains("Spring service special: 20% off brake service"));

        tab(home, "Manufacturer News");
        Host.run(1000);
        news = (ListView) home.findViewById(R.id.dashBoardRssList);
        assertEquals(5, news.getAdapter().getCount());
        assertTrue(Host.texts(home).contains("2024 F-150 adds a new hybrid trim"));
        // Tapping row 1 opens the pager on page 1 of the same five entries, titled with
        // manufacturer_news.
        news.performItemClick(news.getChildAt(1), 1, 1);
        RSSPagerActivity pager = Host.open(Host.nextStarted(2000));
        ViewPager pages = (ViewPager) pager.findViewById(R.id.rssPager);
        assertEquals(5, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        assertEquals(home.getString(R.string.manufacturer_news), pager.getTitle().toString());
        pages.setCurrentItem(2);
        Host.run(200);
        // After paging to 2 and a short run, the activity's currentPage field must follow the
        // pager.
        assertEquals(2, pager.currentPage);
    }

    @Test
    public void aDepartmentsHoursOfTheChosenLocationOpenFromTheContactMenuOverItsImage() throws Exception {
        ActionBarTabs home = MessagesTest.startAtHomeIn(1);
        // The contact menu is opened by calling onOptionsItemSelected with a RoboMenuItem for
        // CONTACT_US, without inflating a real menu.
        home.onOptionsItemSelected(new RoboMenuItem(ActionBarTabs.CONTACT_US));
        Host.run(500);
        ListView contact = (ListView) home.findViewById(R.id.contactMenuList);
        // The first tap drills into the department, so the second tapRow matches "Hours" among the
        // rows the same list shows after that.
        tapRow(contact, "Service Department");
        tapRow(contact, "Hours");
        HoursActivity hours = Host.open(Host.nextStarted(2000));
        Host.run(1500);
        // The hours text lists each day on its own line, separated by "\n".
        assertTrue(Host.texts(hours).contains("SERVICE | Monday: 7:30 AM - 5:30 PM\nTuesday: 7:30 AM - 5:30 PM"));
        assertNotNull(((ImageView) hours.findViewById(R.id.departmentImage)).getDrawable());
    }

    @Test
    public void theDealerHeaderOfTheMenuShowsTheAddressWithDirections() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        // Row 0 of the slide menu is the dealer header; its header layout carries the click, not
        // the row.
        home.menuList.getChildAt(0).findViewById(R.id.slideMenuMainHeaderLayout).performClick();
        AddressActivity address = Host.open(Host.nextStarted(2000));
        assertTrue(Host.texts(address).contains("Calnevex Motors Downtown | 100 Main Street, Reno, NV 89501"));
        address.findViewById(R.id.addressDirectionsButton).performClick();
        // The address is percent-encoded into the geo query: each space becomes %20 and the comma
        // %2C, so "Street, Reno" becomes "Street%2C%20Reno".
        assertEquals("geo:0,0?q=100%20Main%20Street%2C%20Reno%2C%20NV%2089501", Host.nextStarted(2000).getDataString());
        address.findViewById(R.id.addressCloseButton).performClick();
        assertTrue(address.isFinishing());
    }

    @Test
    public void changeLocationGoesBackToTheChooserAndTheHomeScreenFollowsTheNewChoice() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        tapRow(home.menuList, "Change Location");
        // Choosing Change Location finishes home at once and starts the location chooser.
        assertTrue(home.isFinishing());
        Activity chooser = Host.open(Host.nextStarted(2000));
        ListView locations = (ListView) chooser.findViewById(R.id.locationSelectorList);
        locations.performItemClick(locations.getChildAt(1), 1, 1);
        ActionBarTabs northside = Host.open(Host.nextStarted(20000));
        // The new home screen takes the Northside title, and its Links tab shows that location's
        // own links.
        assertEquals("Calnevex Motors Northside", northside.getTitle().toString());
        tab(northside, "Links");
        assertTrue(Host.texts(northside).contains("Our Website | Twitter"));
    }

    /** Taps the tab of the home screen's tab strip with the given title. */
    private static void tab(ActionBarTabs home, String title) throws Exception {
        // Every child of tabsLayout is cast to TextView, so the strip must hold only TextViews.
        ViewGroup tabs = home.tabStrip.tabsLayout;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Labels must match exactly, case included; when no tab matches, the loop ends and the
            // test fails.
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(title)) {
                tabs.getChildAt(i).performClick();
                Host.run(500);
                return;
            }
        }
        fail("no tab " + title);
    }

    /** Clicks the clickable view around a shown text. */
    private static void clickShown(Activity activity, String text) throws Exception {
        // Occurrence 0 takes the first match in depth-first order.
        clickShown(activity, text, 0);
    }

    /** Clicks the clickable view around the given occurrence of a shown text. */
    private static void clickShown(Activity activity, String text, int occurrence) throws Exception {
        List<View> found = new ArrayList<View>();
        find(activity.getWindow().getDecorView(), text, found);
        // If fewer matches exist than occurrence + 1, get throws IndexOutOfBoundsException.
        View view = found.get(occurrence);
        // The climb stops only at a view with a click listener, so a text with no clickable
        // ancestor ends in an exception from a null parent or from the cast.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Host.run(500);
    }

    private static void find(View view, String text, List<View> found) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches;
        // isShown also requires every ancestor to be visible.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            found.add(view);
        }
        // A parent is tested before its children, which gives the depth-first order that
        // occurrence counts in.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** Taps the row of a list that shows the given text (rows scrolled out of sight included). */
    private static void tapRow(ListView list, String text) throws Exception {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build every row fresh, so rows never laid out
            // on screen are still checked.
            View row = list.getAdapter().getView(i, null, list);
            if (shows(row, text)) {
                // The position and adapter id passed here are the ones a real tap on that row
                // would deliver to the list's listener.
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                Host.run(500);
                return;
            }
        }
        fail("no row " + text);
    }

    private static boolean shows(View view, String text) {
        // Unlike find, visibility is checked on each view itself, and an INVISIBLE or GONE view
        // prunes its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The first matching TextView found ends the search with true.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
