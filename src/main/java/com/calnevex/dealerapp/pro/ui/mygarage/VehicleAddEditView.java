/*
 * Screen that lets the user create a garage vehicle or edit a stored one, then saves it to the
 * local vehicle database and, when a customer id is set, sends it on through DevCenterUtils.
 * onCreate binds the form and calls populateFromIntent. Its chosenVehicleName extra picks one of
 * three modes: a new vehicle prefilled from year/make/model or VIN extras, a blank new vehicle, or
 * a stored vehicle loaded by name. The vehicle field and mode flags set there are read later by
 * the photo result, saveVehicle and the back handler. Saving runs validateInput, then saveVehicle,
 * then routes onward based on the fromWhatActivity extra.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.BitmapUtils;
import com.calnevex.dealerapp.pro.logic.util.DevCenterUtils;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;
import com.calnevex.dealerapp.pro.logic.util.VehicleMigration;
import com.calnevex.dealerapp.pro.ui.ActionBarTabs;
import com.calnevex.dealerapp.pro.ui.MailActivity;
import com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.io.File;
import java.util.Calendar;

public class VehicleAddEditView extends ActionBarActivity {
    private EditText vinField;
    private EditText yearField;
    private EditText makeField;
    private EditText modelField;
    private EditText trimField;
    EditText vehicleNameField;
    private EditText licenseField;
    private EditText oilTypeField;
    private EditText tireSizeField;
    private EditText radioCodeField;
    private EditText keyCodeField;
    private EditText datePurchasedField;
    private EditText pricePaidField;
    private EditText initialMileageField;
    private EditText insuranceCompanyField;
    private EditText policyNumberField;
    private EditText warrantyCompanyField;
    private EditText warrantyPolicyNumberField;
    private EditText warrantyPhoneNumberField;
    /**
     * Its checked state maps to the stored isDefault string: "true" when on, an empty string when
     * off.
     */
    ToggleButton defaultToggle;
    /**
     * Mode key read from the intent. "ymmActivity" and "fromVin" mean a prefilled new vehicle,
     * "empty" and "new" mean a blank one, and any other value is taken as the name of a stored
     * vehicle to edit.
     */
    String chosenVehicleName;
    VehicleDataSource vehicleDao;
    /**
     * In edit mode this is the stored record that the updates are applied to. In add modes it is a
     * fresh Vehicle that carries only notes and photo location until saveVehicle copies them into
     * the object it saves.
     */
    Vehicle vehicle;
    /**
     * aCode extra kept for the prefilled add modes; saveVehicle stores it in place of the
     * vehicle's own acode only for ymmActivity and fromVin.
     */
    String accessCode;
    /**
     * File path read from the MediaStore DATA column; photoUriPath below is the raw Uri path used
     * when that lookup yields nothing.
     */
    String photoPath;
    String photoUriPath;
    Context context;
    ActionBar actionBar;
    Button addImageButton;
    Button notesButton;
    /**
     * Screen name and suffix appended to tracked events. They are set only in the prefilled-add
     * and edit branches of populateFromIntent.
     */
    String analyticsScreen;
    String analyticsSuffix;
    VehicleMigration validator;
    ProgressBar progressBar;

    /**
     * Target size handed to BitmapUtils.decodeScaledBitmap for the photo shown on the add-image
     * button.
     */
    private final int imageSize = 96;

    /**
     * These start as empty strings, and populateFromIntent turns a missing extra back into "", so
     * the later equals checks on fromActivity and entryType have a value to work with.
     */
    String fromActivity = "";
    String entryType = "";
    /**
     * Name actually stored by saveVehicle, including a generated year make model name, which is
     * forwarded to the next screen.
     */
    String savedVehicleName = "";
    /**
     * Name of the vehicle the prefilled flow replaces; saveVehicle deletes that record before
     * creating the new one, but only when this is non-null and non-empty.
     */
    String originalVehicleName = "";

    String logTag = "VehicleAddEditView";

    /**
     * True only when populateFromIntent loaded a stored vehicle; it picks the tracked screen name,
     * the analytics labels and the back-press event.
     */
    boolean editing = false;

    // Deletes the vehicle, retrying once on IllegalStateException
    void deleteVehicle(Vehicle vehicleToDelete) {
        // Opens the data source before deleting. If the first delete throws IllegalStateException,
        // the same call is made once more, and an exception from that second try reaches the
        // caller.
        vehicleDao.open();
        try {
            vehicleDao.deleteVehicle(vehicleToDelete);
        } catch (IllegalStateException e) {
            vehicleDao.deleteVehicle(vehicleToDelete);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Clear the window background
        getWindow().setBackgroundDrawable(null);

        // One data source instance is shared by loading, saving and deleting; each of those paths
        // calls open before using it.
        vehicleDao = new VehicleDataSource(context);

        // The action bar is kept so populateFromIntent can set the title that matches the chosen
        // mode.
        actionBar = ActionBarHelper.setup(this, true, null);
        // Views are looked up only after setContentView inflates the layout, since findViewById
        // returns null before that.
        setContentView(R.layout.pro_vehicle_add_edit_view);
        addImageButton = (Button)findViewById(R.id.proVehicleAddImage);
        vehicleNameField = (EditText)findViewById(R.id.proVehicleVehicleName);
        vinField = (EditText)findViewById(R.id.proVehicleVin);
        yearField = (EditText)findViewById(R.id.proVehicleYear);
        makeField = (EditText)findViewById(R.id.proVehicleMake);
        modelField = (EditText)findViewById(R.id.proVehicleModel);
        trimField = (EditText)findViewById(R.id.proVehicleTrim);
        licenseField = (EditText)findViewById(R.id.proVehicleLicense);
        oilTypeField = (EditText)findViewById(R.id.proVehicleOilType);
        tireSizeField = (EditText)findViewById(R.id.proVehicleTireSize);
        radioCodeField = (EditText)findViewById(R.id.proVehicleRadioCode);
        keyCodeField = (EditText)findViewById(R.id.proVehicleKeyCode);
        datePurchasedField = (EditText)findViewById(R.id.proVehicleDatePurchased);
        pricePaidField = (EditText)findViewById(R.id.proVehiclePricePaid);
        initialMileageField = (EditText)findViewById(R.id.proVehicleInitialMileage);
        insuranceCompanyField = (EditText)findViewById(R.id.proVehicleInsuranceCompany);
        policyNumberField = (EditText)findViewById(R.id.proVehiclePolicyNumber);
        warrantyCompanyField = (EditText)findViewById(R.id.proVehicleWarrantyCo);
        warrantyPolicyNumberField = (EditText)findViewById(R.id.proVehicleWarrantyPolicyNumber);
        warrantyPhoneNumberField = (EditText)findViewById(R.id.proVehicleWarrantyPhoneNumber);
        notesButton = (Button)findViewById(R.id.proVehicleNotesButton);
        defaultToggle = (ToggleButton)findViewById(R.id.proVehicleDefaultToggleButton);
        progressBar = (ProgressBar)findViewById(R.id.proVehicleAddEditProgress);

        // Builds the price hint from the current dealer's currency symbol, so a symbol of $ gives
        // "e.g. $16,500".
        pricePaidField.setHint("e.g. " + DealerStore.getCurrent(context).getCurrencySymbol()
                + "16,500");

        // When the vin_failure extra is true, only the not-found dialog is shown.
        // populateFromIntent and the screen tracking are skipped, so vehicle and the mode fields
        // keep their initial values.
        boolean vinFailure = getIntent().getBooleanExtra("vin_failure", false);

        if(vinFailure) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.no_vehicle_found);
            builder.setMessage(R.string.we_couldn_t_find_a_vehicle_with_that_vin_in_our_database_please_enter_your_data_manually)
                .setCancelable(true)
                .setNegativeButton(R.string.ok, new DialogOkListener(this));
            builder.create().show();
        }else {
            // populateFromIntent sets editing, so it must run before the check that picks the
            // tracked screen name.
            populateFromIntent();
            if(editing) {
                AnalyticsTracker.trackScreen(this, "Edit Vehicle");
            }else {
                AnalyticsTracker.trackScreen(this, "Add Vehicle");
            }
        }

        // Draws any stored photo on the add-image button; it does nothing when vehicle is null or
        // has no photo location.
        updatePhotoPreview();

        addImageButton.setOnClickListener(new PhotoPickListener(this));

        notesButton.setOnClickListener(new VehicleNotesClickListener(this));
    }

    // Populate the fields from the intent
    final void populateFromIntent(){
        final String from = "fromWhatActivity";
        String activity = getIntent().getStringExtra(from);

        // A missing fromWhatActivity extra becomes an empty string, which after a save falls
        // through to the default navigation to the tabs screen.
        fromActivity = (activity == null ? "" : activity);

        Log.d(logTag, "Vehicle Name is " + getIntent().getStringExtra("chosenVehicleName"));
        chosenVehicleName = getIntent().getStringExtra("chosenVehicleName");

        // A missing entryType extra is stored as an empty string, so it is saved and tracked as
        // empty.
        entryType = (getIntent().getStringExtra("entryType") != null ? getIntent().getStringExtra("entryType") : "");

        // Both prefilled add modes share this branch; only fromVin also copies the vin extra into
        // the form.
        if(chosenVehicleName.equals("ymmActivity") || chosenVehicleName.equals("fromVin")){
            //If the input came from the YMM Activity, populate these fields from the save
            showAttentionMessage();

            actionBar.setTitle(R.string.add_new_vehicle);

            // The saved record takes its entry type from the entryType extra in saveVehicle, not
            // from this object.
            Vehicle v = new Vehicle();
            v.setEntryType("ymmActivity");

            if(chosenVehicleName.equals("fromVin")){
                vinField.setText(getIntent().getStringExtra("vin"));
            }

            // The original name is both kept for the later delete in saveVehicle and shown as the
            // editable name.
            originalVehicleName = getIntent().getStringExtra("originalVehicleName");
            vehicleNameField.setText(getIntent().getStringExtra("originalVehicleName"));
            yearField.setText(getIntent().getStringExtra("year"));
            makeField.setText(getIntent().getStringExtra("make"));
            modelField.setText(getIntent().getStringExtra("model"));
            trimField.setText(getIntent().getStringExtra("trim"));

            accessCode = getIntent().getStringExtra("aCode");
            vehicle = v;

            analyticsScreen = "my_garage_add_vehicle";
            // The suffix is built from the fresh Vehicle object, not from the year, make and model
            // extras placed in the form.
            analyticsSuffix = "/year=" + vehicle.getYear() + "/make=" + vehicle.getMake() + "/model=" + vehicle.getModel();
        }
        else if(chosenVehicleName.equals("empty") || chosenVehicleName.equals("new")){
            // This is a new empty vehicle
            showAttentionMessage();

            vehicle = new Vehicle();
            actionBar.setTitle(R.string.add_new_vehicle);
        }
        else{
            //This is a vehicle of which we will edit the data.
            editing = true;

            actionBar.setTitle(R.string.edit_your_vehicle);

            // Opens the data source and loads the vehicle whose stored name equals
            // chosenVehicleName; every field filled below is read from this record.
            vehicleDao.open();
            vehicle = vehicleDao.getVehicleByName(chosenVehicleName);
            validator = new VehicleMigration(context);
            // When VehicleMigration.isMissingAcode reports true for the loaded record, a
            // MigrateVehicleTask is started with this activity.
            if(VehicleMigration.isMissingAcode(vehicle)) {
                new MigrateVehicleTask(this).execute();
            }

            TextView year_text = (TextView)findViewById(R.id.proVehicleYearRequired);
            TextView make_text = (TextView)findViewById(R.id.proVehicleMakeRequired);
            TextView model_text = (TextView)findViewById(R.id.proVehicleModelRequired);

            // Each required marker is hidden when its field already holds text at this point in
            // the method.
            if(yearField.getText().toString().length() != 0){
                year_text.setVisibility(View.INVISIBLE);
            }
            if(makeField.getText().toString().length() != 0){
                make_text.setVisibility(View.INVISIBLE);
            }
            if(modelField.getText().toString().length() != 0){
                model_text.setVisibility(View.INVISIBLE);
            }

            Vehicle v = vehicle;

            // With year 2015, make Ford and model Focus, a stored name of "2015 Ford Focus"
            // matches the generated form, so the field is left empty. saveVehicle then rebuilds
            // the same name from the empty field, so the round trip keeps the name.
            if(v.getName().equals(v.getYear() + " " + v.getMake() + " " + v.getModel())){
                //If the name of the vehicle is the same as the YMM combo then show the hint, not the name
                vehicleNameField.setText("");
            }else
                vehicleNameField.setText(v.getName());

            vinField.setText(v.getVin());
            yearField.setText(v.getYear());
            makeField.setText(v.getMake());
            modelField.setText(v.getModel());
            trimField.setText(v.getTrim());
            licenseField.setText(v.getLicensePlateNumber());
            oilTypeField.setText(v.getOilType());
            tireSizeField.setText(v.getTireSize());
            radioCodeField.setText(v.getRadioCode());
            keyCodeField.setText(v.getKeyCode());
            datePurchasedField.setText(v.getDatePurchased());
            pricePaidField.setText(v.getPricePaid());
            initialMileageField.setText(v.getInitialMileage());
            insuranceCompanyField.setText(v.getInsuranceCompany());
            policyNumberField.setText(v.getPolicyNumber());
            warrantyCompanyField.setText(v.getWarrantyCo());
            warrantyPolicyNumberField.setText(v.getWarrantyPolicyNo());
            warrantyPhoneNumberField.setText(v.getWarrantyPhoneNo());
            // Notes are not edited in a text field here. The button label shows them, and
            // saveVehicle carries them over from vehicle.
            notesButton.setText("Notes: " + v.getNotes());

            // Only the exact string "true" counts as default; any other value leaves the toggle
            // off.
            if(v.getIsDefault().equals("true"))
                defaultToggle.setChecked(true);
            else defaultToggle.setChecked(false);

            // An acode longer than one character locks year, make, model and trim. A null key
            // listener and TYPE_NULL input stop typing, while the text stays visible and is still
            // saved.
            if(vehicle.getAcode() != null && vehicle.getAcode().length() > 1){
                yearField.setKeyListener(null);
                yearField.setInputType(android.text.InputType.TYPE_NULL);

                makeField.setKeyListener(null);
                makeField.setInputType(android.text.InputType.TYPE_NULL);

                modelField.setKeyListener(null);
                modelField.setInputType(android.text.InputType.TYPE_NULL);

                trimField.setKeyListener(null);
                trimField.setInputType(android.text.InputType.TYPE_NULL);
            }

            analyticsScreen = "my_garage_edit_vehicle";
            analyticsSuffix = "/year=" + vehicle.getYear() + "/make=" + vehicle.getMake() + "/model=" + vehicle.getModel();
            // The customer vehicle id is added to the suffix only when it is positive.
            if(vehicle.getCustomerVehicleId() > 0) {
                analyticsSuffix+= "/customer_vehicle_id=" + vehicle.getCustomerVehicleId();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results leave the vehicle and the preview unchanged.
        if(resultCode != Activity.RESULT_OK) {
            return; // If the result was not okay, just return
        }

        // This event is tracked for every OK result, before the request code is checked.
        AnalyticsTracker.trackEvent(context, analyticsScreen, "action_result", "photo_chosen" + analyticsSuffix);

        // A photo was picked
        if(requestCode == 1) {
            // Request code 1 is handled as the image pick. The Uri's raw path is kept as a
            // fallback for when no file path can be read.
            Uri selectedImage = data.getData();
            photoUriPath = selectedImage.getPath();

            String[] projection = { MediaStore.Images.Media.DATA };
            // Asks the content resolver for the MediaStore DATA column, which holds the image's
            // file path.
            Cursor cursor = getContentResolver().query(selectedImage, projection, null, null, null);

            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // Only the first row is read.
                cursor.moveToFirst();
                photoPath = cursor.getString(column_index);
                cursor.close();
            } else {
                photoPath = null;
            }
            // If the query gave no cursor or a null path, the Uri path is stored instead. Either
            // way photoLoc is set before the preview is redrawn.
            if(photoPath != null) {
                vehicle.setPhotoLoc(photoPath);
            } else {
                vehicle.setPhotoLoc(photoUriPath);
            }
            updatePhotoPreview();
        }
    }

    private void updatePhotoPreview() {
        addImageButton.invalidate();

        // A non-empty photo location is required; otherwise the button keeps whatever background
        // it already has.
        if(vehicle != null && vehicle.getPhotoLoc() != null && vehicle.getPhotoLoc().length() != 0) {
            try {
                File imageFile = new File(vehicle.getPhotoLoc());
                Bitmap image = BitmapUtils.decodeScaledBitmap(imageFile, imageSize); // Scale down the bitmap to a reasonable size
                // A null bitmap restores the default add-photo background rather than leaving an
                // earlier image in place.
                if(image != null) {
                    BitmapDrawable imageDrawable = new BitmapDrawable(getResources(), image);
                    addImageButton.setBackground(imageDrawable);
                    // The label is cleared so only the photo shows.
                    addImageButton.setText("");
                } else {
                    addImageButton.setBackground(getResources().getDrawable(R.drawable.add_photo_button_bg));
                }
            } catch(Exception e) {
                // Any exception while reading or decoding also restores the default background.
                // The exception is printed, and the screen keeps running.
                addImageButton.setBackground(getResources().getDrawable(R.drawable.add_photo_button_bg));
                e.printStackTrace();
            }

        }
    }

    /**
     * Checks the year range, then make, then model. It shows a dialog for the first problem found
     * and returns false. An empty year skips the range check entirely.
     */
    final boolean validateInput(){
        boolean valid = true;

        if(yearField.getText().toString().length() != 0){
            int year = Integer.parseInt(yearField.getText().toString());
            // With the current year Y, maxYear is Y+2, and the strict comparisons below accept
            // 1909 through Y+1.
            int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 2;

            Log.d("TEST", "This is the max year: " + maxYear);
            Log.d("TEST", "This is the year entered: " + year);

            if(year <= 1908 || year >= maxYear){
                // The error text ends with the current year as an example.
                String error = this.getString(R.string.please_provide_a_valid_year_) + "e.g. " + Calendar.getInstance().get(Calendar.YEAR);
                Dialogs.showMessageDialog(context, null, error);
                // Returns at once, so a bad year does not also raise a make or model dialog.
                return false;
            }
        }

        // Because of the else-if, a missing make hides the model check, so the user sees one
        // dialog at a time.
        if(makeField.getText().length() == 0){
            String error = this.getString(R.string.please_provide_your_vehicle_s_make);
            Dialogs.showMessageDialog(context, null, error);
            valid = false;
        }
        else if(modelField.getText().length() == 0){
            String error = this.getString(R.string.please_provide_your_vehicle_s_model);
            Dialogs.showMessageDialog(context, null, error);
            valid = false;
        }
        return valid;
    }

    private void showAttentionMessage() {
        // Called from both add branches of populateFromIntent; the dialog uses the attention title
        // and this resource text.
        String message = this.getString(R.string.only_the_year_make_model_vin_style_trim_will_be_sent);

        Dialogs.showMessageDialog(context, this.getString(R.string.attention), message);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Save and delete come from one menu resource, so delete is offered in the add modes too.
        getMenuInflater().inflate(R.menu.save_and_delete_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Handled items return true; unknown ones set success to false and go to the superclass.
        boolean success = true;
        switch(item.getItemId()) {
            case R.id.menu_save:
                // The user chose to save the vehicle they have edited.
                if(validateInput()){
                    // saveVehicle must run before the routing below, because it sets
                    // savedVehicleName, which two of the intents forward.
                    saveVehicle();
                    if(editing) {
                        AnalyticsTracker.trackEvent(context, "my_garage_vehicle_detail", "action_result", "editVehicle/success");
                    }
				/* If the previous activity wasn't the mailactivity object
				 * then do a normal default startActivity
				 */

                    if(fromActivity.equals("mail_activity")){
                        // Going to the mail screen passes the schedule_service message type, and
                        // this screen finishes.
                        Intent intent = new Intent(context, MailActivity.class);
                        intent.putExtra("typeOfMessage", "schedule_service");
                        startActivity(intent);
                        finish();
                    }
                    else if(fromActivity.equals("service_guide")){
                        // Service guide step one gets the saved name and the caller's
                        // displaySuccessMessage flag, and this screen finishes.
                        Intent i = new Intent(context, ScheduleServiceGuideStep1.class);
                        boolean displaySuccess = getIntent().getBooleanExtra("displaySuccessMessage", false);
                        i.putExtra("displaySuccessMessage", displaySuccess);
                        i.putExtra("vehicleName", savedVehicleName);
                        startActivity(i);
                        finish();
                    } else if(fromActivity.equals("VehicleMileageActivity")){
                        // The mileage screen gets the saved name plus the vehicle field rather
                        // than the object just saved. This activity is not finished.
                        Intent i = new Intent(context, VehicleMileageActivity.class);
                        i.putExtra("vehicleName", savedVehicleName);
                        i.putExtra("chosenVehicle", vehicle);
                        boolean displaySuccess = getIntent().getBooleanExtra("displaySuccessMessage", false);
                        i.putExtra("displaySuccessMessage", displaySuccess);
                        startActivity(i);
                    } else{
                        // Any other caller goes to ActionBarTabs with tab index 3, and this screen
                        // is not finished.
                        Intent I = new Intent(context, ActionBarTabs.class);
                        I.putExtra("tab", 3);
                        startActivity(I);
                    }
                }
                break;
            case R.id.menu_delete:
                // The user chose to delete the vehicle they have edited.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // setCancelable(false) means the confirmation cannot be dismissed by back or an
                // outside touch. DeleteVehicleListener handles Yes and DialogCancelListener
                // handles No.
                builder.setMessage(R.string.are_you_sure_you_want_to_delete_this_vehicle_)
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DeleteVehicleListener(this))
                        .setNegativeButton("No", new DialogCancelListener(this));
                builder.create().show();
                break;
            case android.R.id.home:
                // The action bar's home button closes the screen without saving.
                finish();
                break;
            default:
                success = false;
                break;
        }
        return success == true ? success : super.onOptionsItemSelected(item);
    }

    // Saves the entered data as a new vehicle or as an update of the edited one
    final void saveVehicle(){
        // Show the progress indicator
        progressBar.bringToFront();
        // The progress bar is brought to the front and shown for the save; onStop hides it again.
        progressBar.setVisibility(View.VISIBLE);

        // A fresh object collects the form values. In edit mode it is only a carrier whose fields
        // are copied onto the stored record.
        Vehicle v = new Vehicle();

        // An empty name field gets the generated name: year, make and model joined by single
        // spaces.
        if(vehicleNameField.getText().toString().length() == 0){
            v.setName(yearField.getText().toString() + " " + makeField.getText().toString() + " " + modelField.getText().toString());
        }else
            v.setName(vehicleNameField.getText().toString());

        savedVehicleName = v.getName();

        v.setVin(vinField.getText().toString());
        v.setYear(yearField.getText().toString());
        v.setMake(makeField.getText().toString());
        v.setModel(modelField.getText().toString());
        v.setTrim(trimField.getText().toString());
        // Style is not on the form. It comes from the style extra, so it is null when that extra
        // is missing.
        v.setStyle(getIntent().getStringExtra("style"));
        v.setLicensePlateNumber(licenseField.getText().toString());
        v.setOilType(oilTypeField.getText().toString());
        v.setTireSize(tireSizeField.getText().toString());
        v.setRadioCode(radioCodeField.getText().toString());
        v.setKeyCode(keyCodeField.getText().toString());
        v.setDatePurchased(datePurchasedField.getText().toString());
        v.setPricePaid(pricePaidField.getText().toString());
        v.setInitialMileage(initialMileageField.getText().toString());
        v.setInsuranceCompany(insuranceCompanyField.getText().toString());
        v.setPolicyNumber(policyNumberField.getText().toString());
        v.setWarrantyCo(warrantyCompanyField.getText().toString());
        v.setWarrantyPolicyNo(warrantyPolicyNumberField.getText().toString());
        v.setWarrantyPhoneNo(warrantyPhoneNumberField.getText().toString());
        // Notes and photo location come from the vehicle field, where onActivityResult stores the
        // picked photo, and not from text fields.
        v.setNotes(vehicle.getNotes());
        v.setEntryType(entryType);
        v.setPhotoLoc(vehicle.getPhotoLoc());

        // Edits keep the stored record's acode. The two prefilled add modes take the aCode extra,
        // and blank new vehicles copy whatever a fresh Vehicle holds.
        if(!chosenVehicleName.equals("ymmActivity") && !chosenVehicleName.equals("fromVin"))
            v.setAcode(vehicle.getAcode());
        else v.setAcode(accessCode);

        // The default flag is stored as "true" or an empty string, matching the check in
        // populateFromIntent.
        if(defaultToggle.isChecked()) {
            v.setIsDefault("true");
        }
        else {
            v.setIsDefault("");
        }

        if(chosenVehicleName.equals("empty") || chosenVehicleName.equals("new") ||
                chosenVehicleName.equals("ymmActivity") || chosenVehicleName.equals("fromVin")){
            // this if statement just recognizes if we're saving a new vehicle or an edited vehicle
            Log.d("TEST", "Saving a new vehicle");
            if(chosenVehicleName.equals("ymmActivity")){
                /* If this vehicle came from the Year/Make/Model activity then fetch the
                 * original vehicle and delete it, as the new one replaces it.
                 */

                if(originalVehicleName != null && originalVehicleName.length() > 0) {
                    // Looks up the original record by name and deletes it before creating its
                    // replacement. Only ymmActivity does this; fromVin does not.
                    vehicleDao.open();
                    Vehicle deleteMe = vehicleDao.getVehicleByName(originalVehicleName);
                    vehicleDao.deleteVehicle(deleteMe);
                }
            }

            vehicleDao.open();
            Vehicle newVehicle;
            // The object returned by createVehicle, not v, is what gets sent on.
            newVehicle = vehicleDao.createVehicle(v);

            // This create and upload a vehicle to the DevCenter.
            AnalyticsTracker.trackEvent(context, analyticsScreen, "button_press", "save" + analyticsSuffix + "/" + "entry_type=" + entryType);
            // The upload is skipped when DevCenterUtils reports a customer id of "0".
            DevCenterUtils devCenter = new DevCenterUtils(this);
            if(!devCenter.getCustomerId().equals("0")){
                devCenter.sendVehicleMessage(newVehicle, this);
            }
        }
        else {
            vehicleDao.open();
            Log.d("TEST", "Running the update on the Vehicle");

            Vehicle currentVehicle = vehicle;
            // This updates the current vehicle with the new vehicle.

            vehicleDao.setName(currentVehicle, v.getName());
            // Each field is written with its own data source call keyed on the loaded record. The
            // acode and entry type are not among the fields written here.
            vehicleDao.setVin(currentVehicle, v.getVin());
            vehicleDao.setYear(currentVehicle, v.getYear());
            vehicleDao.setMake(currentVehicle, v.getMake());
            vehicleDao.setModel(currentVehicle, v.getModel());
            vehicleDao.setTrim(currentVehicle, v.getTrim());
            vehicleDao.setStyle(currentVehicle, v.getStyle());
            vehicleDao.setLicensePlateNumber(currentVehicle, v.getLicensePlateNumber());
            vehicleDao.setOilType(currentVehicle, v.getOilType());
            vehicleDao.setTireSize(currentVehicle, v.getTireSize());
            vehicleDao.setRadioCode(currentVehicle, v.getRadioCode());
            vehicleDao.setKeyCode(currentVehicle, v.getKeyCode());
            vehicleDao.setDatePurchased(currentVehicle, v.getDatePurchased());
            vehicleDao.setPricePaid(currentVehicle, v.getPricePaid());
            vehicleDao.setInitialMileage(currentVehicle, v.getInitialMileage());
            vehicleDao.setInsuranceCompany(currentVehicle, v.getInsuranceCompany());
            vehicleDao.setPolicyNumber(currentVehicle, v.getPolicyNumber());
            vehicleDao.setNotes(currentVehicle, v.getNotes());
            vehicleDao.setIsDefault(currentVehicle, v.getIsDefault());
            vehicleDao.setWarrantyCo(currentVehicle, v.getWarrantyCo());
            vehicleDao.setWarrantyPolicyNo(currentVehicle, v.getWarrantyPolicyNo());
            vehicleDao.setWarrantyPhoneNo(currentVehicle, v.getWarrantyPhoneNo());
            vehicleDao.setPhotoLoc(currentVehicle, v.getPhotoLoc());
            /* Read the updated vehicle back from the database after the update
             * and send it to the DevCenter.
             */
            Vehicle vehicleToSend = vehicleDao.getVehicleById(String.valueOf(currentVehicle.getCustomerVehicleId()));

            // The edit event leaves out the entry_type part that the add path appends.
            AnalyticsTracker.trackEvent(context, analyticsScreen, "button_press", "save" + analyticsSuffix);
            DevCenterUtils devCenter = new DevCenterUtils(this);
            // As in the add path, nothing is sent when the customer id is "0".
            if(!devCenter.getCustomerId().equals("0")){
                devCenter.sendVehicleMessage(vehicleToSend, this);
            }
        }
    }

    @Override
    protected void onStop() {
        // Hides the save progress bar when the screen stops, so it is not still showing on return.
        if(progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        if(!editing) {
            // Add modes report the entry type with the cancel event; edits report the year, make
            // and model suffix instead.
            AnalyticsTracker.trackEvent(context, analyticsScreen, "button_press", "cancel" + "/entry_type=" + entryType);
        } else {
            AnalyticsTracker.trackEvent(context, analyticsScreen, "button_press", "cancel" + analyticsSuffix);
        }
        super.onBackPressed(); // Let the system also finish the activity and go back
    }
}
