package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;
import com.calnevex.dealerapp.pro.logic.util.VehicleMigration;

import java.util.ArrayList;

/**
 * VIN entry: a typed (or scanned, extra vin) VIN is decoded by the server's vin_decoder and opens the add form,
 * the trim/style choice or, for a vehicle being fixed (fromMigration), updates that vehicle.
 * From the inventory the VIN is looked up in the dealer's inventory instead.
 * Extras: fromWhatActivity ("vinReader" after a scan), originalActivity (the screen the scan was for),
 * vin, fromMigration, vehicle.
 */
public class VehicleInputVinActivity extends ActionBarActivity {
    Context context;
    String fromActivity;
    String origin;
    String vin;
    ArrayList vehicles = new ArrayList();
    ProgressBar progressBar;
    boolean fromMigration;

    // The inventory items with this VIN
    static String buildInventoryUrl(VehicleInputVinActivity activity, String vin) {
        return activity.getString(R.string.appcenter) + "/api/inventory_items?api_key=" + activity.getString(R.string.api_key)
                + "&bundle_id=" + activity.getString(R.string.bundle_id) + "&page=1&vin=" + vin;
    }

    // The vehicles (one per trim/style) that the VIN decodes to
    static String buildVehicleUrl(VehicleInputVinActivity activity, String vin) {
        return activity.getString(R.string.appcenter) + "/api/vin_decoder?api_key=" + activity.getString(R.string.api_key)
                + "&bundle_id=" + activity.getString(R.string.bundle_id) + "&vin=" + vin;
    }

    // The screen the VIN is entered for: after a scan it is the one the scanner was opened from
    private static String getSource(VehicleInputVinActivity activity) {
        return activity.fromActivity.equalsIgnoreCase("vinReader") ? activity.origin : activity.fromActivity;
    }

    static String getAnalyticsScreen(VehicleInputVinActivity activity) {
        String source = getSource(activity);
        if (activity.fromMigration) {
            return "vehicle_migration";
        } else if (source.equalsIgnoreCase("inventory")) {
            return "inventory";
        } else if (source.equalsIgnoreCase("service_guide")) {
            return "schedule_service_guide";
        }
        return "my_garage_add_vehicle";
    }

    // One vehicle: the add form, filled in
    static void showSingleVehicle(VehicleInputVinActivity activity, ArrayList list) {
        Vehicle vehicle = (Vehicle) list.get(0);
        Intent intent = new Intent(activity.context, VehicleAddEditView.class);
        intent.putExtra("fromWhatActivity", getSource(activity));
        intent.putExtra("chosenVehicleName", "fromVin");
        intent.putExtra("vin", activity.vin);
        intent.putExtra("year", vehicle.getYear());
        intent.putExtra("make", vehicle.getMake());
        intent.putExtra("model", vehicle.getModel());
        intent.putExtra("trim", vehicle.getTrim());
        intent.putExtra("aCode", vehicle.getAcode());
        activity.startActivity(intent);
    }

    // One vehicle for a vehicle being fixed: its decoded data are stored in it
    static void returnSingleVehicle(VehicleInputVinActivity activity, ArrayList list) {
        Vehicle original = activity.getIntent().getParcelableExtra("vehicle");
        Vehicle chosen = (Vehicle) list.get(0);
        chosen.setName(original.getName());
        chosen.setVin(activity.vin);
        VehicleMigration.routeAfterSave(activity.context, original, chosen, getSource(activity));
    }

    // No vehicle: the data are entered by hand (a vehicle being fixed keeps this screen for another VIN)
    static void showVinNotFound(VehicleInputVinActivity activity) {
        if (activity.fromMigration) {
            Dialogs.showMessageDialog(activity.context, activity.getString(R.string.couldn_t_find_vin),
                    activity.getString(R.string.this_vin_could_not_be_found_in_the_database_please_confirm_vin_is_correctly_entered_));
            return;
        }
        Intent intent = new Intent(activity.context, VehicleAddEditView.class);
        intent.putExtra("fromWhatActivity", getSource(activity));
        intent.putExtra("chosenVehicleName", "fromVin");
        intent.putExtra("entryType", "manualEntry");
        intent.putExtra("vin", activity.vin);
        intent.putExtra("vin_failure", true);
        activity.startActivity(intent);
    }

    // Several trims/styles: the user picks one
    static void showTrimStyleChoice(VehicleInputVinActivity activity, ArrayList list) {
        String[] trims = new String[list.size()];
        String[] styles = new String[list.size()];
        String[] aCodes = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            trims[i] = ((Vehicle) list.get(i)).getTrim();
            styles[i] = ((Vehicle) list.get(i)).getStyle();
            aCodes[i] = ((Vehicle) list.get(i)).getAcode();
        }
        Vehicle first = (Vehicle) list.get(0);
        Intent intent = new Intent(activity.context, VehicleTrimStyleActivity.class);
        intent.putExtra("fromWhatActivity", getSource(activity));
        intent.putExtra("vin", activity.vin);
        intent.putExtra("year", first.getYear());
        intent.putExtra("make", first.getMake());
        intent.putExtra("model", first.getModel());
        intent.putExtra("trim", trims);
        intent.putExtra("style", styles);
        intent.putExtra("aCode", aCodes);
        intent.putExtra("modelId", first.getModelId());
        if (activity.fromMigration) {
            Vehicle original = activity.getIntent().getParcelableExtra("vehicle");
            intent.putExtra("chosenVehicleName", original.getName());
            intent.putExtra("displaySuccessMessage", true);
            intent.putExtra("fromMigration", true);
            intent.putExtra("vehicle", original);
        } else {
            intent.putExtra("chosenVehicleName", "fromVin");
        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.pro_vehicle_input_vin);
        ActionBarHelper.setup(this, true, getString(R.string.garage_enter_vin));

        fromActivity = getIntent().getStringExtra("fromWhatActivity") != null ? getIntent().getStringExtra("fromWhatActivity") : "";
        origin = getIntent().getStringExtra("originalActivity") != null ? getIntent().getStringExtra("originalActivity") : "";
        fromMigration = getIntent().getBooleanExtra("fromMigration", false);

        progressBar = (ProgressBar) findViewById(R.id.vinInputProgress);
        EditText vinField = (EditText) findViewById(R.id.vinInputField);
        Button submitButton = (Button) findViewById(R.id.vinInputSubmitButton);
        Button cameraButton = (Button) findViewById(R.id.vinInputCameraButton);
        submitButton.setOnClickListener(new VinSubmitListener(this, vinField));
        cameraButton.setOnClickListener(new CameraClickListener(this));

        AnalyticsTracker.trackScreen(this, "VIN Entry");

        // A scanned VIN is looked up right away
        if (getIntent().getStringExtra("vin") != null && savedInstanceState == null) {
            vinField.setText(getIntent().getStringExtra("vin"));
            submitButton.performClick();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
