/*
 * End-to-end tests drive the profile screen and the mail forms by tapping and typing. They then
 * check what the local dealer server received and what the device stored. Each test reaches a form
 * from home through tiles, the drawer or the contact menu, fills fields with type, and clicks to
 * save or send. Host.run then lets the background work and posted UI updates finish before the
 * test asserts on toasts, finishing state, posted records and preferences. The static helpers at
 * the bottom repeat common navigation, pick dates, find rows by their visible text and look up the
 * last posted record that matches a key.
 */
package com.calnevex.dealerapp.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.calnevex.dealerapp.pro.data.database.ServiceHistoryDao;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.logic.models.ServiceHistory;
import com.calnevex.dealerapp.stub.DealerServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProfileAndFormsTest {

    /**
     * Creates a profile from the welcome tile and attaches a rewards number through a camera
     * result. It then reopens the profile from Settings and changes the last name, checking that
     * the customer id stays the same.
     */
    @Test
    public void createTheProfileFromTheWelcomeTileAndEditItFromSettings() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        Host.tap(home, "Create a Profile");
        Intent intent = Host.nextStarted(2000);
        IdentityActivity profile = Host.open(intent);
        fillProfile(profile, "Ann", "Rivera", "ann@example.com");
        Host.tap(profile, "Scan Rewards Card");
        Intent scan = Host.nextStarted(1000);
        assertEquals(CameraActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("from_identity", scan.getStringExtra("fromWhatActivity"));
        // The camera screen never runs. Its result, with the rewards number extra, is delivered
        // straight to the profile screen, and the save then sends it as rewards_number.
        shadowOf(profile).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("rewardsNumber", "RW4471"));
        profile.findViewById(R.id.identitySaveButton).performClick();
        // The save posts to the server in the background, so the test lets time pass before it
        // reads the toast and the posted records.
        Host.run(3000);

        assertEquals("Your profile has been saved.", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());
        Map<String, String> customer = find("customers", "email", "ann@example.com");
        assertEquals("Rivera", customer.get("last_name"));
        // The phone and zip values are the fixed ones typed by fillProfile, not parameters of this
        // test.
        assertEquals("775-555-0123", customer.get("phone"));
        assertEquals("89501", customer.get("zip_code"));
        assertEquals("By Phone", customer.get("contact_pref"));
        assertEquals("RW4471", customer.get("rewards_number"));
        assertEquals(customer.get("customer_id"), UserPrefs.getCustomerId(home));
        // The device record, looked up by the registration id kept in prefs, must carry the new
        // customer's id, which links this device to the customer.
        assertEquals(customer.get("customer_id"), find("devices", "device_token", UserPrefs.getRegId(home)).get("customer_id"));
        // Home only shows the greeting after it receives the profile screen's OK result, so the
        // test delivers that result by hand.
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null);
        Host.run(300);
        assertTrue(Host.texts(home).contains("Welcome, Ann!"));

        clickRow((ListView) home.findViewById(R.id.left_drawer), "Settings");
        Host.run(500);
        home.findViewById(R.id.settings_identity_button).performClick();
        intent = Host.nextStarted(2000);
        profile = Host.open(intent);
        // The reopened screen must be prefilled from the saved profile before any edit is typed.
        assertEquals("ann@example.com", ((EditText) profile.findViewById(R.id.identityEmail)).getText().toString());
        type(profile, R.id.identityLastName, "Cruz");
        profile.findViewById(R.id.identitySaveButton).performClick();
        Host.run(3000);

        assertEquals("Cruz", find("customers", "customer_id", UserPrefs.getCustomerId(home)).get("last_name"));
        // The edit must update the existing customer and must not mint a new id.
        assertEquals(customer.get("customer_id"), UserPrefs.getCustomerId(home));
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null);
        Host.run(300);
        // After the result, the Settings heading shows the edited full name.
        assertTrue(Host.texts(home).contains("Edit Profile: Ann Cruz"));
    }

    @Test
    public void theProfileRefusesAnEmptyName() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        Host.tap(home, "Create a Profile");
        IdentityActivity profile = Host.open(Host.nextStarted(2000));
        // The count of posted customers is taken before the click, so the test can prove
        // afterwards that no customer was posted.
        int customers = DealerServer.posted("customers").size();

        profile.findViewById(R.id.identitySaveButton).performClick();
        // The validation toast appears at once on the click, before any background work runs.
        assertEquals("Please enter your first name.", ShadowToast.getTextOfLatestToast());
        Host.run(1000);

        assertFalse(profile.isFinishing());
        assertEquals(customers, DealerServer.posted("customers").size());
        assertFalse(UserPrefs.hasFirstName(profile));
    }

    @Test
    public void sendMailToADepartmentFromTheContactMenuAfterCreatingTheProfile() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        // The contact menu is opened by passing a fake menu item with the CONTACT_US id to
        // onOptionsItemSelected.
        home.onOptionsItemSelected(new RoboMenuItem(ActionBarTabs.CONTACT_US));
        ListView contactMenu = (ListView) home.findViewById(R.id.contactMenuList);
        clickRow(contactMenu, "Service Department");
        Host.run(300);
        // The first click expands the department, and after the short run this second click picks
        // its email action from the updated list.
        clickRow(contactMenu, "Email Service");
        Intent intent = Host.nextStarted(2000);
        IdentityActivity profile = Host.open(intent);
        fillProfile(profile, "Cy", "Moss", "cy@example.com");
        profile.findViewById(R.id.identitySaveButton).performClick();
        Host.run(3000);

        MailActivity mail = Host.open(Host.nextStarted(2000));
        type(mail, R.id.mailCommentsField, "My brakes squeak.");
        mail.findViewById(R.id.mailSendButton).performClick();
        Host.run(3000);

        Map<String, String> message = find("messages", "email_address", "cy@example.com");
        assertEquals("feedback", message.get("message_type"));
        // The department id comes from the chosen department, and the location id comes from the
        // default location, because no other location was chosen.
        assertEquals("303", message.get("department_id"));
        assertEquals("101", message.get("location_id"));
        assertEquals("Cy", message.get("first_name"));
        assertEquals("775-555-0123", message.get("phone_number"));
        assertEquals("My brakes squeak.", message.get("comment"));
        assertTrue(mail.isFinishing());
    }

    @Test
    public void chooseThePreferredLocationFromAContactForm() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        createProfile(home, "Dee", "Park", "dee@example.com");
        home.onOptionsItemSelected(new RoboMenuItem(ActionBarTabs.CONTACT_US));
        ListView contactMenu = (ListView) home.findViewById(R.id.contactMenuList);
        clickRow(contactMenu, "New Vehicle Sales");
        Host.run(300);
        clickRow(contactMenu, "Email Sales");
        // The form is built with an ActivityController rather than Host.open, so the test can
        // later pause and resume this same form and watch it refresh.
        ActivityController<MailActivity> form = Robolectric.buildActivity(MailActivity.class, Host.nextStarted(2000)).setup();
        Host.run(500);
        // Tapping the location name shown on the form opens the location chooser.
        Host.tap(form.get(), "Calnevex Motors Downtown");
        PreferredLocationSelectorActivity chooser = Host.open(Host.nextStarted(2000));
        clickRow((ListView) chooser.findViewById(R.id.preferredLocationList), "Calnevex Motors Northside");
        Host.run(2000);

        assertTrue(chooser.isFinishing());
        // The chosen location's id is stored as the preferred location and is also posted on the
        // customer record.
        assertEquals(102, UserPrefs.getPreferredLocation(home));
        Map<String, String> customer = find("customers", "customer_id", UserPrefs.getCustomerId(home));
        assertEquals("dee@example.com", customer.get("email"));
        assertEquals("102", customer.get("location_id"));
        // The pause and resume make the form re-read the preferred location, so it shows the new
        // name and later sends its id.
        form.pause().resume();
        assertTrue(Host.texts(form.get()).contains("Calnevex Motors Northside"));
        type(form.get(), R.id.mailCommentsField, "Is the Camry in stock?");
        form.get().findViewById(R.id.mailSendButton).performClick();
        Host.run(3000);
        assertEquals("102", find("messages", "email_address", "dee@example.com").get("location_id"));
    }

    @Test
    public void sendTheCreditApplicationFromTheMainMenuOnceItsIncomeAndTradeInAreFilled() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        createProfile(home, "Eve", "Stone", "eve@example.com");
        clickRow((ListView) home.findViewById(R.id.left_drawer), "Credit Application");
        MailActivity form = Host.open(Host.nextStarted(2000));
        assertTrue(Host.texts(form).contains("Credit Form"));
        assertEquals("89501", ((EditText) form.findViewById(R.id.mailZipField)).getText().toString());
        type(form, R.id.mailAddressField, "12 Elm St");
        type(form, R.id.mailCityField, "Reno");
        type(form, R.id.mailStateField, "NV");

        // The address fields alone are not enough, so the first send stops at the employer and
        // income check.
        form.findViewById(R.id.mailSendButton).performClick();
        assertEquals("Please enter your employer and monthly income.", ShadowToast.getTextOfLatestToast());
        type(form, R.id.mailEmployerField, "Acme Mining");
        type(form, R.id.mailIncomeField, "5200");
        ((Spinner) form.findViewById(R.id.mailOwnershipSpinner)).setSelection(1);
        Host.run(300);
        form.findViewById(R.id.mailSendButton).performClick();
        assertEquals("Please enter the amount owed on your trade-in.", ShadowToast.getTextOfLatestToast());
        type(form, R.id.mailAmountOwedField, "4200");
        form.findViewById(R.id.mailSendButton).performClick();
        Host.run(3000);

        Map<String, String> message = find("messages", "email_address", "eve@example.com");
        assertEquals("credit_form", message.get("message_type"));
        assertEquals("301", message.get("department_id"));
        // No free comment was typed, so the comment starts with a newline and each form field
        // follows as a labeled line, with the address parts joined as "street, city, state zip".
        assertEquals("\nAddress: 12 Elm St, Reno, NV 89501\nEmployer: Acme Mining\nMonthly income: 5200"
                + "\nTrade-in: Owe\nAmount owed: 4200", message.get("comment"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void bookATestDriveFromInventoryDetailEnteringTheProfileFromTheForm() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        Activity detail = openFirstVehicle(home);
        Host.tap(detail, "Test Drive");
        ActivityController<MailActivity> form = Robolectric.buildActivity(MailActivity.class, Host.nextStarted(2000)).setup();
        MailActivity mail = form.get();
        Host.run(500);
        // The detail screen passes the vehicle's year, make, model, VIN and stock number to the
        // form, which shows them as one three-line text.
        assertTrue(Host.texts(mail).contains("2024 Ford F-150\nVIN: 1FTFW1E5XRF100231\nStock #: DT1001"));
        mail.findViewById(R.id.mailSendButton).performClick();
        // No profile exists yet, so sending is refused until the profile is filled in.
        assertEquals("Please enter your profile information.", ShadowToast.getTextOfLatestToast());

        mail.findViewById(R.id.mailProfileText).performClick();
        IdentityActivity profile = Host.open(Host.nextStarted(2000));
        // Setting the calling activity makes the profile screen look like it was started for a
        // result. The test then checks that the save only finishes the screen and starts nothing
        // else.
        shadowOf(profile).setCallingActivity(mail.getComponentName());
        fillProfile(profile, "Flo", "Reyes", "flo@example.com");
        profile.findViewById(R.id.identitySaveButton).performClick();
        Host.run(3000);
        assertTrue(profile.isFinishing());
        assertNull(Host.nextStarted(300));
        // The pause and resume let the form reload the profile it now shows by name.
        form.pause().resume();
        assertTrue(Host.texts(mail).contains("Flo Reyes"));

        // Using tomorrow keeps the date in the future on any day the test runs.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(mail, tomorrow);
        // Confirming the date inside pickDate opens a time picker, which is now the latest dialog.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(300);
        // The field uses a zero-padded month and day plus a 12-hour time. For example, tomorrow at
        // 10:30 becomes a value like "MM/dd/yyyy 10:30 AM", and the posted requested_datetime must
        // match it exactly.
        String requested = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(tomorrow.getTime()) + " 10:30 AM";
        assertEquals(requested, ((TextView) mail.findViewById(R.id.mailRequestedDateField)).getText().toString());
        mail.findViewById(R.id.mailSendButton).performClick();
        Host.run(3000);

        Map<String, String> message = find("messages", "email_address", "flo@example.com");
        assertEquals("test_drive", message.get("message_type"));
        assertEquals(requested, message.get("requested_datetime"));
        assertEquals("1FTFW1E5XRF100231", message.get("vehicle_vin"));
        assertEquals("F-150", message.get("vehicle_model"));
        assertEquals("101", message.get("location_id"));
        // No comment was typed, so the comment holds only the newline and the stock line taken
        // from the vehicle.
        assertEquals("\nStock #: DT1001", message.get("comment"));
        assertTrue(mail.isFinishing());
    }

    @Test
    public void askAQuestionAboutAVehicleOfTheInventoryWithComments() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        createProfile(home, "Gus", "Hale", "gus@example.com");
        Activity detail = openFirstVehicle(home);
        Host.tap(detail, "Ask a Question");
        MailActivity form = Host.open(Host.nextStarted(2000));
        form.findViewById(R.id.mailSendButton).performClick();
        // A vehicle question needs a comment, even though the vehicle is already attached.
        assertEquals("Please enter your comments.", ShadowToast.getTextOfLatestToast());
        type(form, R.id.mailCommentsField, "Does it have a tow package?");
        form.findViewById(R.id.mailSendButton).performClick();
        Host.run(3000);

        Map<String, String> message = find("messages", "email_address", "gus@example.com");
        assertEquals("vehicle_question", message.get("message_type"));
        assertEquals("1FTFW1E5XRF100231", message.get("vehicle_vin"));
        // The typed comment comes first and the stock line is appended after a newline.
        assertEquals("Does it have a tow package?\nStock #: DT1001", message.get("comment"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void referAFriendFromTheToolkitWithTheFriendsPhone() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        createProfile(home, "Ida", "Wong", "ida@example.com");
        openTool(home, "Referral Program");
        MailActivity form = Host.open(Host.nextStarted(2000));
        type(form, R.id.mailFriendFirstNameField, "Hal");
        type(form, R.id.mailFriendLastNameField, "Diaz");
        form.findViewById(R.id.mailSendButton).performClick();
        // A friend's name alone is refused; a phone number or an email is also required.
        assertEquals("Please enter your friend's name and phone number or email.", ShadowToast.getTextOfLatestToast());
        type(form, R.id.mailFriendPhoneField, "775-555-0199");
        // The port is parsed from the appcenter string resource. A server is started there and
        // stopped at once, so the next send meets a closed port.
        DealerServer.start(URI.create(form.getString(R.string.appcenter)).getPort()).stop(); // the server can't be reached
        form.findViewById(R.id.mailSendButton).performClick();
        Host.run(3000);
        assertEquals("Sorry! Sending of message failed. Try again later.", ShadowToast.getTextOfLatestToast());
        // A failed send leaves the form open and filled in, so the same button can be pressed
        // again.
        assertFalse(form.isFinishing());
        // With a server running again, the identical click now succeeds without retyping anything.
        Host.startServer();
        form.findViewById(R.id.mailSendButton).performClick();
        Host.run(3000);

        Map<String, String> message = find("messages", "email_address", "ida@example.com");
        assertEquals("referral_form", message.get("message_type"));
        // The referral line joins the friend's fields with ", ". The empty slot between the commas
        // is the field left blank here, since only the name and the phone were typed.
        assertEquals("\nReferral: Hal Diaz, , 775-555-0199", message.get("comment"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void requestAnExpressPickupFromTheToolkitOnADateNotInThePast() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        createProfile(home, "Jo", "Vance", "jo@example.com");
        openTool(home, "Express Pickup");
        MailActivity form = Host.open(Host.nextStarted(2000));
        type(form, R.id.mailAddressField, "7 Oak Ave");
        type(form, R.id.mailCityField, "Sparks");
        type(form, R.id.mailStateField, "NV");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // A past date is accepted by the picker itself and is only refused when the form is sent.
        pickDate(form, yesterday);
        form.findViewById(R.id.mailSendButton).performClick();
        // The refusal comes as an alert dialog rather than a toast, so its message is read through
        // the shadow.
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please choose a date that is not in the past.", shadowOf(refusal).getMessage().toString());
        // Dismissing the alert leaves no date picker showing, so pickDate clicks the date field
        // again.
        refusal.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(form, tomorrow);
        form.findViewById(R.id.mailSendButton).performClick();
        Host.run(3000);

        Map<String, String> message = find("messages", "email_address", "jo@example.com");
        assertEquals("express_pickup", message.get("message_type"));
        assertEquals("303", message.get("department_id"));
        // Here requested_datetime is date only, with no zero padding and no time, unlike the test
        // drive's "MM/dd/yyyy h:mm a" text.
        assertEquals(new SimpleDateFormat("M/d/yyyy", Locale.US).format(tomorrow.getTime()), message.get("requested_datetime"));
        // The zip in the address line comes from the profile, not from a field typed in this test.
        assertEquals("\nAddress: 7 Oak Ave, Sparks, NV 89501", message.get("comment"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void scheduleServiceForAVehicleAddedFromAFormAndSaveItInTheServiceHistory() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        createProfile(home, "Kai", "Bell", "kai@example.com");
        openTool(home, "Express Pickup");
        MailActivity pickup = Host.open(Host.nextStarted(2000));
        // Tapping the garage link opens a chooser dialog. The entry is found by its label, so the
        // order of the chooser's items does not matter.
        Host.tap(pickup, "Add a vehicle to your garage");
        Host.run(300);
        ShadowAlertDialog chooser = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        chooser.clickOnItem(Arrays.asList(chooser.getItems()).indexOf("Full Manual Entry"));
        Activity vehicle = Host.open(Host.nextStarted(2000));
        type(vehicle, R.id.proVehicleYear, "2019");
        type(vehicle, R.id.proVehicleMake, "Honda");
        type(vehicle, R.id.proVehicleModel, "Civic");
        // The vehicle is saved through the options menu item's id, as a toolbar press would do.
        vehicle.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        // Saving the vehicle starts the schedule service form for it. The intent is captured
        // first, and the screen is opened after the run lets the save finish.
        Intent next = Host.nextStarted(3000);
        Host.run(2000);
        MailActivity form = Host.open(next);
        assertTrue(Host.texts(form).contains("Schedule Service"));
        assertTrue(Host.texts(form).contains("2019 Honda Civic"));

        form.findViewById(R.id.mailAddServiceTypeButton).performClick();
        Host.run(300);
        // The service type dialog's content view holds the list as its first child, and clickRow
        // then picks the type by its text.
        clickRow((ListView) ((ViewGroup) form.serviceTypeDialog.findViewById(android.R.id.content)).getChildAt(0), "Oil Change");
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(form, tomorrow);
        type(form, R.id.mailCommentsField, "Synthetic oil, please.");
        // Saving to the history asks for confirmation first, and the positive button of that
        // dialog accepts.
        form.findViewById(R.id.mailSaveHistoryButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(3000);

        String requested = new SimpleDateFormat("M/d/yyyy", Locale.US).format(tomorrow.getTime());
        Map<String, String> message = find("messages", "email_address", "kai@example.com");
        assertEquals("schedule_service", message.get("message_type"));
        assertEquals("Oil Change", message.get("service_type"));
        assertEquals(requested, message.get("requested_datetime"));
        assertEquals("Civic", message.get("vehicle_model"));
        assertTrue(form.isFinishing());
        // Both the vehicle store and the history store are opened before they are queried.
        VehicleDataSource garage = new VehicleDataSource(home);
        garage.open();
        ServiceHistoryDao history = new ServiceHistoryDao(home);
        history.open();
        // The history is keyed by the customer vehicle id of the vehicle whose name is its year,
        // make and model.
        ServiceHistory entry = (ServiceHistory) history.findByName(garage.getVehicleByName("2019 Honda Civic").getCustomerVehicleId()).get(0);
        assertEquals("Oil Change", entry.getService());
        assertEquals(requested, entry.getServiceDate());
        assertEquals("Synthetic oil, please.", entry.getComments());
        // A newly scheduled entry is stored as not completed, as the string "false".
        assertEquals("false", entry.getCompleted());
    }

    /** Opens the form's date picker (or finds it open) and picks the day. */
    static void pickDate(MailActivity form, Calendar day) throws Exception {
        // The date field is clicked only when no date picker is already showing. This way a picker
        // that a flow has already opened is reused and not stacked with a second one.
        if (!(ShadowDialog.getLatestDialog() instanceof DatePickerDialog) || !ShadowDialog.getLatestDialog().isShowing()) {
            form.findViewById(R.id.mailRequestedDateField).performClick();
        }
        Host.run(300);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar and DatePickerDialog both count months from 0, so the fields pass straight
        // through; for example, March is 2 in both.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive click the date listener may open more UI, such as the test drive's
        // time picker, so the test lets it run.
        Host.run(300);
    }

    /** Opens the Toolkit from its home tile and taps the tool, scrolling the grid to it. */
    static void openTool(ActionBarTabs home, String tool) throws Exception {
        Host.tap(home, "Toolkit");
        Host.run(500);
        GridView tools = (GridView) home.findViewById(R.id.toolKitGridView);
        // Selecting the last item scrolls the grid, so tiles near the end are laid out as views
        // before the tool is tapped.
        tools.setSelection(tools.getCount() - 1);
        Host.run(500);
        Host.tap(home, tool);
    }

    /** A new user creates the profile from the welcome tile. */
    static void createProfile(ActionBarTabs home, String first, String last, String email) throws Exception {
        // These are the same steps as the first test, without the rewards card, so it leaves a
        // saved customer and profile in prefs.
        Host.tap(home, "Create a Profile");
        IdentityActivity profile = Host.open(Host.nextStarted(2000));
        fillProfile(profile, first, last, email);
        profile.findViewById(R.id.identitySaveButton).performClick();
        Host.run(3000);
    }

    /** Browses the whole inventory from the home tile and opens the first vehicle. */
    static Activity openFirstVehicle(ActionBarTabs home) throws Exception {
        Host.tap(home, "Browse Inventory");
        Host.run(1000);
        home.findViewById(R.id.inventoryFragmentSearchNow).performClick();
        // The search opens a results list, which is given a long wait.
        Activity list = Host.open(Host.nextStarted(10000));
        // The vehicle row is matched by its shown year, model and trim text.
        clickRow((ListView) list.findViewById(R.id.inventoryListView), "2024 F-150 XLT");
        return Host.open(Host.nextStarted(5000));
    }

    /**
     * The phone and zip are always the same fixed values, and several tests assert those exact
     * strings.
     */
    static void fillProfile(Activity profile, String first, String last, String email) {
        type(profile, R.id.identityFirstName, first);
        type(profile, R.id.identityLastName, last);
        type(profile, R.id.identityEmail, email);
        type(profile, R.id.identityPhone, "775-555-0123");
        type(profile, R.id.identityZipCode, "89501");
    }

    /**
     * The text is set directly, with no key events. The cast to TextView also covers EditText
     * fields.
     */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** What the stand-in keeps of the given kind whose key has the value (the last one). */
    static Map<String, String> find(String kind, String key, String value) {
        // The loop scans every posted record of the kind and keeps the last match, so a later post
        // wins over an earlier one. The method returns null when nothing matches. The value must
        // not be null, because equals is called on it; a record that lacks the key simply does not
        // match.
        Map<String, String> found = null;
        for (Map<String, String> record : DealerServer.posted(kind)) {
            if (value.equals(record.get(key))) {
                found = record;
            }
        }
        return found;
    }

    /** Taps the row of a list that shows the text. */
    static void clickRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view. Rows that are not on
            // screen are checked too, and the detached row is the one passed to performItemClick.
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, text) != null) {
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        // If no row shows the text, the test fails with an error that names the missing text.
        throw new AssertionError("no row " + text);
    }

    /** The shown view with the text (views out of sight are skipped). */
    static View find(View view, String text) {
        // A view that is not VISIBLE ends the search of its whole subtree, so text under a hidden
        // parent is never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match exactly. Children are searched depth-first in order, and the first
        // match is returned.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
