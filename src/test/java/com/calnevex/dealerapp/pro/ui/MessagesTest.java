/*
 * Robolectric tests that drive the app's messages board end to end. Each test starts the app
 * through Host and opens the third tab, then checks list rows, started intents, posted
 * notifications and the records returned by DealerServer.posted. The checks cover titles, unread
 * markers, refresh, the detail buttons, push settings, device registration, pushes and geofenced
 * offers. The static helpers at the end play the user's taps and the platform's deliveries.
 * Helpers that open a screen read Host.nextStarted, so each call takes the intent started by the
 * tap just before it.
 */
package com.calnevex.dealerapp.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevex.dealerapp.Host;
import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.database.GeoMessageDbHelper;
import com.calnevex.dealerapp.pro.ui.inventory.InventoryListViewActivity;
import com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;
import com.calnevex.dealerapp.stub.DealerServer;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Test
    public void theMessagesTabListsTheLocationsMessagesNewestFirstUnreadMarkedAndRefreshDownloadsThemAgain() throws Exception {
        ActionBarTabs home = openMessagesTab(Host.startAtHome());

        // Titles are read from the laid-out rows top to bottom, so this string fixes both which
        // messages are shown and their order.
        assertEquals("[Pre-Owned Toyota Picks, Spring Service Special]", titles(home).toString());
        // unreadDots returns List<Integer>, so the expected string is built from the visibility
        // constants instead of literal numbers.
        assertEquals("[" + View.VISIBLE + ", " + View.VISIBLE + "]", unreadDots(home).toString());

        // Deleting the cached file first means the exists() check below can only pass if the
        // refresh wrote it again; assertTrue also fails if start-up never wrote the file.
        assertTrue(Host.app().deleteFile("pushmsgs.xml"));
        // The fragment's menu handler is called directly with a RoboMenuItem carrying the refresh
        // id, so no menu has to be inflated.
        home.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        Host.run(2000);
        assertTrue(Host.app().getFileStreamPath("pushmsgs.xml").exists());
        assertEquals("[Pre-Owned Toyota Picks, Spring Service Special]", titles(home).toString());
    }

    @Test
    public void refreshingWithoutANetworkKeepsTheMessagesListed() throws Exception {
        ActionBarTabs home = openMessagesTab(Host.startAtHome());
        ConnectivityManager connectivity = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection, so the refresh below cannot
        // download anything.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        home.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_refresh));
        Host.run(1000);

        // The list must stay visible and the loading layout GONE, so a failed refresh neither
        // hides the old messages nor leaves the spinner up.
        assertEquals(View.VISIBLE, home.findViewById(R.id.proPostBoardListView).getVisibility());
        assertEquals("[Pre-Owned Toyota Picks, Spring Service Special]", titles(home).toString());
        assertEquals(View.GONE, home.findViewById(R.id.ProPostBoardLoadingLayout).getVisibility());
    }

    @Test
    public void openingAMessageShowsItsTextImageAndAttachmentAndMarksItRead() throws Exception {
        ActionBarTabs home = openMessagesTab(Host.startAtHome());
        // Row 1 is the second row, which the first test shows to be the service special.
        final PushMessageDetailActivity detail = openMessage(home, 1);

        assertEquals("Spring Service Special", detail.subjectText.getText().toString());
        // startsWith is used because the web view receives the body as data that may carry more
        // after the opening text.
        assertTrue(shadowOf(detail.bodyView).getLastLoadDataWithBaseURL().data.startsWith("Save $25 on any service visit"));
        // The image arrives asynchronously, so the test polls rather than asserting at once.
        waitFor(new Check() {
            public boolean ok() {
                return detail.imageView.getDrawable() != null;
            }
        });

        detail.findViewById(R.id.pushMessageDetailAttachmentBtn).performClick();
        Intent attachment = Host.nextStarted(2000);
        // The expected URL is the appcenter string resource followed by the image path.
        assertEquals(Host.app().getString(R.string.appcenter) + "/images/coupon.png", attachment.getStringExtra("imageUrl"));
        final ImageActivity image = Host.open(attachment);
        waitFor(new Check() {
            public boolean ok() {
                return image.imageView.getDrawable() != null;
            }
        });
        assertEquals(View.GONE, image.progressBar.getVisibility());

        // Reopening the tab re-reads the board; the opened row's dot turns INVISIBLE (not GONE),
        // while the unopened row 0 keeps VISIBLE.
        openMessagesTab(home);
        assertEquals("[" + View.VISIBLE + ", " + View.INVISIBLE + "]", unreadDots(home).toString());
    }

    @Test
    public void aMessagesButtonsScheduleServiceWithItsCouponAndSearchTheMatchingInventory() throws Exception {
        ActionBarTabs home = openMessagesTab(Host.startAtHome());

        openMessage(home, 1).findViewById(R.id.pushMessageDetailScheduleBtn).performClick();
        Intent guide = Host.nextStarted(2000);
        assertEquals(ScheduleServiceGuideStep1.class.getName(), guide.getComponent().getClassName());
        // The schedule button passes the message's coupon code on to the first guide step.
        assertEquals("SPRING25", guide.getStringExtra("couponCode"));

        openMessage(home, 0).findViewById(R.id.pushMessageDetailInventoryBtn).performClick();
        Intent inventory = Host.nextStarted(5000);
        assertEquals(InventoryListViewActivity.class.getName(), inventory.getComponent().getClassName());
        // The inventory button turns the message's filters into a query fragment; the count of 2
        // agrees with the two ids listed in inventory_id.
        assertEquals("&inventory_id=CALN-DT,CALN-NS&new_used=used&make=Toyota&model=Tacoma,Corolla&year=2020,2022",
                inventory.getStringExtra("appendString"));
        assertEquals(2, inventory.getIntExtra("numOfVehicles", 0));
    }

    @Test
    public void anotherLocationsBoardHasItsOwnMessagesAndACallButtonDialsTheNumber() throws Exception {
        // Position 1 in the location selector is a different location, whose board holds three
        // messages instead of two.
        ActionBarTabs home = openMessagesTab(startAtHomeIn(1));
        assertEquals("[Pre-Owned Toyota Picks, Trade-In Appraisal Days, Spring Service Special]", titles(home).toString());

        Button call = (Button) openMessage(home, 1).findViewById(R.id.pushMessageDetailCallBtn);
        // The call button is labelled with the contact's name, not the number.
        assertEquals("North Side Sales Desk", call.getText().toString());
        call.performClick();
        Intent dial = Host.nextStarted(2000);
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:7025550142", dial.getDataString());
    }

    @Test
    public void thePushSettingsAreLoadedFromAndSavedToTheServer() throws Exception {
        ActionBarTabs home = openMessagesTab(Host.startAtHome());
        home.currentFragment.onOptionsItemSelected(new RoboMenuItem(R.id.notification_settings));
        NotificationSettingsActivity settings = Host.open(Host.nextStarted(2000));
        // All three categories start checked, as loaded from the server.
        assertTrue(settings.salesCheckBox.isChecked() && settings.serviceCheckBox.isChecked() && settings.generalCheckBox.isChecked());

        // performClick toggles the general box to unchecked.
        settings.generalCheckBox.performClick();
        settings.findViewById(R.id.notificationSettingsSaveBtn).performClick();
        Host.run(1000);
        assertTrue(settings.isFinishing());
        List<String> saved = new ArrayList<String>();
        for (Map<String, String> setting : DealerServer.posted("settings")) {
            // Only records for this device's token count, because other tests post settings for
            // the same kind.
            if (setting.get("device_token").equals(UserPrefs.getRegId(Host.app()))) {
                saved.add(setting.get("setting_type") + "=" + setting.get("setting_value"));
            }
        }
        // Exactly one record is expected, so only the changed setting is sent, not all three.
        assertEquals("[general=false]", saved.toString());

        // A fresh activity has to load its state again; unchecked general shows the saved value
        // came back.
        settings = Host.open(new Intent(Host.app(), NotificationSettingsActivity.class));
        assertTrue(settings.salesCheckBox.isChecked() && settings.serviceCheckBox.isChecked());
        assertFalse(settings.generalCheckBox.isChecked());
    }

    @Test
    public void theStartRegistersTheDeviceForPushesWithTheGcmId() throws Exception {
        Host.startAtHome();
        String registrationId = UserPrefs.getRegId(Host.app());
        // The registration id comes from the GCM registration made at start-up; only its prefix is
        // checked.
        assertTrue(registrationId.startsWith("gcm-com.calnevex.dealerapp-"));

        Map<String, String> device = null;
        // The loop keeps the last matching record, so a later registration of the same token wins.
        for (Map<String, String> posted : DealerServer.posted("devices")) {
            if (posted.get("device_token").equals(registrationId)) {
                device = posted;
            }
        }
        assertNotNull(device);
        assertEquals("101", device.get("location_id"));
        assertEquals("android", device.get("platform"));
    }

    @Test
    public void aPushPostsANotificationThatOpensTheMessagesTab() throws Exception {
        Host.startAtHome();
        // Builds the broadcast GCM delivers: the RECEIVE action with the app's package as category
        // and the message id and text as extras.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.calnevex.dealerapp")
                .putExtra("type", "push").putExtra("id", "501").putExtra("message", "Spring Service Special");
        // Host.run lets the receiver handle the broadcast and start its service. Robolectric only
        // records started services, so runService executes it by hand.
        Host.app().sendOrderedBroadcast(push, null);
        Host.run(200);
        runService(shadowOf(Host.app()).getNextStartedService());

        Notification notification = awaitNotification();
        assertEquals("Spring Service Special", shadowOf(notification).getContentTitle());
        // A big picture shows that the notification uses the big-picture style.
        assertNotNull(shadowOf(notification).getBigPicture());
        // The content intent's saved intent should open the tab activity on the messages fragment.
        ActionBarTabs tabs = Host.open(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(tabs.currentFragment instanceof PushMessageFragment);
        assertEquals("[Pre-Owned Toyota Picks, Spring Service Special]", titles(tabs).toString());
    }

    @Test
    public void enteringAnOffersGeofencePostsItsNotificationWhichOpensTheOfferAndPutsItOnTheBoard() throws Exception {
        // Clearing the static fences map first means the key-set check below sees only what this
        // start registers.
        LocationServices.GeofencingApi.fences.clear();
        ActionBarTabs home = openMessagesTab(Host.startAtHome());
        // fences maps an offer id to the PendingIntent that enterGeofence sends; geofences holds
        // the Geofence objects for the same ids.
        assertEquals("[502]", LocationServices.GeofencingApi.fences.keySet().toString());
        Geofence fence = LocationServices.GeofencingApi.geofences.get("502");
        // Latitude, longitude and radius are joined with spaces; the float radius prints as 250.0.
        assertEquals("36.1699 -115.1398 250.0", fence.latitude + " " + fence.longitude + " " + fence.radius);
        // An offer stays off the board until its fence fires.
        assertFalse(titles(home).contains("Welcome to Calnevex Downtown"));

        enterGeofence("502");
        Notification notification = awaitNotification();
        assertEquals("Welcome to Calnevex Downtown", shadowOf(notification).getContentTitle());
        // The fired fence is removed so it cannot fire again right away.
        assertTrue(LocationServices.GeofencingApi.fences.isEmpty());
        // After firing, the offer appears on the board between the two pushed messages.
        assertEquals("[Pre-Owned Toyota Picks, Welcome to Calnevex Downtown, Spring Service Special]", titles(openMessagesTab(home)).toString());

        // The content intent holds a stack of intents; the last one is the detail screen on top,
        // and the earlier ones form its back stack.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        PushMessageDetailActivity offer = Host.open(stack[stack.length - 1]);
        assertEquals("Welcome to Calnevex Downtown", offer.subjectText.getText().toString());
        offer.findViewById(R.id.pushMessageDetailUrlBtn).performClick();
        Intent web = Host.nextStarted(2000);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.calnevex.example/downtown", web.getStringExtra("url"));
    }

    @Test
    public void aFiredOfferStaysOnTheBoardForItsSleepIntervalAndIsThenArmedAgain() throws Exception {
        LocationServices.GeofencingApi.fences.clear();
        Host.startAtHome();
        enterGeofence("502");
        awaitNotification();

        // A relaunch must still show the fired offer and must not re-register its fence.
        ActionBarTabs home = openMessagesTab(startAgain());
        assertTrue(titles(home).contains("Welcome to Calnevex Downtown"));
        assertTrue(LocationServices.GeofencingApi.fences.isEmpty());

        SQLiteDatabase db = new GeoMessageDbHelper(Host.app()).getWritableDatabase();
        // Backdating dateTriggered moves the firing outside the sleep interval; the database is
        // closed before the next start reads it.
        db.execSQL("UPDATE geoMessages SET dateTriggered = '2020-01-01' WHERE messageId = '502'");
        db.close();
        home = openMessagesTab(startAgain());
        assertFalse(titles(home).contains("Welcome to Calnevex Downtown"));
        // Once the interval has passed, the offer leaves the board and its fence is armed again.
        assertEquals("[502]", LocationServices.GeofencingApi.fences.keySet().toString());
    }

    // ---- the user's steps and the platform's deliveries

    static ActionBarTabs openMessagesTab(ActionBarTabs home) throws InterruptedException {
        // Child 2 of the tab layout is the third tab; the same activity is returned so calls can
        // be chained.
        home.tabStrip.tabsLayout.getChildAt(2).performClick();
        Host.run(1500);
        return home;
    }

    static PushMessageDetailActivity openMessage(ActionBarTabs home, int row) throws Exception {
        ListView list = (ListView) home.findViewById(R.id.proPostBoardListView);
        // getChildAt reaches only rows that are laid out, so row must be on screen; it is passed
        // as both position and id.
        list.performItemClick(list.getChildAt(row), row, row);
        return Host.open(Host.nextStarted(2000));
    }

    static List<String> titles(Activity home) {
        ListView list = (ListView) home.findViewById(R.id.proPostBoardListView);
        List<String> titles = new ArrayList<String>();
        // Counts laid-out children, not adapter items, so rows scrolled out of view are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.postBoardMessageTitle)).getText().toString());
        }
        return titles;
    }

    static List<Integer> unreadDots(Activity home) {
        ListView list = (ListView) home.findViewById(R.id.proPostBoardListView);
        List<Integer> dots = new ArrayList<Integer>();
        for (int i = 0; i < list.getChildCount(); i++) {
            dots.add(list.getChildAt(i).findViewById(R.id.postBoardMessageUnreadDot).getVisibility());
        }
        return dots;
    }

    /** As Host.startAtHome, choosing the location at the given position. */
    static ActionBarTabs startAtHomeIn(int locationIndex) throws Exception {
        Host.launch();
        Activity screen = Host.open(Host.nextStarted(20000));
        // Every screen before the tabs either shows the location list, where the given position is
        // tapped, or is moved on with tapForward.
        while (!(screen instanceof ActionBarTabs)) {
            ListView locations = (ListView) screen.findViewById(R.id.locationSelectorList);
            if (locations != null) {
                locations.performItemClick(locations.getChildAt(locationIndex), locationIndex, locationIndex);
            } else {
                Host.tapForward(screen);
            }
            screen = Host.open(Host.nextStarted(20000));
        }
        return (ActionBarTabs) screen;
    }

    /** Starts the app again from the launcher; with a location chosen before, it goes to the home screen. */
    static ActionBarTabs startAgain() throws Exception {
        Host.launch();
        return Host.open(Host.nextStarted(20000));
    }

    /** What Play Services does when the device enters a fence: sends the fence's PendingIntent with the crossing. */
    static void enterGeofence(String id) throws Exception {
        // Sends the fence's PendingIntent with transition 1, which is
        // Geofence.GEOFENCE_TRANSITION_ENTER, and the fence id, then runs the service the intent
        // started.
        LocationServices.GeofencingApi.fences.get(id).send(Host.app(), 0,
                new Intent().putExtra("gms_transition", 1).putExtra("gms_geofence_ids", new String[] {id}));
        runService(shadowOf(Host.app()).getNextStartedService());
    }

    /** Runs the intent service that an intent names, as the system does with a started service. */
    static void runService(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named component is not an IntentService.
        Class<? extends IntentService> type = Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class);
        // startCommand is given flags 0 and start id 1.
        Robolectric.buildIntentService(type, intent).create().startCommand(0, 1);
    }

    static Notification awaitNotification() throws InterruptedException {
        final NotificationManager manager = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(new Check() {
            public boolean ok() {
                return shadowOf(manager).getAllNotifications().size() > 0;
            }
        });
        // The first posted notification is returned; any later ones are ignored.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    interface Check {
        boolean ok();
    }

    static void waitFor(Check check) throws InterruptedException {
        // Tries up to 100 rounds of Host.run(50); the check is evaluated once more in the final
        // assert, so a condition still false fails the test.
        for (int i = 0; i < 100 && !check.ok(); i++) {
            Host.run(50);
        }
        assertTrue(check.ok());
    }
}
