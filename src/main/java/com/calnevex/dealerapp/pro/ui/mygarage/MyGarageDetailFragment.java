/*
 * Shows one saved garage vehicle in a detail screen and drives its service actions: scheduling
 * service, dropping it off, adding an appointment to the calendar, viewing history, and editing,
 * deleting or re-photographing it. onActivityCreated binds every view, reads dealer config and
 * feature flags, then starts an async load of the vehicle. Package-level static helpers take the
 * fragment as an explicit argument and mutate its fields, keeping UI and database in step.
 * updateServiceStatus maps the current ServiceOrder status onto button labels, the colored
 * description bar and drop-off button visibility, writing some status and date values back through
 * VehicleDataSource. A broadcast receiver is registered only between onResume and onPause.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.models.ServiceOrder;
import com.calnevex.dealerapp.pro.logic.models.AppointmentStatus;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.logic.pagers.MyGaragePager;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;
import com.calnevex.dealerapp.pro.logic.util.BitmapUtils;
import com.calnevex.dealerapp.pro.logic.util.ConfigListMatcher;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;
import com.calnevex.dealerapp.pro.logic.util.LocationDialog;
import com.calnevex.dealerapp.pro.logic.util.VehicleMigration;
import com.calnevex.dealerapp.pro.ui.IdentityActivity;
import com.calnevex.dealerapp.pro.ui.VehicleDropOffActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public final class MyGarageDetailFragment extends Fragment {
    /**
     * Request code matched in onActivityResult for a camera result; pickPhotoRequest (2) is the
     * gallery counterpart, and both paths end in the same path lookup.
     */
    private final int takePhotoRequest = 1;
    private final int pickPhotoRequest = 2;
    /**
     * Holds 200dp converted to pixels for this device; assigned in onActivityCreated.
     */
    int imageHeightPx;
    /**
     * Display width in pixels, passed to BitmapUtils.decodeScaledBitmap when a local photo is
     * loaded.
     */
    int screenWidth;
    Vehicle vehicle;
    VehicleDataSource dataSource;
    ServiceOrder serviceOrder;
    LinearLayout scheduleServiceLayout;
    LinearLayout scheduleServiceBtn;
    LinearLayout dropOffBtn;
    LinearLayout serviceHistoryBtn;
    LinearLayout vsmDescLayout;

    TextView yearModelText;
    TextView licPlateText;
    TextView oilTypeText;
    TextView tireSizeText;
    TextView radioCdText;
    TextView keyCodeText;
    TextView datePurText;
    TextView pricePaidText;
    TextView initMileageText;
    TextView insurCoText;
    TextView policyNoText;
    TextView vinText;
    TextView mileageText;
    TextView scheduleServiceBtnText;
    TextView dropOffBtnText;
    TextView serviceHistoryBtnText;
    TextView vsmDescText;
    ImageView addToCalendarBtn;
    ImageView largeImage;
    Context context;
    /**
     * Remains null until assigned elsewhere; onResume refreshes the details only once it is
     * non-null.
     */
    ArrayList vehicles;
    String chosenVehicleName;
    String analyticsLabel;
    VehicleMigration vehicleMigration;
    LocationDialog locationDialog;
    ProgressBar migrationProgress;
    /**
     * Feature flags read from the config list in onActivityCreated; when vsmDropOffEnabled is
     * true, updateServiceStatus hides the drop-off button and never reshows it.
     */
    boolean vsmSchedulerEnabled;
    boolean vsmDropOffEnabled;
    /**
     * Set to true only by updateServiceStatus when there is no service order and a retry was
     * requested, at which point the schedule button reads "Retry".
     */
    boolean showRetry;
    StoragePermissionGate addVehicleGate = new StoragePermissionGate(this);
    AppConfig2 appConfig;
    /**
     * Registered in onResume and unregistered in onPause; the two calls must stay paired or
     * unregisterReceiver throws for a receiver that is not registered.
     */
    private BroadcastReceiver vdoReceiver = new VdoBroadcastReceiver(this);

    public MyGarageDetailFragment() {

    }

    // Shortens long month names for display
    static String abbreviateMonths(String text) {
        // Only the seven listed months are shortened; March through July pass unchanged, so
        // "September 5" becomes "Sept 5" while "June 5" stays as is. Null is returned as null.
        return text != null
                ? text.replace("January", "Jan").replace("February", "Feb").replace("August", "Aug")
                .replace("September", "Sept").replace("October", "Oct").replace("November", "Nov")
                .replace("December", "Dec") : text;
    }

    // Builds the label suffix appended to analytics events
    static void buildAnalyticsLabel(MyGarageDetailFragment fragment) {
        // Builds the suffix appended to every analytics description from this screen, e.g.
        // "edit_vehicle" + "/year=…/make=…/model=…". Must run before any tracked action or the
        // suffix is null.
        fragment.analyticsLabel = "/year=" + fragment.vehicle.getYear() + "/make=" + fragment.vehicle.getMake()
                + "/model=" + fragment.vehicle.getModel();
        // The id segment is added only for positive ids, so a vehicle with id 42 gets
        // "/customer_vehicle_id=42" and one with id 0 gets none.
        if (fragment.vehicle.getCustomerVehicleId() > 0L) {
            fragment.analyticsLabel = fragment.analyticsLabel + "/customer_vehicle_id="
                    + fragment.vehicle.getCustomerVehicleId();
        }
    }

    // Updates the service buttons and description for the current service order status
    static void updateServiceStatus(MyGarageDetailFragment fragment, boolean showRetryOnFailure) {
        // A null order means the status lookup produced nothing; the retry branch below is taken
        // only when the caller asks for it, otherwise the service area is left as it was.
        if (fragment.serviceOrder != null) {
            fragment.migrationProgress.setVisibility(View.GONE);
            fragment.scheduleServiceLayout.setVisibility(View.VISIBLE);
            if (fragment.serviceOrder.isFound()) {
                // The description bar is made visible only for a found order, though several
                // branches below hide it again.
                fragment.vsmDescLayout.setVisibility(View.VISIBLE);
            }
            fragment.addToCalendarBtn.setVisibility(View.GONE);
            // With the drop-off feature flag on, the button is hidden first, and the
            // NOT_SCHEDULED, CANCELLED and CLOSED branches check the same flag so they do not show
            // it again.
            if (fragment.vsmDropOffEnabled) {
                fragment.hideDropOffButton();
            }
            if (fragment.serviceOrder.getStatus() == AppointmentStatus.PENDING) {
                // The data source is opened before each write-back; only PENDING, unconfirmed
                // CONFIRMING and DROPPED_OFF persist values to the database.
                fragment.dataSource.open();
                fragment.vehicle.setVehicleDropoffStatus(AppUtils.statusToString(fragment.serviceOrder.getStatus()));
                fragment.dataSource.setVehicleDropoffStatus(fragment.vehicle, fragment.vehicle.getVehicleDropoffStatus());
                // The pickup time selects the stored drop-off text: "next_best" (any case) gives
                // "Next Best Date/Time", "right_now" gives "Right Now", and anything else,
                // including null, gives "<customer name> - <vehicle name>".
                if (fragment.serviceOrder.getPickupTime() != null
                        && fragment.serviceOrder.getPickupTime().equalsIgnoreCase("next_best")) {
                    fragment.vehicle.setVehicleDropoffDate("Next Best Date/Time");
                } else if (fragment.serviceOrder.getPickupTime() != null
                        && fragment.serviceOrder.getPickupTime().equalsIgnoreCase("right_now")) {
                    fragment.vehicle.setVehicleDropoffDate("Right Now");
                } else {
                    fragment.vehicle.setVehicleDropoffDate(
                            fragment.serviceOrder.getCustomerName() + " - " + fragment.serviceOrder.getVehicleName());
                }
                fragment.dataSource.setVehicleDropoffDate(fragment.vehicle, fragment.vehicle.getVehicleDropoffDate());
                fragment.scheduleServiceBtnText.setText("Service Details");
                fragment.vsmDescText.setText(R.string.date_time_not_yet_confirmed_in_review);
                fragment.vsmDescLayout.setBackgroundColor(Color.LTGRAY);
                fragment.hideDropOffButton();
            } else if (fragment.serviceOrder.getStatus() == AppointmentStatus.CONFIRMING) {
                // An unconfirmed CONFIRMING order shows "Appt. Confirmed - …" in green with the
                // calendar button visible; a confirmed one shows the waiting-for-drop-off text
                // instead and keeps the calendar button hidden.
                if (!fragment.serviceOrder.isConfirmed()) {
                    fragment.dataSource.open();
                    fragment.vehicle.setVehicleDropoffDate(
                            fragment.serviceOrder.getCustomerName() + " - " + fragment.serviceOrder.getVehicleName());
                    fragment.dataSource.setVehicleDropoffDate(fragment.vehicle, fragment.vehicle.getVehicleDropoffDate());
                    fragment.scheduleServiceBtnText.setText("Service Details");
                    fragment.vsmDescText.setText("Appt. Confirmed - " + fragment.vehicle.getVehicleDropoffDate());
                    // Color resources are read as strings and parsed, so each color value must be
                    // a form Color.parseColor accepts or it throws IllegalArgumentException.
                    fragment.vsmDescLayout.setBackgroundColor(Color.parseColor(fragment.getString(R.color.green)));
                    fragment.addToCalendarBtn.setVisibility(View.VISIBLE);
                    fragment.hideDropOffButton();
                } else {
                    fragment.scheduleServiceBtnText.setText("Service Details");
                    fragment.vsmDescText.setText(R.string.pending_drop_off_please_wait_);
                    fragment.vsmDescLayout.setBackgroundColor(Color.parseColor(fragment.getString(R.color.green)));
                    fragment.hideDropOffButton();
                }
            } else if (fragment.serviceOrder.getStatus() == AppointmentStatus.DROPPED_OFF) {
                fragment.scheduleServiceBtnText.setText("Service Details");
                fragment.vsmDescText.setText(R.string.vehicle_dropped_off_pending_service);
                fragment.vsmDescLayout.setBackgroundColor(Color.parseColor(fragment.getString(R.color.blue)));
                fragment.dataSource.open();
                fragment.vehicle.setVehicleDropoffStatus(AppUtils.statusToString(fragment.serviceOrder.getStatus()));
                fragment.dataSource.setVehicleDropoffStatus(fragment.vehicle, fragment.vehicle.getVehicleDropoffStatus());
                fragment.hideDropOffButton();
            } else if (fragment.serviceOrder.getStatus() == AppointmentStatus.IN_PROGRESS) {
                // The label is set to "Service Details" only when the location is null or empty;
                // otherwise the button keeps whatever text it already had.
                if (fragment.serviceOrder.getLocation() == null
                        || fragment.serviceOrder.getLocation().equalsIgnoreCase("")) {
                    fragment.scheduleServiceBtnText.setText("Service Details");
                }
                // The count text comes from getContactPhone(): null gives "Items", "1" gives "1
                // Item", and "3" gives "3 Items", placed between the in-progress and remaining
                // strings.
                String itemsText = fragment.serviceOrder.getContactPhone() == null ? "Items"
                        : fragment.serviceOrder.getContactPhone().equalsIgnoreCase("1") ? "1 Item"
                        : fragment.serviceOrder.getContactPhone() + " Items";
                fragment.vsmDescText.setText(fragment.getString(R.string.service_in_progress_) + itemsText
                        + fragment.getString(R.string._remaining));
                fragment.vsmDescLayout.setBackgroundColor(Color.parseColor(fragment.getString(R.color.yellow)));
                fragment.hideDropOffButton();
            } else if (fragment.serviceOrder.getStatus() == AppointmentStatus.READY_FOR_PICKUP) {
                fragment.scheduleServiceBtnText.setText("Service Details");
                fragment.vsmDescText.setText("All Service Completed - Ready for Pickup");
                fragment.vsmDescLayout.setBackgroundColor(Color.parseColor(fragment.getString(R.color.green)));
                fragment.hideDropOffButton();
            } else if (fragment.serviceOrder.getStatus() == AppointmentStatus.NOT_SCHEDULED) {
                fragment.scheduleServiceBtnText.setText(R.string.schedule_service);
                fragment.vsmDescLayout.setVisibility(View.GONE);
                if (!fragment.vsmDropOffEnabled) {
                    fragment.showDropOffButton();
                }
            } else if (fragment.serviceOrder.getStatus() == AppointmentStatus.CANCELLED) {
                fragment.scheduleServiceBtnText.setText(R.string.schedule_service);
                fragment.vsmDescLayout.setVisibility(View.GONE);
                // CANCELLED and CLOSED reset the button to schedule service and start a history
                // load here as well as at the end of the method.
                fragment.loadServiceHistory();
                if (!fragment.vsmDropOffEnabled) {
                    fragment.showDropOffButton();
                }
            } else if (fragment.serviceOrder.getStatus() == AppointmentStatus.CLOSED) {
                fragment.scheduleServiceBtnText.setText(R.string.schedule_service);
                fragment.vsmDescLayout.setVisibility(View.GONE);
                fragment.loadServiceHistory();
                if (!fragment.vsmDropOffEnabled) {
                    fragment.showDropOffButton();
                }
            }
        } else if (showRetryOnFailure) {
            // No-order-with-retry path: fades the service area in, hides the calendar, description
            // and drop-off controls, and relabels the schedule button "Retry".
            fragment.migrationProgress.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.fade_in_anim);
            fragment.scheduleServiceLayout.startAnimation(animation);
            fragment.scheduleServiceLayout.setVisibility(View.VISIBLE);
            fragment.addToCalendarBtn.setVisibility(View.GONE);
            fragment.vsmDescLayout.setVisibility(View.GONE);
            fragment.hideDropOffButton();
            fragment.scheduleServiceBtnText.setText(R.string.retry);
            fragment.hideDropOffButton();
            fragment.showRetry = true;
        }
        // Runs in every case, including a null order with no retry, so the history button task
        // always starts once this method is called.
        fragment.loadServiceHistory();
    }

    // Stores the id returned for a drop off and marks the vehicle as pending
    static void saveDropOffResult(MyGarageDetailFragment fragment, String[] result) {
        // Expects result to hold at least two elements, with result[1] parsing as a long;
        // otherwise Long.valueOf throws NumberFormatException or indexing throws. The id goes to
        // the vehicle as a long and to the database as a string.
        fragment.dataSource.open();
        fragment.vehicle.setCurrentDropoffId(Long.valueOf(result[1]).longValue());
        fragment.dataSource.setCurrentDropoffId(fragment.vehicle, String.valueOf(result[1]));
        // Status "pending" is written to both the in-memory vehicle and the database, so the
        // delete menu will refuse to delete this vehicle afterwards.
        fragment.vehicle.setVehicleDropoffStatus("pending");
        fragment.dataSource.setVehicleDropoffStatus(fragment.vehicle, "pending");
    }

    /**
     * Hides both the service button row and the description bar.
     */
    static void hideServiceButtons(MyGarageDetailFragment fragment) {
        fragment.scheduleServiceLayout.setVisibility(View.GONE);
        fragment.vsmDescLayout.setVisibility(View.GONE);
    }

    /**
     * Requires the hosting activity to be a MyGaragePager; the cast throws ClassCastException
     * otherwise.
     */
    static void updatePagerForMake(MyGarageDetailFragment fragment) {
        String make = fragment.vehicle.getMake();
        ((MyGaragePager) fragment.getActivity()).setTitle(make);
    }

    static void startDropOff(MyGarageDetailFragment fragment) {
        // A profile is required before a vehicle can be dropped off
        if (UserPrefs.getCustomerIdOr(fragment.context, "notAvailable").equals("notAvailable")) {
            Toast.makeText(fragment.context,
                    R.string.a_profile_needs_to_be_created_before_you_can_drop_off_your_vehicle,
                    Toast.LENGTH_LONG).show();
            Intent intent = new Intent(fragment.getActivity(), IdentityActivity.class);
            intent.putExtra("fromDropOffButton", true);
            intent.putExtra("isDropOffPending", true);
            intent.putExtra("vehicleName", fragment.vehicle.getName());
            intent.putExtra("vehicleDropOffId", 0);
            fragment.getActivity().startActivity(intent);
        } else if (VehicleMigration.isMissingAcode(fragment.vehicle)) {
            new MigrateVehicleTask2(fragment).execute();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
            // The dialog cannot be cancelled by back or outside touch, so one of its two buttons
            // must close it.
            builder.setMessage(fragment.getString(R.string.dropOffOnlyDialog)).setCancelable(false)
                    .setNegativeButton(fragment.getString(R.string.no_thanks),
                            new CancelDialogListener(fragment))
                    .setPositiveButton(R.string.yes, new ConfirmActionClickListener(fragment));
            builder.create().show();
        }
    }

    static void addToCalendar(MyGarageDetailFragment fragment) {
        AnalyticsTracker.trackEvent(fragment.context, "my_garage_vehicle_detail", "button_press",
                "add_to_calendar" + fragment.analyticsLabel);
        Calendar begin = Calendar.getInstance();
        // parseDate returns null when the order's date string does not match its pattern.
        Date date = parseDate(fragment.serviceOrder.getDateTime());
        begin.setTime(date);
        Calendar end = Calendar.getInstance();
        end.setTime(date);
        // Ends the event a fixed four hours after the start, so a 9:00 appointment becomes a
        // 9:00–13:00 event.
        end.add(Calendar.HOUR, 4);
        // Generic calendar insert intent; the event location is the saved dealer location address
        // from UserPrefs.
        Intent intent = new Intent("android.intent.action.EDIT");
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("title", fragment.context.getResources().getString(R.string.app_name));
        intent.putExtra("description", "Scheduled Service");
        intent.putExtra("beginTime", begin.getTimeInMillis());
        intent.putExtra("endTime", end.getTimeInMillis());
        intent.putExtra("eventLocation", UserPrefs.getLocationAddress(fragment.context));
        fragment.startActivity(intent);
    }

    /**
     * Unlike startDropOff, this opens the drop-off screen directly with no profile check, no
     * migration and no dialog, passing pending=true and id 0.
     */
    static void openDropOff(MyGarageDetailFragment fragment) {
        AnalyticsTracker.trackEvent(fragment.context, "my_garage_vehicle_detail", "button_press",
                "drop_off" + fragment.analyticsLabel);
        Intent intent = new Intent(fragment.getActivity(), VehicleDropOffActivity.class);
        intent.putExtra("isDropOffPending", true);
        intent.putExtra("vehicleName", fragment.vehicle.getName());
        intent.putExtra("vehicleDropOffId", 0);
        fragment.getActivity().startActivity(intent);
    }

    static void showServiceHistoryButton(MyGarageDetailFragment fragment) {
        // Makes the history button visible, then fades it in.
        Animation animation = AnimationUtils.loadAnimation(fragment.context, R.anim.fade_in_anim);
        fragment.serviceHistoryBtn.setVisibility(View.VISIBLE);
        fragment.serviceHistoryBtn.startAnimation(animation);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is created.
        if (container == null) {
            return null;
        }
        return inflater.inflate(R.layout.pro_mygarage_detail_activity,
                container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        // Options menu, context and config are set up first because later view binding reads
        // appConfig for button text colors.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        context = getActivity();

        // Get window width to use in loading a background image
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Derived sizes: 200dp in pixels and the screen width, the latter used when decoding local
        // photos.
        imageHeightPx = AppUtils.dpToPx(200, context);
        screenWidth = metrics.widthPixels;
        appConfig = DealerStore.getCurrent(context);
        vsmSchedulerEnabled = ConfigListMatcher.isInConfigList(context, "vsm_scheduler");
        vsmDropOffEnabled = ConfigListMatcher.isInConfigList(context, "vsm_drop_off");

        vehicleMigration = new VehicleMigration(getActivity());
        locationDialog = new LocationDialog(context);

        // Shows the migration success message when the launching intent carries
        // displaySuccessMessage=true.
        if (getActivity().getIntent().getBooleanExtra("displaySuccessMessage",
                false)) {
            vehicleMigration.showSuccessMessage();
        }

        yearModelText = (TextView) getView().findViewById(R.id.myGarageDetailYearModel);
        mileageText = (TextView) getView().findViewById(R.id.myGarageDetailMileage);
        migrationProgress = (ProgressBar) getView().findViewById(
                R.id.proMyGarageDetailMigrationProgress);

        addToCalendarBtn = (ImageView) getView().findViewById(R.id.proMyGarageAddToCalendarBtn);
        addToCalendarBtn.setOnClickListener(new DetailBackClickListener(this));

        scheduleServiceLayout = (LinearLayout) getView().findViewById(
                R.id.proMyGarageDetailScheduleServiceLayout);
        scheduleServiceBtn = (LinearLayout) getView().findViewById(
                R.id.proMyGarageDetailScheduleServiceBtn);
        scheduleServiceBtnText = (TextView) getView().findViewById(
                R.id.proMyGarageDetailScheduleServiceBtnText);
        // appConfig.getButtonTextColor() must return a string Color.parseColor accepts, or binding
        // stops here with an exception.
        scheduleServiceBtnText.setTextColor(Color.parseColor(appConfig.getButtonTextColor()));
        scheduleServiceBtn.setOnClickListener(new ScheduleServiceClickListener(this));

        dropOffBtn = (LinearLayout) getView().findViewById(
                R.id.proMyGarageDetailDropOffBtn);
        dropOffBtnText = (TextView) getView()
                .findViewById(R.id.proMyGarageDetailDropOffBtnText);
        dropOffBtnText.setTextColor(Color.parseColor(appConfig.getButtonTextColor()));
        // The drop-off button click is handled by a StoragePermissionClickListener, and the
        // schedule button is forced visible right after.
        dropOffBtn.setOnClickListener(new StoragePermissionClickListener(this));
        scheduleServiceBtn.setVisibility(View.VISIBLE);

        serviceHistoryBtn = (LinearLayout) getView().findViewById(
                R.id.proMyGarageDetailServiceHistoryBtn);
        serviceHistoryBtnText = (TextView) getView().findViewById(
                R.id.proMyGarageDetailServiceHistoryBtnText);
        serviceHistoryBtn.setOnClickListener(new ServiceHistoryClickListener(this));

        vsmDescLayout = (LinearLayout) getView().findViewById(
                R.id.proMyGarageDetailVsmBtnDesc);
        vsmDescText = (TextView) getView().findViewById(
                R.id.proMyGarageDetailVsmBtnDescText);

        licPlateText = (TextView) getView().findViewById(R.id.myGarageDetailLicPlate);
        oilTypeText = (TextView) getView().findViewById(R.id.myGarageDetailOilType);
        tireSizeText = (TextView) getView().findViewById(R.id.myGarageDetailTireSize);
        radioCdText = (TextView) getView().findViewById(R.id.myGarageDetailRadioCD);
        keyCodeText = (TextView) getView().findViewById(R.id.myGarageDetailKeyCode);
        datePurText = (TextView) getView().findViewById(R.id.myGarageDetailDatePur);
        pricePaidText = (TextView) getView().findViewById(R.id.myGarageDetailPricePaid);
        initMileageText = (TextView) getView().findViewById(R.id.myGarageDetailInitMileage);
        insurCoText = (TextView) getView().findViewById(R.id.myGarageDetailInsurCo);
        policyNoText = (TextView) getView().findViewById(R.id.myGarageDetailPolicyNo);
        vinText = (TextView) getView().findViewById(R.id.myGarageDetailVin);
        largeImage = (ImageView) getView().findViewById(R.id.myGarageDetailLargeImage);

        // Get vehicle from database
        new LoadVehicleFromDbTask(this).execute();
    }

    final void loadServiceHistory() {
        // Each call starts a new HistoryButtonTask.
        new HistoryButtonTask(this).execute();
    }

    /**
     * Each field is shown only when non-null and longer than one character, so a single-character
     * value is hidden like an empty one. Its container is then looked up in the activity and set
     * to GONE.
     */
    final void updateDetails() {
        // Update text views
        Boolean details = false;
        try {

            if (vehicle.getLicensePlateNumber() != null && vehicle.getLicensePlateNumber().length() > 1) {
                licPlateText.setText(vehicle.getLicensePlateNumber());
                details = true;
            } else {
                LinearLayout licPlateContainer = (LinearLayout) getActivity()
                        .findViewById(R.id.myGarageDetailLicPlateContainer);
                licPlateContainer.setVisibility(View.GONE);
            }
            if (vehicle.getOilType() != null && vehicle.getOilType().length() > 1) {
                oilTypeText.setText(vehicle.getOilType());
                details = true;
            } else {
                LinearLayout oilTypeContainer = (LinearLayout) getActivity()
                        .findViewById(R.id.myGarageDetailOilTypeContainer);
                oilTypeContainer.setVisibility(View.GONE);
            }
            if (vehicle.getTireSize() != null && vehicle.getTireSize().length() > 1) {
                tireSizeText.setText(vehicle.getTireSize());
                details = true;
            } else {
                LinearLayout tireSizeContainer = (LinearLayout) getActivity()
                        .findViewById(R.id.myGarageDetailTireSizeContainer);
                tireSizeContainer.setVisibility(View.GONE);
            }
            if (vehicle.getRadioCode() != null && vehicle.getRadioCode().length() > 1) {
                radioCdText.setText(vehicle.getRadioCode());
                details = true;
            } else {
                LinearLayout RadioCDContainer = (LinearLayout) getActivity()
                        .findViewById(R.id.myGarageDetailRadioCDContainer);
                RadioCDContainer.setVisibility(View.GONE);
            }
            if (vehicle.getKeyCode() != null && vehicle.getKeyCode().length() > 1) {
                keyCodeText.setText(vehicle.getKeyCode());
                details = true;
            } else {
                LinearLayout KeyCodeContainer = (LinearLayout) getActivity()
                        .findViewById(R.id.myGarageDetailKeyCodeContainer);
                KeyCodeContainer.setVisibility(View.GONE);
            }
            if (vehicle.getDatePurchased() != null && vehicle.getDatePurchased().length() > 1) {
                datePurText.setText(vehicle.getDatePurchased());
                details = true;
            } else {
                LinearLayout datePurContainer = (LinearLayout) getActivity()
                        .findViewById(R.id.myGarageDetailDatePurContainer);
                datePurContainer.setVisibility(View.GONE);
            }
            if (vehicle.getPricePaid() != null && vehicle.getPricePaid().length() > 1) {
                pricePaidText.setText(vehicle.getPricePaid());
                details = true;
            } else {
                LinearLayout pricePaidContainer = (LinearLayout) getActivity()
                        .findViewById(R.id.myGarageDetailPricePaidContainer);
                pricePaidContainer.setVisibility(View.GONE);
            }
            if (vehicle.getInitialMileage() != null && vehicle.getInitialMileage().length() > 1) {
                initMileageText.setText(vehicle.getInitialMileage());
                details = true;
            } else {
                LinearLayout initMileageContainer = (LinearLayout) getActivity()
                        .findViewById(R.id.myGarageDetailInitMileageContainer);
                initMileageContainer.setVisibility(View.GONE);
            }
            if (vehicle.getInsuranceCompany() != null && vehicle.getInsuranceCompany().length() > 1) {
                insurCoText.setText(vehicle.getInsuranceCompany());
                details = true;
            } else {
                LinearLayout insurCoContainer = (LinearLayout) getActivity()
                        .findViewById(R.id.myGarageDetailInsurCoContainer);
                insurCoContainer.setVisibility(View.GONE);
            }
            if (vehicle.getPolicyNumber() != null && vehicle.getPolicyNumber().length() > 1) {
                policyNoText.setText(vehicle.getPolicyNumber());
                details = true;
            } else {
                LinearLayout policyNoContainer = (LinearLayout) getActivity()
                        .findViewById(R.id.myGarageDetailPolicyNoContainer);
                policyNoContainer.setVisibility(View.GONE);
            }
            if (vehicle.getVin() != null && vehicle.getVin().length() > 1) {
                vinText.setText(vehicle.getVin());
                details = true;
            } else {
                LinearLayout vinContainer = (LinearLayout) getActivity()
                        .findViewById(R.id.myGarageDetailVinContainer);
                vinContainer.setVisibility(View.GONE);
            }

            yearModelText.setText(vehicle.getYear() + " " + vehicle.getModel());
            // If no vehicle details remove that header
            if (!details) {
                LinearLayout detailsContainer = (LinearLayout) getActivity()
                        .findViewById(R.id.myGarageDetailDetailsContainer);
                detailsContainer.setVisibility(View.GONE);
            }

        } catch (NullPointerException e) {
        }
        // The mileage defaults to "0 <units>" when the odometer is empty or null.
        String mileageClean = "0 " + getDistanceUnits();
        try {
            if (vehicle.getOdometer().length() > 0) {
                // Formats with grouping and no decimals, so "12345" becomes "12,345 miles" and
                // "12345.6" rounds to "12,346 miles" under DecimalFormat's default half-even
                // rounding.
                DecimalFormat df = new DecimalFormat("#,###,###");
                mileageClean = df.format(Double.parseDouble(vehicle.getOdometer())) + " " + getDistanceUnits();
            }
        } catch (NullPointerException e) {
            mileageClean = "0 " + getDistanceUnits();
        }

        mileageText.setText(mileageClean);
    }

    private String getDistanceUnits() {
        // Dealer config is re-read on each call; a units value of one character or less keeps the
        // default "miles".
        String units = "miles";
        AppConfig2 f = DealerStore.getCurrent(context);
        if (f.distanceUnits != null && f.distanceUnits.length() > 1) {
            units = f.distanceUnits;
        }
        return units;
    }

    final void loadVehicleImage() {
        // The image click listener is attached before loading so it works for placeholder, remote
        // and local images alike.
        largeImage.setOnClickListener(new SetPhotoClickListener(this));
        // A photo location containing "http" is a remote image, otherwise a local file
        if (vehicle.getPhotoLoc() == null || vehicle.getPhotoLoc().length() == 0
                || vehicle.getPhotoLoc().contains("http")) {
            // An empty or null location shows the placeholder; a location containing "http" is
            // loaded remotely through the pager's image loader, starting from the first "http" so
            // any characters before it are dropped.
            if (vehicle.getPhotoLoc() == null || vehicle.getPhotoLoc().length() == 0) {
                showPlaceholderImage();
            } else {
                largeImage.setScaleType(ScaleType.CENTER_CROP);
                int index = vehicle.getPhotoLoc().indexOf("http");
                ((MyGaragePager) getActivity()).getImageLoader().displayImage(
                        vehicle.getPhotoLoc().substring(index), largeImage);
            }
        } else {
            Log.d("TEST", "Photo Loc = " + vehicle.getPhotoLoc() + vehicle.getPhotoLoc().length());
            try {
                File photoFile = new File(vehicle.getPhotoLoc());

                Bitmap photo = null;

                // Decodes the local file scaled to the screen width; a null result or any
                // exception falls back to the placeholder.
                photo = BitmapUtils.decodeScaledBitmap(photoFile, screenWidth);

                if (photo != null) {
                    largeImage.setImageBitmap(photo);
                    largeImage.setScaleType(ScaleType.CENTER_CROP);
                    // On success the view height is adjusted to the image and a
                    // BackgroundImageTask is started with the context, 0, the decoded bitmap and
                    // the background image string.
                    AppUtils.adjustHeightToImage(largeImage, getActivity());
                    // Update background image
                    new BackgroundImageTask(this)
                            .execute(context, 0, photo,
                                    getString(R.string.my_garage_background_image));
                } else {
                    showPlaceholderImage();
                }
            } catch (Exception e) {
                // Error loading image
                showPlaceholderImage();
                e.printStackTrace();
            }
        }
    }

    private void showPlaceholderImage() {
        // Placeholder uses CENTER_INSIDE so the whole drawable shows, unlike CENTER_CROP for real
        // photos.
        largeImage.setImageResource(R.drawable.inventory_detail_no_image_placeholder);
        largeImage.setScaleType(ScaleType.CENTER_INSIDE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results change nothing; both request codes are logged as
        // "photo_taken".
        if (resultCode == Activity.RESULT_OK) {
            String description = "photo_taken" + analyticsLabel;
            AnalyticsTracker.trackEvent(context, "my_garage_vehicle_detail", "action_result",
                    description);

            Uri photoUri = null;
            if (requestCode == takePhotoRequest) {
                photoUri = data.getData();
            } else if (requestCode == pickPhotoRequest) {
                photoUri = data.getData();
                InputStream iStream;
                try {
                    iStream = context.getContentResolver().openInputStream(photoUri);
                } catch (FileNotFoundException ex) {
                    ex.printStackTrace();
                }

            }

            // Resolves the picked or captured URI to a file path through the MediaStore DATA
            // column. If the query returns no cursor, the URI's own path is stored instead.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            String path = photoUri.getPath();
            Cursor cursor = getActivity().getContentResolver().query(photoUri,
                    filePathColumn, null, null, null);
            String picturePath = null;
            if (cursor != null) {
                int columnIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                picturePath = cursor.getString(columnIndex);
                cursor.close();
            }
            // The chosen path is saved on the vehicle and in the database before the image
            // reloads, so loadVehicleImage reads the new location.
            dataSource.open();

            if (picturePath != null) {
                vehicle.setPhotoLoc(picturePath);
                dataSource.setPhotoLoc(vehicle, picturePath);
            } else {

                vehicle.setPhotoLoc(path);
                dataSource.setPhotoLoc(vehicle, path);
            }
            loadVehicleImage();
        }

    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.my_garage_detail_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_add_vehicle:
            // Adding and editing a vehicle are allowed only at the preferred location; otherwise
            // the location dialog is shown instead.
            if (locationDialog.isAtPreferredLocation()) {
                Dialogs.showDialog(getActivity(), "");
            } else {
                locationDialog.show();
            }
            return true;
        case R.id.menu_edit_vehicle:
            String description = "edit_vehicle" + analyticsLabel;
            AnalyticsTracker.trackEvent(context, "my_garage_vehicle_detail", "button_press",
                    description);
            if (locationDialog.isAtPreferredLocation()) {
                vehicleMigration = new VehicleMigration(context);
                // A vehicle missing its acode is migrated first; otherwise the edit screen opens.
                // Because it is started on the activity, its result goes to the activity rather
                // than to this fragment's onActivityResult.
                if (VehicleMigration.isMissingAcode(vehicle)) {
                    new MigrateVehicleTask2(this).execute();
                } else {
                    Intent i = new Intent(getActivity(),
                            VehicleAddEditView.class);
                    i.putExtra("chosenVehicleName", vehicle.getName());
                    getActivity().startActivityForResult(i, 0);
                }
            } else {
                locationDialog.show();

            }

            return true;
        case R.id.menu_delete_vehicle:
            String status = vehicle.getVehicleDropoffStatus();
            Log.d("TEST", "Status on delete is: " + status);

            // A vehicle with any status is currently dropped off and cannot be deleted
            if (!status.equalsIgnoreCase("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setMessage(
                        R.string.you_cannot_delete_a_vehicle_that_is_currently_dropped_off_)
                        .setCancelable(false)

                        .setPositiveButton("OK", new DismissDialogListener(this));

                AlertDialog alert = builder.create();
                alert.show();
            } else {
                // A separate data source is opened here and handed to DeleteVehicleClickListener,
                // which uses it if the user confirms.
                final VehicleDataSource database = new VehicleDataSource(context);
                database.open();
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setMessage(
                        R.string.are_you_sure_you_want_to_delete_this_vehicle_)
                        .setCancelable(false)
                        .setPositiveButton(
                                R.string.yes,
                                new DeleteVehicleClickListener(this, database))
                        .setNegativeButton(R.string.no,
                                new CancelVehicleDialogListener(this));

                AlertDialog alert = builder.create();
                alert.show();
            }
            return true;
        // Option to update mileage on single vehicle detail view
        case R.id.menu_edit_mileage:
            description = "update_mileage" + analyticsLabel;
            AnalyticsTracker.trackEvent(context, "my_garage_vehicle_detail", "button_press",
                    description);
            Intent i = new Intent(getActivity(), VehicleMileageActivity.class);
            // Pass the vehicle object to the update mileage activity
            i.putExtra("chosenVehicle", vehicle);
            startActivity(i);
            return true;
        case android.R.id.home:
            getActivity().finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public final void onResume() {
        IntentFilter intFilt = new IntentFilter(
                "com.calnevex.dealerapp.BROADCAST");
        // The receiver listens for the app's own broadcast action at SYSTEM_HIGH_PRIORITY, which
        // ranks it first among ordered-broadcast receivers.
        intFilt.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        context.registerReceiver(vdoReceiver, intFilt);
        // Details are refreshed on return only once the vehicle list has been assigned.
        if (vehicles != null) {
            updateDetails();
        }
        super.onResume();
    }

    @Override
    public final void onPause() {
        // Unregisters the receiver registered in onResume, so broadcasts are only handled while
        // the fragment is resumed.
        context.unregisterReceiver(vdoReceiver);
        super.onPause();
    }

    static Date parseDate(String dtStr) {
        Date theDate = null;
        try {
            // Expects the pattern "yyyy-MM-dd HH:mm:sszzz", a space-separated date and time
            // followed directly by a zone. Any parse error is printed and null is returned.
            SimpleDateFormat odf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:sszzz", Locale.getDefault());
            theDate = odf.parse(dtStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return theDate;
    }

    final void hideDropOffButton() {
        dropOffBtn.setVisibility(View.GONE);
        // Hiding sets the row's weight sum to 6.5 and showDropOffButton restores 10.0, so the sum
        // changes along with whether the drop-off button takes space.
        float weight = 6.5f;
        scheduleServiceLayout.setWeightSum(weight);
    }

    final void showDropOffButton() {
        dropOffBtn.setVisibility(View.VISIBLE);
        float weight = 10.0f;
        scheduleServiceLayout.setWeightSum(weight);
    }

    @Override
    public final void onStart() {
        // Relies on context from onActivityCreated, which runs before onStart in the fragment
        // lifecycle.
        AnalyticsTracker.trackScreen(context, "My Garage Detail");
        super.onStart();
    }

    static String getChosenVehicleName(MyGarageDetailFragment fragment, ArrayList list) {
        // With exactly one vehicle its name is used; otherwise the name comes from the launching
        // intent's chosenVehicleName extra, which may be null.
        return list.size() == 1 ? ((Vehicle) list.get(0)).getName()
                : fragment.getActivity().getIntent().getStringExtra("chosenVehicleName");
    }

    // Returns the vehicle matching the chosen name, or the first vehicle if none matches
    static Vehicle findChosenVehicle(MyGarageDetailFragment fragment, ArrayList list) {
        Vehicle vehicle;
        // The list must not be empty, since list.get(0) is the fallback in both branches. With
        // several vehicles, the first whose name equals chosenVehicleName wins; if none matches,
        // or the name is null, the first vehicle is returned.
        if (list.size() != 1) {
            fragment.setHasOptionsMenu(true);
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                vehicle = (Vehicle) iterator.next();
                if (vehicle.getName().equals(fragment.chosenVehicleName)) {
                    return vehicle;
                }
            }
            return (Vehicle) list.get(0);
        }
        vehicle = (Vehicle) list.get(0);
        return vehicle;
    }

}
