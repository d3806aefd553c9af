/*
 * Moves a saved vehicle that lacks an ACode toward complete data. buildMigrationIntent stores the
 * vehicle and source screen on the instance. It then saves the vehicle as a manual entry, decodes
 * its VIN against the app center, or falls back to year/make/model checks in routeToYmm. The
 * chosen intent is kept in resultIntent and tagged with fromMigration and the vehicle.
 * showUpdateAlert offers an intent behind OK and Not Now buttons whose listeners share this
 * instance's context and view fields. routeAfterSave writes a chosen vehicle's fields to the
 * database and starts the screen named by sourceActivity.
 */
package com.calnevex.dealerapp.pro.logic.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.ui.ActionBarTabs;
import com.calnevex.dealerapp.pro.ui.mygarage.VehicleAddEditView;
import com.calnevex.dealerapp.pro.ui.mygarage.VehicleMileageActivity;
import com.calnevex.dealerapp.pro.ui.mygarage.VehicleTrimStyleActivity;
import com.calnevex.dealerapp.pro.ui.mygarage.VehicleYMMActivity;
import com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

///////////////////////////////////////////////////////////////
// Vehicle Migration : completes vehicle data through VIN decoding or year/make/model lookups
///////////////////////////////////////////////////////////////

public final class VehicleMigration {
    /**
     * lookupVinArray compares entry types with this value case-sensitively, while isMissingAcode
     * compares the same literal ignoring case.
     */
    private final String manualEntryValue = "manualEntry";
    Context context;
    Vehicle vehicle;
    /**
     * Replaced by every non-temp buildMigrationIntent call; it becomes null when lookupVinArray
     * skips the request or catches an error.
     */
    ArrayList<Vehicle> vinResults = new ArrayList<>();
    /**
     * Every buildMigrationIntent branch that does not save a manual entry overwrites this before
     * the extras are added, so the value from an earlier call is never returned.
     */
    Intent resultIntent;
    String sourceActivity;
    /**
     * Assigned by VinResultListener just before it shows the VIN recovery list.
     */
    View view;

    public VehicleMigration(Context context) {
        this.context = context;
    }

    /**
     * Returns true when the vehicle has no ACode and its entryType is not manualEntry.
     */
    public static boolean isMissingAcode(Vehicle vehicle) {
        // Null and empty ACodes both collapse to one value, so a single check follows.
        String vaCode = vehicle.getAcode() != null && !vehicle.getAcode().equalsIgnoreCase("") ? vehicle.getAcode() : "";

        // Putting the literal first keeps a null entryType from throwing; a null entryType
        // therefore counts as not manual, and the result is true.
        return vaCode.equalsIgnoreCase("") && !"manualEntry".equalsIgnoreCase(vehicle.getEntryType());
    }

    /**
     * Plain entry point with temp false, so the VIN lookup is tried before any year/make/model
     * checks.
     */
    public Intent buildIntent(Vehicle vehicle, String sourceActivity) {
        return buildMigrationIntent(vehicle, sourceActivity, false);
    }

    /**
     * Sets the vehicle for migration and the sourceActivity, so we know where to come
     * back to after migration, and builds the intent that continues the migration.
     * When temp is true the VIN lookup is skipped and the year/make/model lookup is used.
     */
    public Intent buildMigrationIntent(Vehicle vehicle, String sourceActivity, boolean temp) {
        // Both fields are stored first because routeToYmm and saveManualEntry read them from the
        // instance, not from parameters.
        this.sourceActivity = sourceActivity;
        this.vehicle = vehicle;
        // Neither VIN decoding nor YMM selection is available
        if ((ConfigListMatcher.isInConfigList(context, "vin_decoding")) && (ConfigListMatcher.isInConfigList(context, "ymm_selection"))) {
            // Save as a manually entered vehicle
            saveManualEntry();
            // The caller gets null here after saveManualEntry has already written the entry type
            // and, when coming from VehicleDropOff, started ActionBarTabs.
            return null;

        } else {
            if (!temp) {
                // lookupVinArray returns null when it skips the request or catches an exception,
                // and that case counts as zero results below.
                vinResults = lookupVinArray(vehicle);
                int vinArraySize;
                if (vinResults != null) {
                    vinArraySize = vinResults.size();
                } else {
                    vinArraySize = 0;
                }
                Log.d("TEST", "vinArraySize = " + vinArraySize);
                // Only the first decoded vehicle supplies year, make and model; the trim, style
                // and ACode of every result are offered as choices.
                if (vinArraySize > 0) {
                    // If the vin lookup is successful fill out the trim style activity with the info
                    Log.d("TEST", "Populating vehicle with Vin Data = " + vinArraySize);
                    // The three arrays are parallel: index i holds the trim, style and ACode of
                    // the same decoded vehicle, so two results give three two-element arrays.
                    String[] trimStringArray = new String[vinResults.size()];
                    String[] styleStringArray = new String[vinResults.size()];
                    String[] aCodeStringArray = new String[vinResults.size()];
                    for (int i = 0; i < vinResults.size(); i++) {
                        trimStringArray[i] = vinResults.get(i).getTrim();
                        styleStringArray[i] = vinResults.get(i).getStyle();
                        aCodeStringArray[i] = vinResults.get(i).getAcode();
                    }

                    Intent vinTrimStyleActivity = new Intent(context, VehicleTrimStyleActivity.class);

                    vinTrimStyleActivity.putExtra("fromWhatActivity", this.sourceActivity);
                    vinTrimStyleActivity.putExtra("chosenVehicleName", vehicle.getName());

                    Log.d("TEST", "chosenVehicleName = " + vehicle.getName());

                    vinTrimStyleActivity.putExtra("vin", vehicle.getVin());
                    vinTrimStyleActivity.putExtra("year", vinResults.get(0).getYear());
                    vinTrimStyleActivity.putExtra("make", vinResults.get(0).getMake());
                    vinTrimStyleActivity.putExtra("model", vinResults.get(0).getModel());
                    vinTrimStyleActivity.putExtra("trim", trimStringArray);
                    vinTrimStyleActivity.putExtra("style", styleStringArray);
                    vinTrimStyleActivity.putExtra("aCode", aCodeStringArray);
                    vinTrimStyleActivity.putExtra("modelId", vehicle.getModelId());
                    // Displays migration success message when activity returns to source point
                    vinTrimStyleActivity.putExtra("displaySuccessMessage", true);

                    resultIntent = vinTrimStyleActivity;
                } else {
                    // A stored VIN that decoded to nothing yields a bare Intent with no target,
                    // flagged badVin, which VinResultListener turns into the recovery list instead
                    // of starting it; without a VIN the flow goes to the year/make/model checks.
                    if (vehicle.getVin() != null && vehicle.getVin().length() > 0){
                        resultIntent = new Intent();
                        resultIntent.putExtra("badVin",true);
                    }else {
                        Log.d("TEST", "vin Search unsuccessful");
                        routeToYmm(vehicle.getYear());
                    }
                }
            } else {
                // temp true skips the VIN request entirely.
                routeToYmm(vehicle.getYear());
            }
            // These extras are added to whichever intent was chosen, including the targetless
            // badVin one.
            resultIntent.putExtra("fromMigration", true);
            resultIntent.putExtra("vehicle", vehicle);
        }

        return resultIntent;
    }

    /**
     * Validates year, make and model against the YMM API and builds the intent
     * that opens VehicleYMMActivity at the first step that needs input.
     */
    private void routeToYmm(String maybeYear) {

        // Each level is checked only after the one before passes, so a bad year costs one request
        // and a valid model costs three. ymmNeeded is the zero-based step to start at: 0 year, 1
        // make, 2 model, 3 trim. Each intent carries only the fields that passed, e.g. a bad make
        // sends the year alone.
        if (isValidYear(maybeYear)) {
            // Both callers pass vehicle.getYear(), so this re-read is the same value that was just
            // validated.
            String year = vehicle.getYear();
            String make = vehicle.getMake();
            if (hasMake(year, make)) {
                String model = vehicle.getModel();
                if (hasModel(year, make, model)) {
                    // Valid model
                    //   Open VehicleYMMActivity at 4 (trim)
                    Intent vehicleYmmActivity = new Intent(context, VehicleYMMActivity.class);
                    vehicleYmmActivity.putExtra("fromWhatActivity", this.sourceActivity);
                    vehicleYmmActivity.putExtra("chosenVehicleName", vehicle.getName());
                    vehicleYmmActivity.putExtra("year", vehicle.getYear());
                    vehicleYmmActivity.putExtra("make", vehicle.getMake());
                    vehicleYmmActivity.putExtra("model", vehicle.getModel());
                    vehicleYmmActivity.putExtra("ymmNeeded", 3);
                    vehicleYmmActivity.putExtra("displaySuccessMessage", true);
                    resultIntent = vehicleYmmActivity;
                } else {
                    //   Open VehicleYMMActivity at 3 (model)
                    AnalyticsTracker.trackEvent(context, "vehicle_migration", "action_result", "lookupYMM/invalidModel");
                    Intent vehicleYmmActivity = new Intent(context, VehicleYMMActivity.class);
                    vehicleYmmActivity.putExtra("fromWhatActivity", this.sourceActivity);
                    vehicleYmmActivity.putExtra("chosenVehicleName", vehicle.getName());
                    vehicleYmmActivity.putExtra("year", vehicle.getYear());
                    vehicleYmmActivity.putExtra("make", vehicle.getMake());
                    vehicleYmmActivity.putExtra("ymmNeeded", 2);
                    vehicleYmmActivity.putExtra("displaySuccessMessage", true);
                    resultIntent = vehicleYmmActivity;
                }
            } else {
                //   Open VehicleYMMActivity at 2 (make)
                AnalyticsTracker.trackEvent(context, "vehicle_migration", "action_result", "lookupYMM/invalidMake");
                Intent vehicleYmmActivity = new Intent(context, VehicleYMMActivity.class);
                vehicleYmmActivity.putExtra("fromWhatActivity", this.sourceActivity);
                vehicleYmmActivity.putExtra("chosenVehicleName", vehicle.getName());
                vehicleYmmActivity.putExtra("year", vehicle.getYear());
                vehicleYmmActivity.putExtra("ymmNeeded", 1);
                vehicleYmmActivity.putExtra("displaySuccessMessage", true);
                resultIntent = vehicleYmmActivity;
            }
        } else {
            //   Open VehicleYMMActivity at 1 (year)
            AnalyticsTracker.trackEvent(context, "vehicle_migration", "action_result", "lookupYMM/invalidYear");
            Intent vehicleYmmActivity = new Intent(context, VehicleYMMActivity.class);
            vehicleYmmActivity.putExtra("fromWhatActivity", this.sourceActivity);
            vehicleYmmActivity.putExtra("chosenVehicleName", vehicle.getName());
            // Only the year failure sets yearOutOfRange, which VinResultListener handles the same
            // way as badVin.
            vehicleYmmActivity.putExtra("yearOutOfRange", true);
            vehicleYmmActivity.putExtra("ymmNeeded", 0);
            vehicleYmmActivity.putExtra("displaySuccessMessage", true);
            resultIntent = vehicleYmmActivity;
        }
    }

    /**
     * Pre-Condition : vehicle.vin is valid AND connection to the dev center is on line
     * Post-Condition : returns an array of Vehicles with Vin information populated
     * Post-Condition on failure : returns null
     */
    private ArrayList lookupVinArray(Vehicle vehicle) {
        // A null entryType is treated as not manual, as in isMissingAcode.
        String entryTypeString = vehicle.getEntryType() != null ? vehicle.getEntryType() : "";
        if (!entryTypeString.equals(manualEntryValue) && vehicle.getVin() != null) {
            ArrayList vinArray = null;
            try {
                Log.d("TEST", "Trying to get the vinArray");
                String vin = vehicle.getVin();
                String apiKey = "api_key=" + context.getString(R.string.api_key);
                String bundleId = "bundle_id=" + context.getString(R.string.bundle_id);
                String searchUrl = context.getString(R.string.appcenter) + "/api/vin_decoder?" + apiKey + "&" + bundleId + "&vin=" + vin;
                vinArray = DevCenterUtils.parseVehicles(searchUrl);
                // decodeVIN is tracked whenever parseVehicles returns, even with an empty list; on
                // either exception the invalidVIN event is tracked instead and vinArray stays
                // null.
                AnalyticsTracker.trackEvent(context, "vehicle_migration", "action_result", "decodeVIN");
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                AnalyticsTracker.trackEvent(context, "vehicle_migration", "action_result", "lookupYMM/invalidVIN");

            } catch (IOException e) {
                AnalyticsTracker.trackEvent(context, "vehicle_migration", "action_result", "lookupYMM/invalidVIN");
                e.printStackTrace();
            }

            return vinArray;
        }
        // Manual entries and vehicles without a VIN skip the request and give callers the same
        // null as a failed request.
        return null;
    }

    /**
     * Does a manual YMM lookup to determine whether the year is valid to the current API
     * Confirms current year is legit and also that the year has entries in the API
     */
    private boolean isValidYear(String s) {
        // Two stages: a local check that s is an optional minus sign followed by at least one
        // ASCII digit, then a request that must return at least one value element.
        boolean result = false;
        boolean checkValue = false;
        if (s == null) {
            checkValue = false;
        } else {
            int length = s.length();
            if (length == 0) {
                checkValue = false;
            } else {
                checkValue = true;
                int i = 0;
                if (s.charAt(0) == '-') {
                    // A lone minus sign has no digits and fails.
                    if (length == 1) {
                        checkValue = false;
                    }
                    i = 1;
                }
                // Stop at the first character that is not a digit
                for (; checkValue && i < length; i++) {
                    char c = s.charAt(i);
                    // The characters just below '0' and just above '9' bound this test, so only
                    // 0-9 pass; e.g. "2015" passes, while "20a5" fails at index 2 and ends the
                    // loop.
                    if (c <= '/' || c >= ':') {
                        checkValue = false;
                    }
                }
                if (checkValue) {
                    Log.d("TEST", "The year is an integer");
                }
            }
        }

        if (checkValue) {
            Log.d("TEST", "year is valid searching for year");
            ArrayList<String> ymmArray;
            ymmArray = new ArrayList<>();
            // Only strings that passed the digit check reach here, so the year is appended as is.
            String ymmUrl = context.getString(R.string.appcenter) + "/api/ymm_items.xml?year=" + s;
            try {
                parseYmmItems(ymmUrl, ymmArray);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A network or parse error leaves the list empty, so any failure counts as an invalid
            // year.
            result = ymmArray.size() == 0 ? false : true;
        }
        return result;
    }

    /**
     * Does a manual YMM lookup to determine whether the make is valid
     */
    private boolean hasMake(String year, String make) {
        // Same rule as the second stage of isValidYear: true when the filtered lookup returns at
        // least one value, false on empty results or errors.
        ArrayList<String> ymmArray;
        ymmArray = new ArrayList<>();
        // Make is form-encoded so spaces and symbols survive the query, e.g. "Land Rover" becomes
        // Land+Rover.
        String ymmUrl = context.getString(R.string.appcenter) + "/api/ymm_items.xml?year=" + year + "&make=" + urlEncode(make);
        try {
            parseYmmItems(ymmUrl, ymmArray);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return !(ymmArray.size() == 0);
    }

    /**
     * Does a manual YMM lookup to determine whether the model is valid
     */
    private boolean hasModel(String year, String make, String model) {
        // Adds the model as a third filter; any error or empty result makes the model invalid.
        ArrayList<String> ymmArray;
        ymmArray = new ArrayList<>();
        String ymmUrl = context.getString(R.string.appcenter) + "/api/ymm_items.xml?year=" + year + "&make=" + urlEncode(make) + "&model=" + urlEncode(model);
        try {
            parseYmmItems(ymmUrl, ymmArray);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return !(ymmArray.size() == 0);
    }

    /**
     * If UTF-8 is reported unsupported, the original string is returned unchanged.
     */
    private static String urlEncode(String s) {
        try {
            s = URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Fetches the URL and adds the text directly inside each value element to arrayList; all other
     * tags are skipped, and an element with no text adds nothing.
     */
    private static void parseYmmItems(String url, ArrayList arrayList) throws IOException, XmlPullParserException {
        // Factory gets the xml
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);

        // Set the parser to the factory and open the url
        XmlPullParser parser = factory.newPullParser();

        URL urlToOpen = new URL(url);
        InputStream inputStream = (InputStream) urlToOpen.getContent();

        parser.setInput(new InputStreamReader(inputStream));
        int event = parser.getEventType();

        // Runs through each line of the document looking for specific events
        while (event != XmlPullParser.END_DOCUMENT) {
            switch (event) {
                case XmlPullParser.START_TAG:

                    String name = parser.getName();
                    if (name.equals("value")) {
                        // One step moves onto the element's text; for an empty value element that
                        // step lands on its end tag, whose getText is null, so nothing is added.
                        // The loop's own next then moves past it.
                        parser.next();

                        if (parser.getText() != null) {
                            arrayList.add(parser.getText());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            event = parser.next();
        }
    }

    /**
     * Writes manualEntry as the vehicle's entry type, sends the vehicle through DevCenterUtils,
     * and continues to ActionBarTabs tab 3 only for VehicleDropOff. vehicle and sourceActivity
     * must already be set by buildMigrationIntent, since a null sourceActivity throws on equals.
     */
    void saveManualEntry(){
        VehicleDataSource vehicleDataSource = new VehicleDataSource(context);
        DevCenterUtils devCenterUtils = new DevCenterUtils(context);
        vehicleDataSource.open();
        vehicleDataSource.setEntryType(vehicle, "manualEntry");
        devCenterUtils.sendVehicleMessage(vehicle, context);
        // If we're in the dropoff page, then we continue on to tab 3
        if(sourceActivity.equals("VehicleDropOff")) {
            Intent fromVehice = new Intent(context, ActionBarTabs.class);

            fromVehice.putExtra("tab", 3);
            fromVehice.putExtra("chosenVehicle", vehicle);
            fromVehice.putExtra("displaySuccessMessage", true);
            context.startActivity(fromVehice);
        }
    }
    /**
     * The alert cannot be cancelled, so the user must pick OK, which goes to VinResultListener
     * with the given intent and view, or Not Now, which only cancels. The displayed event is
     * tracked before the dialog shows.
     */
    public void showUpdateAlert(String message,Intent intent, View view){

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage(message).setTitle("Update Needed").setMessage(message).setCancelable(false).setPositiveButton("OK",new VinResultListener(this,intent,view)).setNegativeButton("Not Now", new MigrationCancelListener(this));
        AlertDialog updateNeeded = alert.create();
        AnalyticsTracker.trackEvent(context, "vehicle_migration", "action_result", "migrationAlert/displayed");
        updateNeeded.show();
    }

    /**
     * Tracks the same migrationAlert/displayed event name as showUpdateAlert.
     */
    public  void showSuccessMessage(){
        Dialogs.showMessageDialog(context,"Success!", "You can now use this vehicle to schedule service appointments!");
        AnalyticsTracker.trackEvent(context,"vehicle_migration","action_result","migrationAlert/displayed");
    }
    /**
     * Copies VIN, year, make, model, style and ACode from chosenVehicle onto the stored vehicle,
     * then starts the screen that matches sourceActivity. Trim and modelId are not written but are
     * forwarded to VehicleAddEditView. An unmatched source starts nothing, and sourceActivity must
     * not be null.
     */
    public static void routeAfterSave(Context context, Vehicle vehicle,Vehicle chosenVehicle,String sourceActivity){
        VehicleDataSource vehicleDataSource = new VehicleDataSource(context);
        vehicleDataSource.open();
        vehicleDataSource.setVin(vehicle,chosenVehicle.getVin());
        vehicleDataSource.setYear(vehicle,chosenVehicle.getYear());
        vehicleDataSource.setMake(vehicle,chosenVehicle.getMake());
        vehicleDataSource.setModel(vehicle,chosenVehicle.getModel());
        vehicleDataSource.setStyle(vehicle,chosenVehicle.getStyle());
        vehicleDataSource.setAcode(vehicle,chosenVehicle.getAcode());

        // Two source names both lead back to the first service guide step.
        if(sourceActivity.equals("service_guide") || sourceActivity.equals("ScheduleServiceGuideStep1")) {
            Intent fromVehice = new Intent(context, ScheduleServiceGuideStep1.class);

            fromVehice.putExtra("displaySuccessMessage", true);
            fromVehice.putExtra("vehicleName",chosenVehicle.getName());
            context.startActivity(fromVehice);
        }else if(sourceActivity.equals("VehicleAddEditView")){
            // This screen gets the fields as separate extras instead of the vehicle object, and no
            // displaySuccessMessage flag.
            Intent intent = new Intent(context, VehicleAddEditView.class);
            intent.putExtra("chosenVehicleName",chosenVehicle.getName());
            intent.putExtra("vin",chosenVehicle.getVin());
            intent.putExtra("year",chosenVehicle.getYear());
            intent.putExtra("make",chosenVehicle.getMake());
            intent.putExtra("model",chosenVehicle.getModel());
            intent.putExtra("trim",chosenVehicle.getTrim());
            intent.putExtra("style", chosenVehicle.getStyle());
            intent.putExtra("aCode", chosenVehicle.getAcode());
            intent.putExtra("modelId", chosenVehicle.getModelId());
            context.startActivity(intent);
        }else if(sourceActivity.equals("VehicleMileageActivity")){
            Intent fromVehice = new Intent(context, VehicleMileageActivity.class);

            fromVehice.putExtra("vehicleName", chosenVehicle.getName());
            fromVehice.putExtra("chosenVehicle",chosenVehicle);
            fromVehice.putExtra("displaySuccessMessage", true);
            context.startActivity(fromVehice);
        }else if(sourceActivity.equals("VehicleDropOff")){
            Intent fromVehice = new Intent(context, ActionBarTabs.class);

            fromVehice.putExtra("tab", 3);
            fromVehice.putExtra("vehicleName", chosenVehicle.getName());
            fromVehice.putExtra("chosenVehicle",chosenVehicle);
            fromVehice.putExtra("displaySuccessMessage", true);
            context.startActivity(fromVehice);
        }
    }
    /**
     * Reads customerId and regId from the UserData preferences, with "0" as the stored-nothing
     * value. With no customer id, one is created through DevCenterUtils and success is tracked. A
     * device registration is sent whenever a regId other than "0" is stored.
     */
    public void checkRegistration(){
        SharedPreferences userData = context.getSharedPreferences("UserData",0);
        String regId = userData.getString("regId", "0");
        String customerId = userData.getString("customerId", "0");

        Log.d("CustId", userData.getString("customerId", "empty"));

        if(customerId.equalsIgnoreCase("0")) {
            DevCenterUtils.createCustomer(context);
            AnalyticsTracker.trackEvent(context, "vehicle_migration", "action_result", "success");
        }
        if(!regId.equals("0")) {
            DevCenterUtils.registerDevice(context);
        }
    }
}
