/*
 * Robolectric tests for the toolkit's tools: the loan calculator, parking assistant, flashlight,
 * rewards points lookup and roadside assistance. Each test calls openTool, which reaches home
 * through Host, clicks the Toolkit tile and then the grid item with the tool's label, and opens
 * the activity that click started. Input goes through type, which focuses a field, sets its text
 * and lets queued work run. Results are read back as view text, toasts, dialogs, scheduled alarms,
 * notifications, stored preferences or started intents. Robolectric shadows supply location fixes,
 * the camera, the telephony feature and the alarm and notification services.
 */
package com.calnevex.dealerapp.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnevex.dealerapp.Host;
import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ToolkitToolsTest {
    @Test
    public void theLoanCalculatorGivesThePaymentOfAPriceAndItsAffordabilityModeThePriceAPaymentAffords() throws Exception {
        // Each typed field triggers a recalculation, and the asserted payment depends on all seven
        // values together.
        LoanCalculatorActivity loan = openTool("Loan Calculators");
        type(loan, R.id.loanCalculatorAmount, "20000");
        type(loan, R.id.loanCalculatorDownPayment, "2000");
        type(loan, R.id.loanCalculatorFee, "500");
        type(loan, R.id.loanCalculatorInsurance, "25");
        type(loan, R.id.loanCalculatorRate, "6");
        type(loan, R.id.loanCalculatorTax, "5");
        type(loan, R.id.loanCalculatorTerm, "60");
        assertEquals("Monthly Payment | $401.99", shown(loan));

        // Navigation item 1 is the affordability mode, where the amount field takes a monthly
        // payment and the result is a price.
        loan.getSupportActionBar().setSelectedNavigationItem(1);
        Host.run(300);
        type(loan, R.id.loanCalculatorAmount, "401.99");
        // Typing the rounded payment 401.99 back gives 20,000.02 rather than 20,000, because that
        // payment was already rounded to cents.
        assertEquals("Vehicle Price You Can Afford | $20,000.02", shown(loan));

        loan.getSupportActionBar().setSelectedNavigationItem(0);
        Host.run(300);
        // Going back to item 0 shows the first mode's payment again, not one worked out from the
        // 401.99 now in the amount field.
        assertEquals("Monthly Payment | $401.99", shown(loan));
    }

    @Test
    public void withoutAPriceOrTermNothingIsCalculatedAndOtherEmptyFieldsCountAsZeroAndAreFilledOnLeaving() throws Exception {
        LoanCalculatorActivity loan = openTool("Loan Calculators");
        type(loan, R.id.loanCalculatorAmount, "12000");
        // A price alone, with the term still empty, gives this message and no payment.
        assertEquals("Monthly Payment | Cannot calculate payments with this value.", shown(loan));

        type(loan, R.id.loanCalculatorTerm, "48");
        // With every other field empty and counted as zero, the payment is plain division: 12000 /
        // 48 = 250.00.
        assertEquals("Monthly Payment | $250.00", shown(loan));

        for (int field : new int[] {R.id.loanCalculatorAmount, R.id.loanCalculatorDownPayment, R.id.loanCalculatorRate,
                R.id.loanCalculatorTax, R.id.loanCalculatorTerm}) {
            // Focusing each field in turn takes focus from the one before, which fills or formats
            // it; the term is focused last, never loses focus and so is not checked.
            loan.findViewById(field).requestFocus();
        }
        // Each field has its own format on leaving: two decimals for amount and rate, one for tax,
        // a whole number for the down payment.
        assertEquals("12000.00", text(loan, R.id.loanCalculatorAmount));
        assertEquals("0", text(loan, R.id.loanCalculatorDownPayment));
        assertEquals("0.00", text(loan, R.id.loanCalculatorRate));
        assertEquals("0.0", text(loan, R.id.loanCalculatorTax));
        // Filling in the empty fields leaves the payment unchanged.
        assertEquals("Monthly Payment | $250.00", shown(loan));
    }

    @Test
    public void theParkingAssistantRemembersWhereTheCarIsCountsTheMeterDownAndItsReminderOpensIt() throws Exception {
        ParkingAssistantActivity parking = openTool("Parking Assistant");
        parking.findViewById(R.id.parkingAssistantParkHereBtn).performClick();
        // Before any location fix has arrived, the park button shows this toast.
        assertEquals("Your location is not known yet.", ShadowToast.getTextOfLatestToast());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(36.1699);
        fix.setLongitude(-115.1398);
        // The shadow location manager delivers this fix, and the next tap stores it and shows it
        // with five decimals, so 36.1699 becomes 36.16990.
        shadowOf((LocationManager) parking.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        parking.findViewById(R.id.parkingAssistantParkHereBtn).performClick();
        assertEquals("Parked at 36.16990, -115.13980", text(parking, R.id.parkingAssistantParkedLocation));

        parking.findViewById(R.id.parkingAssistantMeterBtn).performClick();
        TimePickerDialog meter = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The meter is set to 1 hour 0 minutes, and after 2 seconds of main looper time the
        // countdown reads 0:59:5 and one more digit.
        meter.updateTime(1, 0);
        meter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(parking, R.id.parkingAssistantMeterBtn), text(parking, R.id.parkingAssistantMeterBtn).matches("0:59:5\\d\\s*Meter Time Left"));

        parking.findViewById(R.id.parkingAssistantReminderBtn).performClick();
        AlertDialog reminder = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) shadowOf(reminder).getView()).setSelection(1);
        reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(100);
        assertEquals("Reminder 10 minutes before", text(parking, R.id.parkingAssistantReminderBtn));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) parking.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // A 60 minute meter with a reminder 10 minutes before puts the alarm about 50 minutes
        // ahead; rounding to whole minutes absorbs the seconds that have passed.
        assertEquals(50, Math.round((alarm.triggerAtTime - System.currentTimeMillis()) / 60000.0));
        // Firing the alarm by hand posts the reminder notification whose ticker text is checked
        // next.
        alarms.fireAlarm(alarm);
        Host.run(300);
        Notification notification = shadowOf((NotificationManager) parking.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Your parking meter expires in 10 minutes.", notification.tickerText.toString());

        // Sending the notification's intent reopens the parking screen, which must show the saved
        // place, the reminder and a running countdown; the seconds pattern is looser because more
        // time has passed.
        notification.contentIntent.send();
        ParkingAssistantActivity reopened = Host.open(Host.nextStarted(3000));
        assertEquals("Parked at 36.16990, -115.13980", text(reopened, R.id.parkingAssistantParkedLocation));
        assertEquals("Reminder 10 minutes before", text(reopened, R.id.parkingAssistantReminderBtn));
        assertTrue(text(reopened, R.id.parkingAssistantMeterBtn).matches("0:59:\\d\\d\\s*Meter Time Left"));
    }

    @Test
    public void theFlashlightTurnsTheCameraLightOnAndOff() throws Exception {
        FlashlightActivity flashlight = openTool("Flashlight");
        flashlight.findViewById(R.id.flashlightButton).performClick();
        // The camera is read from the activity's field so it can still be checked after the second
        // tap releases it.
        Camera camera = flashlight.camera;
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals("Turn Off", text(flashlight, R.id.flashlightButton));

        flashlight.findViewById(R.id.flashlightButton).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        // Turning off sets the flash mode to off and releases the camera.
        assertTrue(shadowOf(camera).isReleased());
        assertEquals("Turn On", text(flashlight, R.id.flashlightButton));
    }

    @Test
    public void rewardsPointsShowTheBalanceOfAKnownCardAndTheServersErrorForAnUnknownOne() throws Exception {
        NCompassTracActivity rewards = openTool("Rewards Points");
        // With an unknown card number the server's error shows as a toast and the inputs stay
        // visible for another try.
        type(rewards, R.id.nCompassCardNumber, "6000000000000");
        type(rewards, R.id.nCompassZipCode, "89101");
        rewards.findViewById(R.id.nCompassLookupBtn).performClick();
        Host.run(3000);
        assertEquals("We could not find a rewards card with that number.", ShadowToast.getTextOfLatestToast());
        assertTrue(rewards.findViewById(R.id.nCompassInputsLayout).isShown());

        // Only the card number changes; the zip code typed earlier is kept.
        type(rewards, R.id.nCompassCardNumber, "6001234567890");
        rewards.findViewById(R.id.nCompassLookupBtn).performClick();
        Host.run(3000);
        // A found card hides the inputs and shows the name and balance, and the first word of that
        // name is saved as the user's first name.
        assertFalse(rewards.findViewById(R.id.nCompassInputsLayout).isShown());
        assertEquals("Jane Driver", text(rewards, R.id.nCompassName));
        assertEquals("2,450 points", text(rewards, R.id.nCompassBalance));
        assertEquals("Jane", UserPrefs.getFirstName(rewards));
    }

    @Test
    public void roadsideAssistanceListsTheManufacturersNumbersAndATapOffersTheCallOnAPhone() throws Exception {
        RoadsideAssistanceActivity roadside = openTool("Roadside Assistance");
        // Host.texts joins the screen's shown texts with " | ", so this checks the two name and
        // number rows and the title text in one string.
        assertEquals("Ford | 800-555-0150 | Toyota | 800-555-0160 | Roadside Assistance", Host.texts(roadside));
        ListView list = (ListView) roadside.findViewById(R.id.roadsideAssistanceListView);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Without the telephony feature a tap shows a toast and opens no dialog; no alert dialog
        // has appeared earlier in this test, so null proves it.
        assertEquals("This device cannot make phone calls.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Once telephony is reported, the same tap asks for confirmation, and its positive button
        // starts a call intent for the row's number.
        shadowOf(roadside.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Would you like to call \n800-555-0150", shadowOf(call).getMessage().toString());
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = Host.nextStarted(1000);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:800-555-0150", dial.getDataString());
    }

    /** Starts the app, taps the home screen's Toolkit tile and the tool's item in the toolkit grid; returns the tool. */
    private static <T extends Activity> T openTool(String label) throws Exception {
        ActionBarTabs home = Host.startAtHome();
        // Occurrence 1, the second shown Toolkit text, is the tile's label, and the loop climbs to
        // its clickable ancestor.
        View tile = shownText(home.getWindow().getDecorView(), "Toolkit", 1);
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        Host.run(500);
        GridView grid = (GridView) home.findViewById(R.id.toolKitGridView);
        // Every grid item holding the label as a shown text is clicked, so the label must match
        // the item's text exactly.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (shownText(grid.getChildAt(i), label, 0) != null) {
                grid.getChildAt(i).performClick();
            }
        }
        // The cast to T is unchecked, so the caller's type must match the activity that the item
        // started.
        return Host.open(Host.nextStarted(3000));
    }

    /** The given occurrence of a shown TextView with the text inside a view (null when there is none). */
    private static View shownText(View view, String text, int occurrence) {
        java.util.List<View> found = new java.util.ArrayList<View>();
        collect(view, text, found);
        return found.size() > occurrence ? found.get(occurrence) : null;
    }

    private static void collect(View view, String text, java.util.List<View> found) {
        // Depth-first with a parent before its children, so occurrence numbers follow tree order;
        // views that are not shown are skipped.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** Types into a field as the keyboard does: a text change, after which the screen's tasks run. */
    private static void type(Activity activity, int field, String value) throws Exception {
        EditText edit = (EditText) activity.findViewById(field);
        // Focus comes first so that moving to another field later makes this one lose focus, which
        // the empty-fields test relies on.
        edit.requestFocus();
        edit.setText(value);
        Host.run(100);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The loan calculator's result label and result. */
    private static String shown(LoanCalculatorActivity loan) {
        // Joined with " | " so one assertion checks both the label, which names the mode, and the
        // value.
        return text(loan, R.id.loanCalculatorResultLabel) + " | " + text(loan, R.id.loanCalculatorResult);
    }
}
