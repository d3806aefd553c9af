/*
 * Odometer update screen for one stored vehicle. onCreate loads that vehicle by name and hands the
 * save button to MileageSaveListener. The static helpers take the activity as their argument and
 * work on the two entry fields and on the vehicle loaded in onCreate. validateMileage checks the
 * two entries, saveMileage writes the reading to the database, the in-memory vehicle and (with a
 * customer profile) the server, and finishMileageSave leaves the screen. When the screen opens, it
 * either shows the migration success message or starts MigrateMileageTask for a vehicle without an
 * aCode.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.logic.pagers.MyGaragePager;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.DevCenterUtils;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;
import com.calnevex.dealerapp.pro.logic.util.VehicleMigration;

/**
 * Odometer update: the reading is typed twice, stored as the vehicle's mileage (mileagehistory) and,
 * with a customer profile, sent to the server with the vehicle.
 * Extras: chosenVehicle, vehicleName, displaySuccessMessage, fromWhatActivity ("service_guide" returns a result).
 */
public class VehicleMileageActivity extends ActionBarActivity {
    EditText mileageField;
    EditText mileageConfirmField;
    Vehicle vehicle;
    VehicleMigration migrationHelper;

    /**
     * A dialog with no title, showing the given message.
     */
    static void showAlert(VehicleMileageActivity activity, String message) {
        Dialogs.showMessageDialog(activity, null, message);
    }

    // Both fields must hold the same reading
    static boolean validateMileage(VehicleMileageActivity activity) {
        // Compares the raw text before any digits are stripped, so "12,000" and "12000" count as a
        // mismatch, while two empty fields match and pass.
        if (!activity.mileageField.getText().toString().equals(activity.mileageConfirmField.getText().toString())) {
            showAlert(activity, activity.getString(R.string.garage_the_mileage_fields_do_not_match_));
            return false;
        }
        return true;
    }

    static void saveMileage(VehicleMileageActivity activity) {
        // Digits only: the detail screen formats the reading as a number
        String reading = activity.mileageField.getText().toString().replaceAll("[^0-9]", "");
        // The data source is opened before the write. The reading is stored in the row and then in
        // the in-memory vehicle, so the object passed to sendVehicleMessage below carries the new
        // reading.
        VehicleDataSource dataSource = new VehicleDataSource(activity);
        dataSource.open();
        dataSource.setMileageHistory(activity.vehicle, reading);
        activity.vehicle.setMileageHistory(reading);
        AnalyticsTracker.trackEvent(activity, "my_garage_vehicle_detail", "action_result", "update_mileage/success");
        DevCenterUtils devCenter = new DevCenterUtils(activity);
        // A customer id of "0" means no customer profile, so nothing is sent to the server and the
        // save stays local.
        if (!devCenter.getCustomerId().equals("0")) {
            devCenter.sendVehicleMessage(activity.vehicle, activity);
        }
    }

    // Back to the service guide, or to the vehicle's detail showing the new reading
    static void finishMileageSave(VehicleMileageActivity activity) {
        Toast.makeText(activity, R.string.garage_your_mileage_has_been_updated_, Toast.LENGTH_LONG).show();
        // The constant comes first in equals(), so a missing extra simply takes the else branch.
        // The service guide gets RESULT_OK with no data.
        if ("service_guide".equals(activity.getIntent().getStringExtra("fromWhatActivity"))) {
            activity.setResult(Activity.RESULT_OK);
        } else {
            // FLAG_ACTIVITY_CLEAR_TOP closes any screens stacked above an existing MyGaragePager.
            // The chosenVehicleName extra picks the updated vehicle to show.
            Intent intent = new Intent(activity, MyGaragePager.class);
            intent.putExtra("chosenVehicleName", activity.vehicle.getName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        // Runs in both branches, so this screen never stays on the back stack after a save.
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_vehicle_mileage);
        ActionBarHelper.setup(this, true, getString(R.string.garage_update_mileage));

        // The stored vehicle (the passed one may be a migration result without its row id)
        String vehicleName = getIntent().getStringExtra("vehicleName");
        // The vehicleName extra wins, and the parcelable chosenVehicle is read only for its name
        // when that extra is absent.
        if (vehicleName == null) {
            vehicleName = ((Vehicle) getIntent().getParcelableExtra("chosenVehicle")).getName();
        }
        VehicleDataSource dataSource = new VehicleDataSource(this);
        dataSource.open();
        // The name must match a stored row, since every later step uses this looked-up vehicle and
        // not the one passed in.
        vehicle = dataSource.getVehicleByName(vehicleName);
        migrationHelper = new VehicleMigration(this);

        ((TextView) findViewById(R.id.proMyGarageMileageVehicleName)).setText(vehicle.getName());
        ((TextView) findViewById(R.id.proMyGarageMileageCurrent)).setText(vehicle.getOdometer());
        mileageField = (EditText) findViewById(R.id.proMyGarageMileageField);
        mileageConfirmField = (EditText) findViewById(R.id.proMyGarageMileageConfirmField);
        ((Button) findViewById(R.id.proMyGarageMileageSaveButton)).setOnClickListener(new MileageSaveListener(this));

        AnalyticsTracker.trackScreen(this, "Update Mileage");
        // A screen reached with displaySuccessMessage only shows the message. Otherwise a vehicle
        // still missing its aCode starts MigrateMileageTask.
        if (getIntent().getBooleanExtra("displaySuccessMessage", false)) {
            migrationHelper.showSuccessMessage();
        } else if (VehicleMigration.isMissingAcode(vehicle)) {
            new MigrateMileageTask(this).execute();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button closes the screen without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
