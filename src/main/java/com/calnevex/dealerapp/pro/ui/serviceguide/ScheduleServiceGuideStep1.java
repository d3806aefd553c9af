/*
 * First step of the service guide: it shows the user's stored profile, lets them pick one of their
 * saved vehicles, and draws that vehicle's odometer reading as a row of digit cells. onCreate
 * sends users with no saved first name to IdentityActivity, and may show a migration success
 * message. onResume rebuilds the whole screen each time: it re-inflates the layout, wires the
 * Next/Cancel action bar, reloads the profile from the "UserData" preferences, then calls
 * loadVehicle before setupOdometer, because the odometer reads selectedVehicle. The vehicle
 * chooser dialog and its listener call back in through the static helpers, which reach the private
 * loadVehicle.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.DevCenterUtils;
import com.calnevex.dealerapp.pro.logic.util.VehicleMigration;
import com.calnevex.dealerapp.pro.ui.IdentityActivity;

import java.util.ArrayList;

public class ScheduleServiceGuideStep1 extends ActionBarActivity {

    TextView profileName, profileEmail, profilePhone,
            vehicleYearMake, vehicleModel, vehicleDetails;

    RelativeLayout profileLayout, vehicleLayout, noVehicleLayout, mileageLayout,
            odometerLayoutBg, searchVehicleDisplay;

    LinearLayout odometerLayout;
    DevCenterUtils dialogHelper;

    /**
     * Vehicles from the database with the default one first; loadVehicle refills it, and the
     * chooser dialog reads it.
     */
    ArrayList vehicles;
    Vehicle selectedVehicle;
    String firstName;
    VehicleDataSource vehicleDatabase;
    VehicleMigration successMessageHelper;
    /**
     * Initialized in declaration order before the instance initializer below, so VehicleMigration
     * already receives this activity there.
     */
    Context context = this;

    {
        successMessageHelper = new VehicleMigration(context);
    }

    /** Shows a dialog listing the stored vehicles, with an extra entry to add a new one. */
    static void showVehicleChooser(ScheduleServiceGuideStep1 step) {
        // Records the chooser button press with the analytics tracker before the dialog is built.
        AnalyticsTracker.trackEvent(step.context, "schedule_service_guide", "button_press",
                "choose_vehicle");
        // The array has one slot more than the vehicle count: indices 0..size-1 hold vehicle names
        // in list order, and the last slot holds the add-new entry. With 2 vehicles, slot 2 is the
        // add-new label.
        int size = step.vehicles.size();
        String[] vehicleNames = new String[size + 1];
        for (int i = 0; size > i; i++) {
            vehicleNames[i] = ((Vehicle) step.vehicles.get(i)).getName();
        }
        vehicleNames[size] = step.getString(R.string.add_new_vehicle);
        AlertDialog.Builder builder = new AlertDialog.Builder(step);
        // The listener gets the same names array, so it can tell the trailing add-new entry apart
        // from a vehicle name by its position or text.
        builder.setItems(vehicleNames, new VehicleDialogClickListener(step, vehicleNames));
        builder.create().show();
    }

    /**
     * Static bridge so the dialog listener can reach the private loadVehicle; it refreshes the
     * vehicle fields and the selectedVehicle field.
     */
    static void selectVehicle(ScheduleServiceGuideStep1 step, String vehicleName) {
        step.loadVehicle(vehicleName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);

        AnalyticsTracker.trackScreen(this, "Service Guide Customer Info");
        dialogHelper = new DevCenterUtils(context);

        // Replaces the helper from the instance initializer and shows its success message only
        // when the launching intent sets displaySuccessMessage to true.
        if (getIntent().getBooleanExtra("displaySuccessMessage", false)) {
            successMessageHelper = new VehicleMigration(this);
            successMessageHelper.showSuccessMessage();
        }


        vehicleDatabase = new VehicleDataSource(this);
        // "noProfileAvailable" is a sentinel default returned when no firstName is stored, and the
        // check below compares against it.
        firstName = getSharedPreferences("UserData", MODE_PRIVATE).getString("firstName", "noProfileAvailable");

        /** If no profile is available, start the identity activity */
        if (firstName.equals("noProfileAvailable")) {
            Intent newReservationActivity = new Intent(this, IdentityActivity.class);
            newReservationActivity.putExtra("fromServiceGuide", true);
            // The request code is 0; the IdentityActivity is told through fromServiceGuide that it
            // was opened from this guide.
            startActivityForResult(newReservationActivity, 0);
        }


    }

    @Override
    protected void onResume() {
        // Inflating a fresh layout on every resume gives an empty odometer container, so
        // setupOdometer's appended cells don't pile up across resumes, and the profile and vehicle
        // shown are re-read each time.
        setContentView(R.layout.schedule_service_guide1);

        View view = ((LayoutInflater) getSupportActionBar().getThemedContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.actionbar_custom_view_next_cancel, null);

        view.findViewById(R.id.actionbar_cancel)
                .setOnClickListener(new Step1CancelClickListener(this));
        view.findViewById(R.id.actionbar_next)
                .setOnClickListener(new Step1NextClickListener(this));

        ActionBar actionBar = getSupportActionBar();
        // 16 is ActionBar.DISPLAY_SHOW_CUSTOM and 26 is the mask of show-home, show-title and
        // show-custom, so only the custom Next/Cancel view stays visible.
        actionBar.setDisplayOptions(16, 26);
        actionBar.setCustomView(view, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        profileLayout = (RelativeLayout) findViewById(R.id.ScheduleServiceGuideProfileBtn);
        vehicleLayout = (RelativeLayout) findViewById(R.id.ScheduleServiceGuideVehicleBtn);
        noVehicleLayout = (RelativeLayout) findViewById(R.id.ScheduleServiceGuideNoVehicleBtn);
        searchVehicleDisplay = (RelativeLayout) findViewById(R.id.ScheduleServiceGuideSearchVehicleDisplay);
        mileageLayout = (RelativeLayout) findViewById(R.id.ScheduleServiceGuideMileageBtn);
        profileName = (TextView) findViewById(R.id.ScheduleServiceGuideProfileName);
        profileEmail = (TextView) findViewById(R.id.ScheduleServiceGuideProfileEmail);
        profilePhone = (TextView) findViewById(R.id.ScheduleServiceGuideProfilePhoneNumber);
        vehicleYearMake = (TextView) findViewById(R.id.ScheduleServiceGuideVehicleYearMake);
        vehicleModel = (TextView) findViewById(R.id.ScheduleServiceGuideVehicleModel);
        vehicleDetails = (TextView) findViewById(R.id.ScheduleServiceGuideVehicleDetails);
        odometerLayout = (LinearLayout) findViewById(R.id.ScheduleServiceGuideOdometerLayout);
        odometerLayoutBg = (RelativeLayout) findViewById(R.id.ScheduleServiceGuideOdometerLayoutBg);

        profileLayout.setOnClickListener(new Step1ProfileClickListener(this));

        // Profile fields fall back to empty strings, so a missing last name yields "First " with a
        // trailing space.
        SharedPreferences settings = getSharedPreferences("UserData", MODE_PRIVATE);
        profileName.setText(settings.getString("firstName", "") + " " + settings.getString("lastName", ""));
        profilePhone.setText(settings.getString("phone", ""));
        profileEmail.setText(settings.getString("email", ""));

        // With no vehicleName extra, loadVehicle falls back to the first (default) vehicle.
        loadVehicle(getIntent().getStringExtra("vehicleName"));
        // Must run after loadVehicle because the odometer digits come from selectedVehicle.
        setupOdometer();

        super.onResume();
    }

    /**
     * Opens the vehicle database, reloads the list, picks the named vehicle or the first one, and
     * fills the vehicle card. An empty list makes vehicles.get(0) throw IndexOutOfBoundsException,
     * which switches the screen to the no-vehicle state.
     */
    private void loadVehicle(String vehicleName) {
        try {
            vehicleDatabase.open();
            // Refreshes the shared vehicles list on every call, so the chooser dialog always lists
            // what the database currently holds.
            vehicles = (ArrayList) vehicleDatabase.getVehiclesDefaultFirst();

            if (vehicleName != null) {
                selectedVehicle = vehicleDatabase.getVehicleByName(vehicleName);
            } else {
                selectedVehicle = (Vehicle) vehicles.get(0);
            }

            vehicleLayout.setOnClickListener(new Step1ReloadClickListener(this));
            vehicleYearMake.setText(selectedVehicle.getYear() + " " + selectedVehicle.getMake());
            vehicleModel.setText(selectedVehicle.getModel());
            vehicleDetails.setText(selectedVehicle.getTrim());

            // When VehicleMigration.isMissingAcode reports the selected vehicle, a
            // MigrateVehicleTask is started with execute().
            if (VehicleMigration.isMissingAcode(selectedVehicle)) {
                new MigrateVehicleTask(this).execute();
            }
        } catch (IndexOutOfBoundsException e) {
            vehicleLayout.setVisibility(View.GONE);
            noVehicleLayout.setVisibility(View.VISIBLE);
            mileageLayout.setVisibility(View.INVISIBLE);

            noVehicleLayout.setOnClickListener(new Step1AddVehicleClickListener(this));
        }
    }

    /**
     * Builds the odometer from seven cells sized to the screen width: six white-on-dark digits,
     * each followed by a white, a black and a white divider line, then a final cell with a white
     * background and black text. The digits come from the vehicle's stored odometer, else the
     * resetOdometer extra, else zeros.
     */
    private void setupOdometer() {
        mileageLayout.setOnClickListener(new Step1UpdateOdometerClickListener(this));
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float padding = 15, borderWidth = 1,
                borderBlack = 2, borderVPad = 4, odometerHeight = 55;

        // Converts dp to pixels, rounded to the nearest pixel. At density 2.0, 15dp gives
        // (int)(30.5) = 30px.
        int loopPadding = (int) (padding * metrics.density + 0.5f);
        int borderWidthPx = (int) (borderWidth * metrics.density + 0.5f);
        int borderBlackPx = (int) (borderBlack * metrics.density + 0.5f);
        int borderVPadPx = (int) (borderVPad * metrics.density + 0.5f);
        int odometerHeightPx = (int) (odometerHeight * metrics.density + 0.5f);
        // Usable width after the side margins. For a 720px screen at density 2.0 this is 720 - 60
        // = 660px.
        int gridWidth = width - (loopPadding * 2);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, odometerHeightPx);
        params.setMargins(loopPadding, 0, loopPadding, 0);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        odometerLayoutBg.setLayoutParams(params);

        String[] numbers;
        String reset = null, tmpReset = null;

        // A NullPointerException here covers both a null selectedVehicle (no stored vehicles) and
        // a null odometer string; in either case tmpReset stays null.
        try {
            if (selectedVehicle.getOdometer().length() > 0) {
                tmpReset = selectedVehicle.getOdometer();
            }
        } catch (NullPointerException e) {
        }

        // An empty stored odometer also falls through to the resetOdometer extra, and with neither
        // present reset stays null so the digits become zeros.
        if (tmpReset != null) {
            reset = tmpReset;
        } else if (getIntent().getStringExtra("resetOdometer") != null) {
            reset = getIntent().getStringExtra("resetOdometer");
        }

        numbers = splitOdometerDigits(reset);

        int viewWidth = 0;
        // Each pass appends one digit cell and then its three divider lines. The seventh cell is
        // added after the loop.
        for (int i = 0; 6 > i; i++) {
            View borderLine = new View(this);
            borderLine.setBackgroundColor(Color.WHITE);
            borderLine.setLayoutParams(new ViewGroup.LayoutParams(borderWidthPx, ViewGroup.LayoutParams.FILL_PARENT));

            View borderLineBlack = new View(this);
            borderLineBlack.setBackgroundColor(Color.BLACK);
            borderLineBlack.setLayoutParams(new ViewGroup.LayoutParams(borderBlackPx, ViewGroup.LayoutParams.FILL_PARENT));

            View borderLine2 = new View(this);
            borderLine2.setBackgroundColor(Color.WHITE);
            borderLine2.setLayoutParams(new ViewGroup.LayoutParams(borderWidthPx, ViewGroup.LayoutParams.FILL_PARENT));

            // Splits the width left after six padding gaps into seven equal cells. With gridWidth
            // 660 and borderVPadPx 8: (660 - 48) / 7 = 87px, with integer division dropping the
            // remainder.
            viewWidth = (gridWidth - (borderVPadPx * 6)) / 7;

            LinearLayout gridItem = new LinearLayout(this);
            gridItem.setOrientation(LinearLayout.VERTICAL);
            gridItem.setGravity(Gravity.CENTER);
            gridItem.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.FILL_PARENT));

            TextView txtDraw = new TextView(this);
            txtDraw.setText(numbers[i]);
            txtDraw.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            txtDraw.setTextColor(Color.WHITE);
            txtDraw.setGravity(Gravity.CENTER);
            txtDraw.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            gridItem.addView(txtDraw);
            odometerLayout.addView(gridItem);

            // The dividers follow the cell, so the sixth cell's dividers also sit between it and
            // the final cell.
            odometerLayout.addView(borderLine);
            odometerLayout.addView(borderLineBlack);
            odometerLayout.addView(borderLine2);
        }

        // The last cell uses inverted colors and shows numbers[6], which is always the zero
        // appended by splitOdometerDigits.
        LinearLayout gridItemLast = new LinearLayout(this);
        gridItemLast.setOrientation(LinearLayout.VERTICAL);
        gridItemLast.setBackgroundColor(Color.WHITE);
        gridItemLast.setGravity(Gravity.CENTER);
        gridItemLast.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.FILL_PARENT));

        TextView txtDrawLast = new TextView(this);
        txtDrawLast.setText(numbers[6]);
        txtDrawLast.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        txtDrawLast.setTextColor(Color.BLACK);
        txtDrawLast.setGravity(Gravity.CENTER);
        txtDrawLast.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        gridItemLast.addView(txtDrawLast);
        odometerLayout.addView(gridItemLast);
    }

    // Seven digits: the reading with a trailing zero, padded with leading zeros
    private static String[] splitOdometerDigits(String reset) {
        // A null reading becomes "000000"; with the appended zero this yields "0000000".
        reset = reset != null ? reset : "000000";
        String digitsString = reset + "0";

        // Left-pads to seven characters. "12345" becomes "123450" and then "0123450". A reading
        // longer than six characters is not trimmed, and only its first seven characters are used
        // below.
        while (digitsString.length() < 7) {
            digitsString = "0" + digitsString;
        }

        String[] digits = new String[7];

        // One single-character string per cell, in display order from left to right.
        for (int i = 0; 7 > i; i++) {
            digits[i] = String.valueOf(digitsString.charAt(i));
        }

        return digits;
    }


}
