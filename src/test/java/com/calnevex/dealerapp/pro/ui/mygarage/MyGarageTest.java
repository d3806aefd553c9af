/*
 * Robolectric tests of My Garage that work only through the screens. They add a vehicle by
 * year/make/model, typed VIN, scanned VIN or full manual entry, and they edit, set a default, set
 * a photo, delete, keep notes, update mileage, update vehicles that lack an acode, and show
 * service history. The helpers tap views and menu items, then wait by calling Host.run in bounded
 * polling loops. State is checked through visible text, through the app's local database read
 * directly with VehicleDataSource and ServiceHistoryDao, and through DealerServer.posted records.
 * Posted records are counted before an action so that awaitPosted can wait for exactly the
 * expected total.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.calnevex.dealerapp.Host;
import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.ServiceHistoryDao;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.logic.models.ServiceHistory;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.logic.pagers.MyGaragePager;
import com.calnevex.dealerapp.pro.ui.ActionBarTabs;
import com.calnevex.dealerapp.pro.ui.CameraActivity;
import com.calnevex.dealerapp.pro.ui.VehicleDropOffActivity;
import com.calnevex.dealerapp.stub.DealerServer;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyGarageTest {

    @Test
    public void myVehiclesAreListedDefaultFirstAndEachRowOpensItsDetail() throws Exception {
        // The Accord is added second but marked default, so the list shows it first.
        ActionBarTabs home = addByHand(Host.startAtHome(), "2019", "Toyota", "Camry", false);
        home = addByHand(home, "2021", "Honda", "Accord", true);

        MyGarageFragment garage = openGarage(home);
        // A vehicle without a photo shows "No Image" in its row.
        assertTrue(Host.texts(home).contains("2021 | Honda | Accord | No Image | 2019 | Toyota | Camry"));

        // Position 1 is the Camry because the default Accord is at position 0.
        MyGarageDetailFragment detail = openDetail(garage, 1);
        assertEquals("2019 Camry", detail.yearModelText.getText().toString());
        // The pager's title is the make, and the year and model go in a separate text.
        assertEquals("Toyota", ((MyGaragePager) detail.getActivity()).getSupportActionBar().getTitle());
        // The manual form sets no mileage, so the detail shows 0 miles.
        assertEquals("0 miles", detail.mileageText.getText().toString());
    }

    @Test
    public void addsAVehicleByYearMakeModelAndStyle() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        // Each test that checks posted vehicle records creates a profile first.
        createProfile(home);
        // Counting before the action lets awaitPosted demand exactly one new record.
        int sent = DealerServer.posted("vehicles").size();
        openGarage(home).emptyAddVehicleLayout.performClick();
        Host.run(300);
        // The tap on the empty-garage layout shows a list dialog of ways to add a vehicle.
        choose("Enter Year, Make, Model");
        VehicleYMMActivity ymm = Host.open(Host.nextStarted(5000));
        // Each pick loads the next level: year, make, model, then style.
        pick(ymm, "2024");
        pick(ymm, "Toyota");
        pick(ymm, "Camry");
        pick(ymm, "LE 4dr Sedan");
        // After the style is picked the title is still "Style", and the form is started as a new
        // activity.
        assertEquals("Style", ymm.getSupportActionBar().getTitle());

        // The form arrives prefilled from the choices, including the style's trim.
        VehicleAddEditView form = Host.open(Host.nextStarted(5000));
        assertEquals("2024", text(form, R.id.proVehicleYear));
        assertEquals("LE 4dr Sedan", text(form, R.id.proVehicleTrim));
        save(form);
        home = Host.open(Host.nextStarted(5000));

        assertTrue(Host.texts(home).contains("2024 | Toyota | Camry"));
        Map<String, String> posted = awaitPosted("vehicles", sent + 1);
        assertEquals("USD40TOC021A", posted.get("acode"));
        assertEquals("2024 Toyota Camry", posted.get("year") + " " + posted.get("make") + " " + posted.get("model"));
    }

    @Test
    public void addsAVehicleByATypedVin() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        createProfile(home);
        int sent = DealerServer.posted("vehicles").size();
        VehicleInputVinActivity vinScreen = openVinEntry(home);
        type(vinScreen, R.id.vinInputField, "4T1C11AKXRU123456");
        vinScreen.findViewById(R.id.vinInputSubmitButton).performClick();

        VehicleAddEditView form = Host.open(Host.nextStarted(5000));
        assertEquals("4T1C11AKXRU123456", text(form, R.id.proVehicleVin));
        // The model comes from the server's decode of the VIN, not from anything typed.
        assertEquals("Camry", text(form, R.id.proVehicleModel));
        save(form);
        Host.open(Host.nextStarted(5000));

        Map<String, String> posted = awaitPosted("vehicles", sent + 1);
        assertEquals("4T1C11AKXRU123456", posted.get("vin"));
        assertEquals("USD40TOC021A", posted.get("acode"));
    }

    @Test
    public void aVinMustHave17CharactersAndOneTheServerCannotDecodeIsEnteredByHand() throws Exception {
        VehicleInputVinActivity vinScreen = openVinEntry(Host.startAtHome());
        // This VIN has 16 characters, so it is refused with a message and no screen starts.
        type(vinScreen, R.id.vinInputField, "4T1C11AKXRU12345");
        vinScreen.findViewById(R.id.vinInputSubmitButton).performClick();
        Host.run(500);
        assertEquals("The VIN number needs to be 17 characters in length.", latestMessage());
        assertNull(Host.nextStarted(500));

        // A 17-character VIN that the server cannot decode still opens the form, with a "No
        // Vehicle Found" dialog over it.
        type(vinScreen, R.id.vinInputField, "JH4KA7561PC008269");
        vinScreen.findViewById(R.id.vinInputSubmitButton).performClick();
        VehicleAddEditView form = Host.open(Host.nextStarted(5000));
        assertEquals("No Vehicle Found", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The negative button keeps the typed VIN and leaves the form in manual entry.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("JH4KA7561PC008269", text(form, R.id.proVehicleVin));
        assertEquals("manualEntry", form.entryType);
    }

    @Test
    public void addsAVehicleByScanningItsVinAndChoosingItsStyle() throws Exception {
        openGarage(Host.startAtHome()).emptyAddVehicleLayout.performClick();
        Host.run(300);
        choose("Scan Vin");
        CameraActivity camera = Host.open(Host.nextStarted(5000));
        SurfaceView preview = (SurfaceView) camera.findViewById(R.id.cameraPreview);
        ((ShadowSurfaceView) shadowOf(preview)).getFakeSurfaceHolder().emitSurfaceChanged(0, 640, 480);
        // The preview size is read from the camera's own parameters so the fake barcode frame has
        // the dimensions the preview callback expects.
        Camera device = ReflectionHelpers.getField(camera, "camera");
        Camera.Size size = device.getParameters().getPreviewSize();
        shadowOf(device).invokePreviewCallback(Host.barcodeFrame("1FTFW1E5XRFA12345", size.width, size.height));

        // The first activity the scan starts is opened only so that the next start can be read.
        Host.open(Host.nextStarted(5000));
        VehicleTrimStyleActivity styles = Host.open(Host.nextStarted(5000));
        ListView list = (ListView) styles.findViewById(R.id.ymmListView);
        assertEquals("Lariat 4dr SuperCrew 4WD 5.5 ft. SB", list.getAdapter().getItem(1));
        list.performItemClick(list.getChildAt(1), 1, 1);
        VehicleAddEditView form = Host.open(Host.nextStarted(5000));
        assertEquals("1FTFW1E5XRFA12345", text(form, R.id.proVehicleVin));
        // Choosing "Lariat 4dr SuperCrew…" fills the trim with "Lariat" and keeps the scanned VIN.
        assertEquals("Lariat", text(form, R.id.proVehicleTrim));
    }

    @Test
    public void addsAVehicleByHand_theFormRefusesAYearOutOfRangeAndAMissingMakeOrModel() throws Exception {
        openGarage(Host.startAtHome()).emptyAddVehicleLayout.performClick();
        Host.run(300);
        choose("Full Manual Entry");
        VehicleAddEditView form = Host.open(Host.nextStarted(5000));
        // Each save shows the first failing check, in the order year, make, model. 1908 is
        // refused, while 1909 passes the year check.
        type(form, R.id.proVehicleYear, "1908");
        type(form, R.id.proVehicleMake, "Ford");
        type(form, R.id.proVehicleModel, "Model T");
        save(form);
        assertEquals("Please provide a valid year, e.g. " + Calendar.getInstance().get(Calendar.YEAR), latestMessage());
        type(form, R.id.proVehicleYear, "1909");
        type(form, R.id.proVehicleMake, "");
        save(form);
        assertEquals("Please provide your vehicle's make", latestMessage());
        type(form, R.id.proVehicleMake, "Ford");
        type(form, R.id.proVehicleModel, "");
        save(form);
        assertEquals("Please provide your vehicle's model", latestMessage());
        // No screen starts while any of the three checks fails.
        assertNull(Host.nextStarted(300));

        type(form, R.id.proVehicleModel, "Model T");
        type(form, R.id.proVehicleLicense, "NV 1909");
        save(form);
        // Position 0 is the only vehicle. The license typed on the form shows in the detail.
        MyGarageDetailFragment detail = openDetail(garage(Host.open(Host.nextStarted(5000))), 0);
        assertEquals("1909 Model T", detail.yearModelText.getText().toString());
        assertEquals("NV 1909", detail.licPlateText.getText().toString());
    }

    @Test
    public void editsAVehicleAndMarksItDefault_theServerCopyIsUpdated() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        createProfile(home);
        int sent = DealerServer.posted("vehicles").size();
        // Neither vehicle is default, so the Accord is at position 1 until the edit marks it
        // default.
        home = addByHand(home, "2019", "Toyota", "Camry", false);
        home = addByHand(home, "2021", "Honda", "Accord", false);
        MyGarageDetailFragment detail = openDetail(openGarage(home), 1);
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_edit_vehicle));
        VehicleAddEditView form = Host.open(Host.nextStarted(5000));
        assertEquals("Accord", text(form, R.id.proVehicleModel));
        type(form, R.id.proVehicleModel, "Accord Hybrid");
        form.defaultToggle.performClick();
        save(form);
        home = Host.open(Host.nextStarted(5000));

        assertTrue(Host.texts(home).contains("2021 | Honda | Accord Hybrid | No Image | 2019 | Toyota | Camry"));
        // Two creates and then the edit are posted, so the edit is record sent + 3.
        assertEquals("Accord Hybrid", awaitPosted("vehicles", sent + 3).get("model"));
    }

    @Test
    public void setsAVehiclesPhotoShownInItsDetailAndTheList() throws Exception {
        ActionBarTabs home = addByHand(Host.startAtHome(), "2019", "Toyota", "Camry", false);
        MyGarageDetailFragment detail = openDetail(openGarage(home), 0);
        detail.largeImage.performClick();
        // Tapping the large image asks for a picture with ACTION_PICK, and the result is supplied
        // as a file Uri of a PNG under the project's stubs folder.
        Intent pick = shadowOf(detail.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File("stubs/server/data/images/car_red.png").getAbsoluteFile();
        shadowOf(detail.getActivity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Host.run(500);
        // The vehicle keeps the picked file's path, and the detail shows it decoded as a bitmap.
        assertEquals(photo.getPath(), detail.vehicle.getPhotoLoc());
        assertEquals(16, ((BitmapDrawable) detail.largeImage.getDrawable()).getBitmap().getWidth());

        // Back in the list, the row now shows the photo instead of "No Image".
        openGarage(home);
        assertFalse(Host.texts(home).contains("No Image"));
    }

    @Test
    public void deletesAVehicle_refusedWhileItIsDroppedOff() throws Exception {
        // The drop-off button is only asserted for the location at chooser position 1.
        ActionBarTabs home = startAtLocation(1);
        createProfile(home);
        home = addByHand(home, "2019", "Toyota", "Camry", false);
        MyGarageDetailFragment detail = openDetail(openGarage(home), 0);
        assertEquals(View.VISIBLE, detail.dropOffBtn.getVisibility());
        detail.dropOffBtn.performClick();
        Host.run(300);
        // Confirming the drop-off opens VehicleDropOffActivity and marks the stored vehicle
        // pending with a positive drop-off id.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Host.open(Host.nextStarted(5000)) instanceof VehicleDropOffActivity);
        assertEquals("pending", vehicles().get(0).getVehicleDropoffStatus());
        assertTrue(vehicles().get(0).getCurrentDropoffId() > 0);

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_delete_vehicle));
        assertEquals("You cannot delete a vehicle that is currently dropped off.", latestMessage());

        // The Accord has not been dropped off, so its delete asks for confirmation, shows a toast,
        // finishes the detail and returns home without it.
        home = addByHand(home, "2021", "Honda", "Accord", false);
        detail = openDetail(garage(home), 1);
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_delete_vehicle));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Your vehicle has been deleted.", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.getActivity().isFinishing());
        home = Host.open(Host.nextStarted(5000));
        assertFalse(Host.texts(home).contains("Accord"));
        assertTrue(Host.texts(home).contains("Camry"));
    }

    @Test
    public void keepsAVehiclesNotes() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        openGarage(home).emptyAddVehicleLayout.performClick();
        Host.run(300);
        choose("Full Manual Entry");
        VehicleAddEditView form = Host.open(Host.nextStarted(5000));
        type(form, R.id.proVehicleYear, "2019");
        type(form, R.id.proVehicleMake, "Toyota");
        type(form, R.id.proVehicleModel, "Camry");
        // Notes are opened before the form has been saved.
        form.notesButton.performClick();
        VehicleNotesActivity notes = Host.open(Host.nextStarted(5000));
        type(notes, R.id.proVehicleNotesField, "Rotate tires at 30k");
        notes.findViewById(R.id.proVehicleNotesSaveButton).performClick();
        assertEquals("Your notes have been saved.", ShadowToast.getTextOfLatestToast());
        // Saving the notes leads back home, and the vehicle is stored once, with the notes the
        // edit form shows later.
        home = Host.open(Host.nextStarted(5000));

        openDetail(garage(home), 0).onOptionsItemSelected(new RoboMenuItem(R.id.menu_edit_vehicle));
        form = Host.open(Host.nextStarted(5000));
        assertEquals("Notes: Rotate tires at 30k", form.notesButton.getText().toString());
        assertEquals(1, vehicles().size());
    }

    @Test
    public void updatesTheMileage_theTwoFieldsMustMatch() throws Exception {
        ActionBarTabs home = addByHand(Host.startAtHome(), "2019", "Toyota", "Camry", false);
        MyGarageDetailFragment detail = openDetail(openGarage(home), 0);
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_edit_mileage));
        VehicleMileageActivity mileage = Host.open(Host.nextStarted(5000));
        // Only the first field is filled, which gives the fill-out message. A confirmation of
        // 42,001 then gives the mismatch message.
        type(mileage, R.id.proMyGarageMileageField, "42,000");
        mileage.findViewById(R.id.proMyGarageMileageSaveButton).performClick();
        assertEquals("Please make sure the mileage fields are filled out.", latestMessage());
        type(mileage, R.id.proMyGarageMileageConfirmField, "42,001");
        mileage.findViewById(R.id.proMyGarageMileageSaveButton).performClick();
        assertEquals("The mileage fields do not match.", latestMessage());

        type(mileage, R.id.proMyGarageMileageConfirmField, "42,000");
        mileage.findViewById(R.id.proMyGarageMileageSaveButton).performClick();
        MyGaragePager pager = Host.open(Host.nextStarted(5000));
        // The new mileage can appear after a delay, so it is polled for.
        assertTrue(awaitText(pager, "42,000 miles"));
    }

    @Test
    public void aVehicleMissingItsCodeIsUpdatedFromItsVinsTrimAndStyle() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        // The vehicle is written straight to the database without an acode, so opening its edit
        // asks for an update first.
        oldVehicle("My truck", "2024", "Ford", "F-150", "1FTFW1E5XRFA12345");
        MyGarageDetailFragment detail = openDetail(openGarage(home), 0);
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.menu_edit_vehicle));
        awaitDialog("Update Needed");
        press(DialogInterface.BUTTON_POSITIVE);

        VehicleTrimStyleActivity styles = Host.open(Host.nextStarted(5000));
        ListView list = (ListView) styles.findViewById(R.id.ymmListView);
        // With a VIN the update goes to the trim/style list. Choosing row 0 returns home and
        // stores that style and its acode.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(Host.open(Host.nextStarted(5000)) instanceof ActionBarTabs);
        Vehicle fixed = vehicles().get(0);
        assertEquals("USD40FOT011A", fixed.getAcode());
        assertEquals("XLT 4dr SuperCrew 4WD 5.5 ft. SB", fixed.getStyle());
    }

    @Test
    public void aVehicleMissingItsCodeWithoutVinIsUpdatedThroughTheYearMakeModelSteps() throws Exception {
        ActionBarTabs home = Host.startAtHome();
        // Without a VIN the update goes through the year/make/model screens, starting at the model
        // confirmation.
        oldVehicle("Old Civic", "2022", "Honda", "Civic Sedan", "");
        MyGarageFragment garage = openGarage(home);
        // The long-click listener is called directly on row 0.
        garage.listView.getOnItemLongClickListener().onItemLongClick(garage.listView, garage.listView.getChildAt(0), 0, 0);
        Host.open(Host.nextStarted(5000));
        awaitDialog("Update Needed");
        press(DialogInterface.BUTTON_POSITIVE);

        VehicleYMMActivity ymm = Host.open(Host.nextStarted(5000));
        pick(ymm, "Civic");
        assertEquals("Please Confirm Vehicle Model", ymm.getSupportActionBar().getTitle().toString());
        pick(ymm, "EX 4dr Sedan");
        VehicleAddEditView form = Host.open(Host.nextStarted(5000));
        // The update keeps the vehicle's name, sets the model from the pick and does not add a
        // second vehicle.
        assertEquals("Old Civic", text(form, R.id.proVehicleVehicleName));
        assertEquals("Civic", text(form, R.id.proVehicleModel));
        assertEquals(1, vehicles().size());
        assertEquals("USC20HOC021A", vehicles().get(0).getAcode());
    }

    @Test
    public void showsAVehiclesServiceHistoryAndTogglesAnEntryDone() throws Exception {
        ActionBarTabs home = addByHand(Host.startAtHome(), "2019", "Toyota", "Camry", false);
        long id = vehicles().get(0).getCustomerVehicleId();
        // Drop-off id 0 with "false" shows as Requested. Drop-off id 2044 with "true" shows as
        // Completed.
        history(id, 0, "Oil Change", "3/4/2024 - Morning", "false");
        history(id, 2044, "Tire Rotation", "5/6/2024 9:00 AM", "true");
        MyGarageDetailFragment detail = openDetail(openGarage(home), 0);
        assertEquals(View.VISIBLE, detail.serviceHistoryBtn.getVisibility());
        detail.serviceHistoryBtn.performClick();

        ServiceHistoryActivity list = Host.open(Host.nextStarted(5000));
        assertTrue(Host.texts(list).contains("3/4/2024 - Morning | Oil Change | Requested | 5/6/2024 9:00 AM | Tire Rotation | Completed"));
        // The entry with a drop-off id opens the drop-off screen in history mode.
        list.listLayout.getChildAt(1).performClick();
        Intent dropOff = Host.nextStarted(2000);
        assertEquals(VehicleDropOffActivity.class.getName(), dropOff.getComponent().getClassName());
        assertTrue(dropOff.getBooleanExtra("isHistory", false));

        list.listLayout.getChildAt(0).performClick();
        ServiceHistoryDetailActivity entry = Host.open(Host.nextStarted(5000));
        assertTrue(Host.texts(entry).contains("Oil Change"));
        // Toggling the requested entry's completed switch restarts the list, which no longer shows
        // any Requested entry.
        entry.findViewById(R.id.serviceHistoryDetailCompletedToggle).performClick();
        list = Host.open(Host.nextStarted(5000));
        assertTrue(Host.texts(list).contains("Oil Change | Completed"));
        assertFalse(Host.texts(list).contains("Requested"));
    }

    // ---- what a user taps

    /** Starts as a new user who chooses the location at the given position of the chooser. */
    static ActionBarTabs startAtLocation(int position) throws Exception {
        Host.launch();
        // Taps forward on the first screen before the location chooser appears.
        Host.tapForward(Host.open(Host.nextStarted(20000)));
        Activity chooser = Host.open(Host.nextStarted(20000));
        ListView locations = (ListView) chooser.findViewById(R.id.locationSelectorList);
        locations.performItemClick(locations.getChildAt(position), position, position);
        return Host.open(Host.nextStarted(20000));
    }

    /** Taps the My Garage tab of the home screen. */
    static MyGarageFragment openGarage(ActionBarTabs home) throws Exception {
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_strip)).getChildAt(0)).getChildAt(3).performClick();
        // Gives the fragment change time to commit before garage() looks it up.
        Host.run(500);
        return garage(home);
    }

    static MyGarageFragment garage(ActionBarTabs home) {
        // The cast fails if content_frame holds a fragment other than My Garage.
        return (MyGarageFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps a vehicle of the list; returns its detail once loaded. */
    static MyGarageDetailFragment openDetail(MyGarageFragment garage, int position) throws Exception {
        // The row must be laid out, since getChildAt returns only attached children.
        garage.listView.performItemClick(garage.listView.getChildAt(position), position, position);
        MyGaragePager pager = Host.open(Host.nextStarted(5000));
        MyGarageDetailFragment detail = (MyGarageDetailFragment) pager.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Waits at most 100 rounds for the vehicle to load and the migration progress to hide. If
        // the limit is reached the detail is returned anyway.
        for (int i = 0; i < 100 && (detail.vehicle == null || detail.migrationProgress.getVisibility() == View.VISIBLE); i++) {
            Host.run(100);
        }
        Host.run(300);
        return detail;
    }

    /** Adds a vehicle with the full manual entry form; returns the home screen that the save opens. */
    static ActionBarTabs addByHand(ActionBarTabs home, String year, String make, String model, boolean isDefault) throws Exception {
        MyGarageFragment garage = openGarage(home);
        // The empty-garage layout is visible only when no vehicle exists. Otherwise the add is
        // started from the menu.
        if (garage.emptyAddVehicleLayout.getVisibility() == View.VISIBLE) {
            garage.emptyAddVehicleLayout.performClick();
        } else {
            garage.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_vehicle));
        }
        Host.run(300);
        choose("Full Manual Entry");
        VehicleAddEditView form = Host.open(Host.nextStarted(5000));
        type(form, R.id.proVehicleYear, year);
        type(form, R.id.proVehicleMake, make);
        type(form, R.id.proVehicleModel, model);
        if (isDefault) {
            form.defaultToggle.performClick();
        }
        save(form);
        return Host.open(Host.nextStarted(5000));
    }

    /** The VIN entry screen, from the add-vehicle chooser. */
    static VehicleInputVinActivity openVinEntry(ActionBarTabs home) throws Exception {
        openGarage(home).emptyAddVehicleLayout.performClick();
        Host.run(300);
        choose("Manually Enter VIN");
        return Host.open(Host.nextStarted(5000));
    }

    /** Creates the user's profile from the Settings tab (the dealer's server gives it a customer id). */
    static void createProfile(ActionBarTabs home) throws Exception {
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_strip)).getChildAt(0)).getChildAt(9).performClick();
        Host.run(500);
        home.findViewById(R.id.settings_identity_button).performClick();
        Activity profile = Host.open(Host.nextStarted(5000));
        type(profile, R.id.identityFirstName, "Dana");
        type(profile, R.id.identityLastName, "Reyes");
        type(profile, R.id.identityEmail, "dana@example.com");
        type(profile, R.id.identityPhone, "775-555-0123");
        type(profile, R.id.identityZipCode, "89501");
        // Counted before saving so the wait below ends on the profile's own post.
        int customers = DealerServer.posted("customers").size();
        profile.findViewById(R.id.identitySaveButton).performClick();
        // Fails unless exactly one customer record was posted.
        awaitPosted("customers", customers + 1);
        Host.run(500);
    }

    static void save(VehicleAddEditView form) throws Exception {
        // Saving goes through the form's menu item, as a tap on the action bar would.
        form.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));
        Host.run(300);
    }

    /** Picks an option of the latest list dialog. */
    static void choose(String option) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        // Items are matched with equals, so the option text must be exact. A missing option fails
        // the test.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (option.equals(list.getAdapter().getItem(i))) {
                shadowOf(dialog).clickOnItem(i);
                Host.run(300);
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** Taps an entry of the year/make/model list once it is loaded. */
    static void pick(VehicleYMMActivity ymm, String value) throws Exception {
        // Polls at most 50 rounds for the level to load. The assertion then reports the loaded
        // items if the value never appears.
        for (int i = 0; i < 50 && !ymm.displayItems.contains(value); i++) {
            Host.run(100);
        }
        int position = ymm.displayItems.indexOf(value);
        assertTrue(value + " in " + ymm.displayItems, position >= 0);
        // A null view is passed, so the list's click handling must work from the position alone.
        ymm.listView.performItemClick(null, position, position);
    }

    /** Taps a button of the latest dialog. */
    static void press(int which) throws Exception {
        // Acts on whichever dialog was shown last.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        Host.run(300);
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    static String text(Activity screen, int field) {
        return ((EditText) screen.findViewById(field)).getText().toString();
    }

    static String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Waits until the stand-in has received count records of a kind; returns the last one. */
    static Map<String, String> awaitPosted(String kind, int count) throws Exception {
        // Waits at most 100 rounds. The exact-size assertion makes an extra post fail as well as a
        // missing one.
        for (int i = 0; i < 100 && DealerServer.posted(kind).size() < count; i++) {
            Host.run(100);
        }
        List<Map<String, String>> posted = DealerServer.posted(kind);
        assertEquals(count, posted.size());
        // Index count - 1 is the record this wait was for, e.g. sent + 1 returns the new vehicle.
        return posted.get(count - 1);
    }

    static void awaitDialog(String title) throws Exception {
        for (int i = 0; i < 100; i++) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // The dialog must be showing and titled as asked. String.valueOf turns a missing title
            // into "null", so it never matches.
            if (dialog != null && dialog.isShowing() && title.equals(String.valueOf(shadowOf(dialog).getTitle()))) {
                return;
            }
            Host.run(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    static boolean awaitText(Activity screen, String text) throws Exception {
        for (int i = 0; i < 100 && !Host.texts(screen).contains(text); i++) {
            Host.run(100);
        }
        // Returns the final check, leaving the assertion to the caller.
        return Host.texts(screen).contains(text);
    }

    // ---- data the app keeps

    static List<Vehicle> vehicles() {
        // Reads the app's local database directly, so the result reflects what was saved, not what
        // is on screen.
        VehicleDataSource store = new VehicleDataSource(Host.app());
        store.open();
        return store.getAllVehicles();
    }

    /** A vehicle saved by an earlier version of the app, without its code (acode). */
    static void oldVehicle(String name, String year, String make, String model, String vin) {
        // Only name, year, make, model and VIN are set, leaving the acode unset.
        Vehicle v = new Vehicle();
        v.setName(name);
        v.setYear(year);
        v.setMake(make);
        v.setModel(model);
        v.setVin(vin);
        VehicleDataSource store = new VehicleDataSource(Host.app());
        store.open();
        store.createVehicle(v);
    }

    /** A service history entry kept for a vehicle: a service request (the service guide's) or a closed drop-off. */
    static void history(long customerVehicleId, int dropOffId, String service, String date, String completed) {
        ServiceHistory entry = new ServiceHistory();
        // The customer vehicle id is passed to setServiceHistoryName. The service history screen
        // of that vehicle then lists the entry.
        entry.setServiceHistoryName(customerVehicleId);
        entry.setDropoffId(dropOffId);
        entry.setService(service);
        entry.setServiceDate(date);
        // Completed is stored as the string "true" or "false".
        entry.setCompleted(completed);
        ServiceHistoryDao dao = new ServiceHistoryDao(Host.app());
        dao.open();
        dao.insertServiceHistory(entry);
        dao.close();
    }

}
