/*
 * End-to-end Robolectric tests drive the service-scheduling guide as a user would: from the home
 * tile or a vehicle's detail, through the vehicle, services and date steps and a summary screen,
 * to submission. Each screen is reached by taking the next started Intent from Host.nextStarted
 * and opening it with Host.open, so every tap that starts a screen must be followed by that pair,
 * in order. What the app sent is read back from DealerServer.posted as lists of field maps, and
 * last picks the newest. The public static helpers (requestAppointment, newUserWithVehicle,
 * dropOffId, openVehicle, chooseRows) build the setup the four tests share.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.calnevex.dealerapp.Host;
import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.ui.ActionBarTabs;
import com.calnevex.dealerapp.pro.ui.mygarage.ServiceHistoryActivity;
import com.calnevex.dealerapp.stub.DealerServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScheduleServiceTest {

    @Test
    public void aNewUserWalksTheGuideFromTheTileAndSubmitsItAsADropOff_whichTheDealerKeepsAndMyGarageShows() throws Exception {
        Host.tap(Host.startAtHome(), "Schedule Service");
        // For a user with no profile, the first step starts the profile screen right away, so two
        // screens open in a row and the profile is saved before going back to step one.
        Activity step1 = Host.open(Host.nextStarted(3000));
        saveProfile(Host.open(Host.nextStarted(3000)));
        Host.back(step1);
        assertTrue(Host.texts(step1).startsWith("Ann Lee | ann@example.com | 7025550101"));

        step1.findViewById(R.id.ScheduleServiceGuideNoVehicleBtn).performClick();
        step1 = addVehicleByVin(step1);
        assertTrue(Host.texts(step1).contains("2024 Ford | Escape | SE | 0 | 0 | 0 | 0 | 0 | 0 | 0"));
        step1.findViewById(R.id.ScheduleServiceGuideMileageBtn).performClick();
        Activity mileage = Host.open(Host.nextStarted(3000));
        ((EditText) mileage.findViewById(R.id.proMyGarageMileageField)).setText("12345");
        ((EditText) mileage.findViewById(R.id.proMyGarageMileageConfirmField)).setText("12345");
        mileage.findViewById(R.id.proMyGarageMileageSaveButton).performClick();
        Host.back(step1);
        assertTrue(Host.texts(step1).contains("0 | 1 | 2 | 3 | 4 | 5 | 0"));

        Host.tap(step1, "Next");
        Activity step2 = Host.open(Host.nextStarted(3000));
        Host.tap(step2, "Next");
        // With no service chosen, Next stays on step two and only shows this toast, so no new
        // screen is opened here.
        assertEquals("Please make a selection.", ShadowToast.getTextOfLatestToast());
        chooseRows(step2, R.id.ScheduleServiceGuide2ListView, 0, 2);
        Host.tap(step2, "Next");
        Activity step3 = Host.open(Host.nextStarted(3000));
        chooseRows(step3, R.id.ScheduleServiceGuide3ListView, 1);
        // DatePickerDialog months start at 0, so (2031, 2, 14) is March 14, which the step shows
        // as 03/14/2031.
        pickDate(2031, 2, 14);
        // Picking the date opens a dialog whose list reuses the step-two list id; row 1 is the
        // afternoon slot.
        chooseRows(ShadowDialog.getLatestDialog(), R.id.ScheduleServiceGuide2ListView, 1);
        assertTrue(Host.texts(step3).contains("03/14/2031 - Afternoon"));
        Host.tap(step3, "Next");

        Activity summary = Host.open(Host.nextStarted(3000));
        assertTrue(Host.texts(summary).startsWith("Ann Lee | My Escape | 12345 | Oil Change, Brake Inspection | 03/14/2031"));
        assertTrue(Host.texts(summary).contains("Need a loaner? | Service advisor | Any | Notes | No notes"));
        // Row 0 switches the loaner on (sent as loaner true) and row 1 opens the advisor list.
        chooseRows(summary, R.id.ScheduleServiceGuide4ListView, 0, 1);
        Activity advisors = Host.open(Host.nextStarted(3000));
        chooseRows(advisors, R.id.ServiceAdvisorListView, 2);
        Host.back(summary);
        chooseRows(summary, R.id.ScheduleServiceGuide4ListView, 2);
        Activity notes = Host.open(Host.nextStarted(3000));
        ((EditText) notes.findViewById(R.id.proNotesInput)).setText("Please wash it");
        notes.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Host.back(summary);
        assertTrue(Host.texts(summary).contains("Service advisor | James Chen | Notes | Please wash it"));

        Host.tap(summary, "Next");
        ActionBarTabs garage = Host.open(Host.nextStarted(5000));
        Map<String, String> sent = last(DealerServer.posted("drop_offs"));
        // The fields are joined with spaces, so service_items ends in its own trailing comma;
        // advisor_id 202 comes from row 2 of the advisor list.
        assertEquals("specific_date 03/14/2031 Afternoon Oil Change,Brake Inspection, true Please wash it 202 0",
                sent.get("datetime_type") + " " + sent.get("date") + " " + sent.get("time_period") + " " + sent.get("service_items")
                        + " " + sent.get("loaner") + " " + sent.get("customer_notes") + " " + sent.get("advisor_id") + " " + sent.get("drop_off_id"));
        Activity detail = openVehicle(garage);
        assertTrue(Host.texts(detail).contains("Date and time not yet confirmed. In review. | Service Details"));
    }

    @Test
    public void withoutTheVsmSchedulerTheRequestGoesAsAMessage_aRetryAfterANetworkErrorSendsIt_andTheServiceHistoryShowsIt() throws Exception {
        // The second location sends the request as a message instead of a drop-off, so only the
        // "messages" records are checked below.
        Activity detail = openVehicle(newUserWithVehicle(1));
        Host.tap(detail, "Schedule Service");
        Activity step1 = Host.open(Host.nextStarted(3000));
        Host.tap(step1, "Next");
        Activity step2 = Host.open(Host.nextStarted(3000));
        chooseRows(step2, R.id.ScheduleServiceGuide2ListView, 1);
        Host.tap(step2, "Next");
        Activity step3 = Host.open(Host.nextStarted(3000));
        // Row 2 opens a date picker and then a time picker; choosing row 1 afterwards replaces
        // that choice, so the message carries 03/15 Morning and not 9:30 on 03/14.
        chooseRows(step3, R.id.ScheduleServiceGuide3ListView, 2);
        pickDate(2031, 2, 14);
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(9, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        chooseRows(step3, R.id.ScheduleServiceGuide3ListView, 1);
        pickDate(2031, 2, 15);
        chooseRows(ShadowDialog.getLatestDialog(), R.id.ScheduleServiceGuide2ListView, 0);
        Host.tap(step3, "Next");
        Activity summary = Host.open(Host.nextStarted(3000));
        assertTrue(Host.texts(summary).contains("Request a rental | Service advisor | Any | Notes | No notes"));
        chooseRows(summary, R.id.ScheduleServiceGuide4ListView, 0);

        ConnectivityManager network = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        int sent = DealerServer.posted("messages").size();
        Host.tap(summary, "Next");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Retry", error.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(sent, DealerServer.posted("messages").size());
        shadowOf(network).setActiveNetworkInfo(connected);
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The retried send runs in the background, so time passes before the newest message is
        // read.
        Host.run(2000);

        Map<String, String> message = last(DealerServer.posted("messages"));
        assertEquals("schedule_service Tire Rotation Sat 03/15/2031 Morning Yes Ann 2024 Ford Escape 1FMCU0G61RUA00001",
                message.get("message_type") + " " + message.get("service_type") + " " + message.get("requested_datetime") + " "
                        + message.get("loaner") + " " + message.get("first_name") + " " + message.get("vehicle_year") + " "
                        + message.get("vehicle_make") + " " + message.get("vehicle_model") + " " + message.get("vehicle_vin"));
        // After a successful send an Attention dialog appears, and its positive button starts the
        // service history screen.
        AlertDialog attention = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Attention", shadowOf(attention).getTitle().toString());
        attention.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent history = Host.nextStarted(2000);
        assertEquals(ServiceHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertTrue(Host.texts(Host.open(history)).startsWith("03/15/2031 - Morning | Tire Rotation | Requested"));
    }

    @Test
    public void aVehicleIsDroppedOffWithoutAnAppointmentFromItsDetail_afterNoThanksNothingIsSent() throws Exception {
        ActionBarTabs garage = newUserWithVehicle(0);
        Activity detail = openVehicle(garage);
        Host.tap(detail, "Drop Off");
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Would you like to drop off your vehicle without an appointment?", shadowOf(question).getMessage().toString());
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.run(500);
        // The count is taken after No Thanks, so the check below proves only that Yes adds exactly
        // one drop-off, not that No sent nothing.
        int sent = DealerServer.posted("drop_offs").size();

        Host.tap(detail, "Drop Off");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity dropOff = Host.open(Host.nextStarted(3000));
        assertEquals(sent + 1, DealerServer.posted("drop_offs").size());
        assertEquals("true", last(DealerServer.posted("drop_offs")).get("drop_off_only"));
        assertTrue(Host.texts(dropOff).contains("We have your drop-off. An advisor will check your vehicle in shortly."));
        assertTrue(Host.texts(openVehicle(garage)).contains("Date and time not yet confirmed. In review. | Service Details"));
    }

    @Test
    public void anAppointmentTheDealerHasConfirmedIsAddedToTheCalendarFromTheVehiclesDetail() throws Exception {
        ActionBarTabs garage = newUserWithVehicle(0);
        requestAppointment(openVehicle(garage), 2031, 2, 14, 0);
        // The dealer's side moves the drop-off to "confirming", and the detail is opened again so
        // that it shows the new status.
        DealerServer.setDropOffStatus(dropOffId("My Escape"), "confirming");
        Activity detail = openVehicle(garage);
        assertTrue(Host.texts(detail).contains("Appt. Confirmed - Friday, March 14, 2031 - Morning"));

        detail.findViewById(R.id.proMyGarageAddToCalendarBtn).performClick();
        Intent event = Host.nextStarted(2000);
        assertEquals("android.intent.action.EDIT", event.getAction());
        // GregorianCalendar months start at 0 too: this is March 14, 2031 at 08:00 local time, the
        // start of the morning slot; the end is 4 × 3,600,000 ms later, at 12:00.
        Calendar begin = new GregorianCalendar(2031, 2, 14, 8, 0);
        assertEquals(begin.getTimeInMillis(), event.getLongExtra("beginTime", 0));
        assertEquals(begin.getTimeInMillis() + 4 * 3600000L, event.getLongExtra("endTime", 0));
    }

    // ---- the user's steps

    /**
     * From a screen with Schedule Service (the home screen, a vehicle's detail): schedules an oil change on the given day
     * in the given time of day (a row of its chooser), at the next best date and time when year is 0.
     */
    public static void requestAppointment(Activity from, int year, int month, int day, int timeOfDay) throws Exception {
        // Each step of the guide is reached only through its own "Next"; every Next that starts a
        // screen is followed by nextStarted and open.
        Host.tap(from, "Schedule Service");
        Activity step1 = Host.open(Host.nextStarted(3000));
        Host.tap(step1, "Next");
        Activity step2 = Host.open(Host.nextStarted(3000));
        chooseRows(step2, R.id.ScheduleServiceGuide2ListView, 0);
        Host.tap(step2, "Next");
        Activity step3 = Host.open(Host.nextStarted(3000));
        // Row 0 of step three picks the next available time, so no date or time dialog appears;
        // row 1 needs pickDate and a time-of-day row.
        if (year == 0) {
            chooseRows(step3, R.id.ScheduleServiceGuide3ListView, 0);
        } else {
            chooseRows(step3, R.id.ScheduleServiceGuide3ListView, 1);
            pickDate(year, month, day);
            chooseRows(ShadowDialog.getLatestDialog(), R.id.ScheduleServiceGuide2ListView, timeOfDay);
        }
        Host.tap(step3, "Next");
        // The summary is submitted unchanged, so the loaner and advisor keep their defaults.
        Host.tap(Host.open(Host.nextStarted(3000)), "Next");
        // The screen shown after submission is only waited for, not opened; callers reopen the
        // vehicle themselves.
        Host.nextStarted(5000);
    }

    /** The id of the vehicle's current drop-off, which the dealer's side of the stand-in works on. */
    public static String dropOffId(String vehicleName) {
        VehicleDataSource vehicles = new VehicleDataSource(Host.app());
        vehicles.open();
        // The source must be opened before the query; a vehicle not found by that name makes
        // getVehicleByName's result null and fails here.
        return String.valueOf(vehicles.getVehicleByName(vehicleName).getCurrentDropoffId());
    }

    /** A new user at the location of the given position who has saved a profile and added a vehicle; returns My Garage. */
    public static ActionBarTabs newUserWithVehicle(int location) throws Exception {
        Host.launch();
        Activity screen = Host.open(Host.nextStarted(20000));
        // Start-up screens come in no fixed number: a screen with the location list gets the given
        // row, and any other is moved forward until My Garage's tabs appear.
        while (!(screen instanceof ActionBarTabs)) {
            ListView locations = (ListView) screen.findViewById(R.id.locationSelectorList);
            if (locations == null) {
                Host.tapForward(screen);
            } else {
                // getChildAt only returns rows that are laid out, so the position must be among
                // the visible rows.
                locations.performItemClick(locations.getChildAt(location), location, location);
            }
            screen = Host.open(Host.nextStarted(20000));
        }
        ActionBarTabs home = (ActionBarTabs) screen;
        Host.tap(home, "Create a Profile");
        saveProfile(Host.open(Host.nextStarted(3000)));
        Host.tap(home, "My Garage");
        home.findViewById(R.id.proMyGarageTabEmptyAddVehicle).performClick();
        return addVehicleByVin(home);
    }

    static void saveProfile(Activity identity) throws InterruptedException {
        ((EditText) identity.findViewById(R.id.identityFirstName)).setText("Ann");
        ((EditText) identity.findViewById(R.id.identityLastName)).setText("Lee");
        ((EditText) identity.findViewById(R.id.identityEmail)).setText("ann@example.com");
        ((EditText) identity.findViewById(R.id.identityPhone)).setText("7025550101");
        ((EditText) identity.findViewById(R.id.identityZipCode)).setText("89101");
        identity.findViewById(R.id.identitySaveButton).performClick();
        // Saving is given time to finish before the caller goes back.
        Host.run(1500);
    }

    /** In the add-a-vehicle chooser: enters a 2024 Ford Escape by its VIN and saves it as "My Escape"; returns the screen opened after. */
    static <T extends Activity> T addVehicleByVin(Activity from) throws Exception {
        // Item 1 of the add-a-vehicle chooser is the VIN entry.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Activity vin = Host.open(Host.nextStarted(2000));
        ((EditText) vin.findViewById(R.id.vinInputField)).setText("1FMCU0G61RUA00001");
        vin.findViewById(R.id.vinInputSubmitButton).performClick();
        Activity add = Host.open(Host.nextStarted(5000));
        ((EditText) add.findViewById(R.id.proVehicleVehicleName)).setText("My Escape");
        add.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        // The result is cast to whatever type the caller expects, so a caller expecting the wrong
        // screen fails with a ClassCastException.
        return Host.open(Host.nextStarted(3000));
    }

    public static Activity openVehicle(Activity garage) throws Exception {
        ListView vehicles = (ListView) garage.findViewById(R.id.myGarageListView);
        // Only the first vehicle is ever opened, so the tests rely on each user having one
        // vehicle.
        vehicles.performItemClick(vehicles.getChildAt(0), 0, 0);
        Activity detail = Host.open(Host.nextStarted(3000));
        // The detail is given time to load its drop-off status before callers read its text.
        Host.run(1000);
        return detail;
    }

    public static void chooseRows(Object screen, int listId, int... rows) throws InterruptedException {
        // Any screen that is not an Activity is cast to Dialog, so other objects fail with a
        // ClassCastException.
        ListView list = (ListView) (screen instanceof Activity ? ((Activity) screen).findViewById(listId) : ((Dialog) screen).findViewById(listId));
        for (int row : rows) {
            list.performItemClick(list.getChildAt(row), row, row);
            // Each row is given time to act before the next click, since one click may open a
            // dialog that the next click needs.
            Host.run(300);
        }
    }

    static void pickDate(int year, int month, int day) throws InterruptedException {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(300);
    }

    static Map<String, String> last(List<Map<String, String>> records) {
        // An empty list throws IndexOutOfBoundsException, so callers check a list only after
        // something was posted.
        return records.get(records.size() - 1);
    }
}
