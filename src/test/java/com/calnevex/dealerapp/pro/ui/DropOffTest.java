/*
 * Drives the vehicle drop-off flow through the app's screens under Robolectric, with DealerServer
 * acting as the dealer: tests set statuses, send dealer messages and request payments on the
 * server, then check the drop-off screen, notifications, the widget and the garage. Each test
 * starts a new user with a vehicle and requests an appointment with helpers from
 * ScheduleServiceTest, then reads the drop-off id with dropOffId. Pushes go through push, which
 * sends the broadcast and then runs the started IntentService itself, since Robolectric only
 * records started services. The After method turns payment approval off again so an approving test
 * cannot affect the next.
 */
package com.calnevex.dealerapp.pro.ui;

import static com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceTest.chooseRows;
import static com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceTest.dropOffId;
import static com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceTest.newUserWithVehicle;
import static com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceTest.openVehicle;
import static com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceTest.requestAppointment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calnevex.dealerapp.Host;
import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.MyWidgetProvider;
import com.calnevex.dealerapp.pro.logic.HomeTileType;
import com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;
import com.calnevex.dealerapp.stub.DealerServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DropOffTest {

    @After
    public void declinePaymentsAgain() {
        DealerServer.approvePayments(false);
    }

    @Test
    public void theDroppedOffVehiclesScreenShowsItsStatusItemsAndChat_andAMessageSentIsKeptForTheNextFetch() throws Exception {
        // Index 0 chooses the first location for the new user.
        ActionBarTabs garage = newUserWithVehicle(0);
        requestAppointment(openVehicle(garage), 0, 0, 0, 0);
        String id = dropOffId("My Escape");
        // The drop-off is moved through confirming to dropped_off on the server, as the dealer
        // would, before the screen is opened.
        DealerServer.setDropOffStatus(id, "confirming");
        DealerServer.setDropOffStatus(id, "dropped_off");
        DealerServer.sendDealerMessage(id, "We found a worn belt.");

        VehicleDropOffActivity screen = openDropOff(garage);
        // The screen's texts open with the status, the appointment time and a field showing No;
        // the four zeros passed to requestAppointment read back as the next best date and time.
        assertTrue(Host.texts(screen).startsWith("Dropped Off | At the next best date and time | No"));
        assertTrue(Host.texts(screen).contains("We found a worn belt."));
        // Tapping Service Items shows the items list; tapping Message Center switches back to the
        // chat, where the message input lives.
        Host.tap(screen, "Service Items");
        assertEquals(View.VISIBLE, screen.serviceItemsList.getVisibility());
        assertEquals("Oil Change", screen.serviceItemsList.getAdapter().getItem(0));
        Host.tap(screen, "Message Center");

        ((EditText) screen.findViewById(R.id.proVdoMessageInput)).setText("Is it ready?");
        // The sent message shows at once, before any refetch.
        Host.tap(screen, "Send");
        assertTrue(Host.texts(screen).contains("Is it ready?"));
        // Host.back pauses and resumes the screen; the message then reappears followed by the "You
        // - " sender line, showing that the server kept it for the next fetch.
        Host.back(screen);
        assertTrue(Host.texts(screen).contains("Is it ready? | You - "));
    }

    @Test
    public void theAppointmentIsEditedFromTheScreen_andTheDropOffIsCancelled() throws Exception {
        ActionBarTabs garage = newUserWithVehicle(0);
        // Year, month, day and slot are given here: month 2 reads back as March, so months count
        // from zero, and slot 0 reads back as Morning.
        requestAppointment(openVehicle(garage), 2031, 2, 14, 0);
        String id = dropOffId("My Escape");
        VehicleDropOffActivity screen = openDropOff(garage);
        assertTrue(Host.texts(screen).startsWith("Confirming | Friday, March 14, 2031 | Morning"));

        // Editing re-enters the schedule guide at its third step, and the walk then goes through
        // the summary, which posts the changed drop-off.
        Host.tap(screen, "Edit Appointment");
        Activity step3 = Host.open(Host.nextStarted(3000));
        chooseRows(step3, R.id.ScheduleServiceGuide3ListView, 0);
        Host.tap(step3, "Next");
        Activity summary = Host.open(Host.nextStarted(3000));
        // The summary shown for an edit lists no service advisor.
        assertFalse(Host.texts(summary).contains("Service advisor"));
        Host.tap(summary, "Next");
        // The returned intent is ignored; the call only gives the post time to reach the server.
        Host.nextStarted(5000);
        // Row 0 of the step-three list chose the next best time, so the last drop_offs post
        // carries the same id, next_best and the items joined with a trailing comma, for example
        // "Oil Change," for one item.
        Map<String, String> sent = last(DealerServer.posted("drop_offs"));
        assertEquals(id + " next_best Oil Change,", sent.get("drop_off_id") + " " + sent.get("datetime_type") + " " + sent.get("service_items"));
        Host.back(screen);
        assertTrue(Host.texts(screen).startsWith("Confirming | At the next best date and time"));
        assertTrue(Host.texts(screen).contains("We received your changes."));

        // Cancelling finishes the screen. dropOffId then reads "0", and the vehicle detail offers
        // scheduling a drop-off again.
        Host.tap(screen, "Cancel Drop Off");
        Host.run(1000);
        assertTrue(screen.isFinishing());
        assertEquals("0", dropOffId("My Escape"));
        assertTrue(Host.texts(openVehicle(garage)).contains("Schedule Service | Drop Off"));
    }

    @Test
    public void aStatusPushNotifiesWhileTheScreenIsClosed_refreshesItWhileOpen_andClosedSavesTheServiceHistory() throws Exception {
        ActionBarTabs garage = newUserWithVehicle(0);
        // This time the appointment is requested from the home screen's tab instead of from the
        // vehicle detail.
        requestAppointment(homeScreen(garage), 0, 0, 0, 0);
        String id = dropOffId("My Escape");
        NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);

        DealerServer.setDropOffStatus(id, "confirming");
        // While the screen is closed, the push posts one notification whose text is the push
        // message. Its content intent opens the drop-off screen, which shows Pending Drop Off.
        push(id, "confirmed", "Your appointment is confirmed.");
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Your appointment is confirmed.", shadowOf(posted.get(0)).getContentText().toString());
        VehicleDropOffActivity screen = Host.open(shadowOf(posted.get(0).contentIntent).getSavedIntent());
        assertTrue(Host.texts(screen).startsWith("Pending Drop Off"));

        // Notifications are cleared first, so the count of zero below shows that the open screen
        // took the push and refreshed itself instead of notifying.
        notifications.cancelAll();
        DealerServer.setDropOffStatus(id, "dropped_off");
        push(id, "dropped_off", "Your vehicle has been checked in.");
        assertTrue(Host.texts(screen).startsWith("Dropped Off"));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        // A start with the isVDOMessage extra goes from the splash screen to a screen showing the
        // dropped-off status.
        Robolectric.buildActivity(SplashScreen.class, new Intent(Intent.ACTION_MAIN).setClass(Host.app(), SplashScreen.class).putExtra("isVDOMessage", true)).setup();
        assertTrue(Host.texts(Host.open(Host.nextStarted(20000))).startsWith("Dropped Off"));

        // Closing the visit frees the vehicle for a new drop-off and adds its item to the service
        // history as Completed.
        DealerServer.setDropOffStatus(id, "closed");
        push(id, "closed", "Your service visit is closed. Thank you!");
        // The tabs were left on the home screen, so they are switched back to My Garage before the
        // vehicle is opened.
        Host.tap(garage, "My Garage");
        Activity detail = openVehicle(garage);
        assertTrue(Host.texts(detail).contains("Schedule Service | Drop Off"));
        Host.tap(detail, "Service History");
        assertTrue(Host.texts(Host.open(Host.nextStarted(3000))).contains("Oil Change | Completed"));
    }

    @Test
    public void theInvoiceIsPaidByCardFromTheChat_declinedUnlessTheDealerApproves_andNoThanksDeclinesIt() throws Exception {
        ActionBarTabs garage = newUserWithVehicle(0);
        requestAppointment(openVehicle(garage), 0, 0, 0, 0);
        String id = dropOffId("My Escape");
        DealerServer.setDropOffStatus(id, "confirming");
        DealerServer.setDropOffStatus(id, "dropped_off");
        // requestPayment returns the payment message id, which the invoice URL carries as
        // message_id.
        String invoice = DealerServer.requestPayment(id, "120.50");
        VehicleDropOffActivity screen = openDropOff(garage);

        // The newest request's make-payment button opens a web screen that loads the invoice from
        // the R.string.appcenter address.
        Activity web = tapInChat(screen, R.id.proChatPaymentMakePaymentBtn);
        assertEquals(Host.app().getString(R.string.appcenter) + "/api/vehicle_drop_offs/invoice?message_id=" + invoice,
                shadowOf((WebView) web.findViewById(R.id.proPaymentWebview)).getLastLoadedUrl());
        // Payments are declined until approvePayments(true), so this answer is titled Sorry;
        // amounts show two decimals, for example 80 becomes $80.00.
        assertEquals("Sorry", pay(web, "Would you like to charge $120.50 to your credit card?"));

        DealerServer.approvePayments(true);
        DealerServer.requestPayment(id, "80");
        // Resuming the drop-off screen lets the chat pick up the new request before its button is
        // looked for.
        Host.back(screen);
        assertEquals("Transaction Approved!", pay(tapInChat(screen, R.id.proChatPaymentMakePaymentBtn), "Would you like to charge $80.00 to your credit card?"));

        DealerServer.requestPayment(id, "15");
        Host.back(screen);
        // No Thanks opens no screen but asks for confirmation; the negative button of that dialog
        // declines, and the chat then shows the decline text.
        tapInChat(screen, R.id.proChatPaymentNoThanksBtn);
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        sure.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.run(1000);
        Host.back(screen);
        assertTrue(Host.texts(screen).contains("I will pay when I pick up my vehicle."));
    }

    @Test
    public void theWidgetShowsScheduleServiceOrTheStatusOfTheVehicleInService_andOpensItsScreen() throws Exception {
        ActionBarTabs garage = newUserWithVehicle(0);
        AppWidgetManager widgets = AppWidgetManager.getInstance(Host.app());
        // The new widget shows Schedule Service in its blank view, and a click on it starts step
        // one of the schedule guide.
        int widget = shadowOf(widgets).createWidget(MyWidgetProvider.class, R.layout.pro_widget);
        View view = shadowOf(widgets).getViewFor(widget);
        assertEquals("Schedule Service", ((TextView) view.findViewById(R.id.proWidgetBlank)).getText().toString());
        view.performClick();
        assertEquals(ScheduleServiceGuideStep1.class.getName(), Host.nextStarted(2000).getComponent().getClassName());

        requestAppointment(homeScreen(garage), 0, 0, 0, 0);
        String id = dropOffId("My Escape");
        DealerServer.setDropOffStatus(id, "confirming");
        DealerServer.setDropOffStatus(id, "dropped_off");
        DealerServer.setDropOffStatus(id, "in_progress");
        push(id, "in_progress", "Work on your vehicle has started.");
        // The update broadcast is sent with the widget's id so that the provider redraws it with
        // the in-progress status; the view is then fetched again to read the redrawn state.
        Host.app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(Host.app(), MyWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widget}));
        Host.run(200);
        view = shadowOf(widgets).getViewFor(widget);
        assertEquals("In Progress", ((TextView) view.findViewById(R.id.proWidgetText)).getText().toString());
        view.performClick();
        assertTrue(Host.texts(Host.open(Host.nextStarted(2000))).startsWith("In Progress"));
        // Back on My Garage, the vehicle detail counts the items still open, here one.
        garage.selectTab(HomeTileType.MY_GARAGE);
        Host.run(500);
        assertTrue(Host.texts(openVehicle(garage)).contains("Service in progress: 1 Item remaining"));
    }

    // ---- the user's steps and the platform's deliveries

    /** From My Garage to the home screen's tab. */
    static ActionBarTabs homeScreen(ActionBarTabs tabs) throws InterruptedException {
        tabs.selectTab(HomeTileType.HOMESCREEN);
        // The wait lets the tab switch finish before the caller reads the screen.
        Host.run(500);
        return tabs;
    }

    /** From My Garage: the vehicle's detail, then its Service Details. */
    static VehicleDropOffActivity openDropOff(ActionBarTabs garage) throws Exception {
        // Host.tap already waits 500 ms after the click; nextStarted then allows up to 3 seconds
        // for the drop-off screen's intent.
        Host.tap(openVehicle(garage), "Service Details");
        return Host.open(Host.nextStarted(3000));
    }

    /** Taps a button of the newest payment request in the chat; returns the screen it opens, if any. */
    static Activity tapInChat(VehicleDropOffActivity screen, int button) throws Exception {
        // Rows are scanned from the last one down, so the newest request whose button layout is
        // still visible wins; answered requests with a hidden layout are skipped.
        for (int row = screen.chatAdapter.getCount() - 1; row >= 0; row--) {
            // Each row is built fresh from the adapter with no recycled view, so requests scrolled
            // out of sight are found too.
            View item = screen.chatAdapter.getView(row, null, screen.chatList);
            if (item.findViewById(button) != null && item.findViewById(R.id.proChatPaymentBtnLayout).getVisibility() == View.VISIBLE) {
                item.findViewById(button).performClick();
                // Buttons that open no screen give null after the 500 ms wait, and null is
                // returned, as for No Thanks.
                Intent next = Host.nextStarted(500);
                return next == null ? null : Host.open(next);
            }
        }
        // Reached when no row has the button with its layout visible.
        throw new AssertionError("no payment request to answer");
    }

    /** On the invoice: pays by card, confirms the charge; returns the title of the answer, after which the screen opens again. */
    static String pay(Activity invoice, String confirmation) throws Exception {
        Host.tap(invoice, "Pay by Card");
        Activity form = Host.open(Host.nextStarted(2000));
        ((EditText) form.findViewById(R.id.proPaymentCardCreditCardNumber)).setText("4111111111111111");
        ((EditText) form.findViewById(R.id.proPaymentCardExpDate)).setText("12/30");
        ((EditText) form.findViewById(R.id.proPaymentCardCVV)).setText("123");
        Host.tap(form, "Submit Payment");
        // Submitting shows a confirmation whose message states the amount, and its positive button
        // sends the charge.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(confirmation, shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(1500);
        // After the 1500 ms wait, the newest dialog is the server's answer: its title is returned,
        // and its button starts the drop-off screen again, which is checked by class name.
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(VehicleDropOffActivity.class.getName(), Host.nextStarted(2000).getComponent().getClassName());
        return shadowOf(answer).getTitle().toString();
    }

    /** What GCM does with a status push of the dealer's server: the broadcast, then the service that it starts. */
    static void push(String dropOffId, String status, String message) throws Exception {
        // The push carries type vdo, the drop-off id, the status as msg_type and the text as
        // message, under the receive action with the package as category.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.calnevex.dealerapp")
                .putExtra("type", "vdo").putExtra("drop_off_id", dropOffId).putExtra("msg_type", status).putExtra("message", message);
        // The receiver must start a service, because a null from getNextStartedService would fail
        // on the line after next.
        Host.app().sendOrderedBroadcast(push, null);
        Host.run(200);
        Intent service = shadowOf(Host.app()).getNextStartedService();
        // The service class is taken from the intent's component and run through one create and
        // startCommand; the wait that follows lets the work it posts finish.
        Robolectric.buildIntentService(Class.forName(service.getComponent().getClassName()).asSubclass(IntentService.class), service)
                .create().startCommand(0, 1);
        Host.run(1500);
    }

    /**
     * Returns the newest record; an empty list throws IndexOutOfBoundsException.
     */
    static Map<String, String> last(List<Map<String, String>> records) {
        return records.get(records.size() - 1);
    }
}
