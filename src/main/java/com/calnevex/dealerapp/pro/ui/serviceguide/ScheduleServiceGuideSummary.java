/*
 * Final screen of the service guide: it shows the name, vehicle, odometer, chosen service items
 * and date passed in by the previous step, lists optional extras (rental or loaner, service
 * advisor, notes), and submits the request. onCreate reads the intent extras, loads the vehicle by
 * name and builds the analytics path and the list rows. onResume refills the labels and the static
 * summaryLines each time the screen shows. The static helpers are called by this package's
 * listeners and tasks: sendServiceRequest shows the sending overlay and starts
 * SendAppointmentTask, and resetSummaryState clears notes and summaryLines. Those two fields are
 * static, so they outlive any one instance of this activity.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.data.xml.AppConfig;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.adapters.ScheduleServiceAdapter;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.ConfigListMatcher;
import com.calnevex.dealerapp.pro.logic.util.ConnectivityChecker;
import com.calnevex.dealerapp.pro.logic.util.ErrorDialogListener;
import com.calnevex.dealerapp.pro.ui.ActionBarTabs;

import java.util.ArrayList;

public class ScheduleServiceGuideSummary extends ActionBarActivity implements ErrorDialogListener
{
	/**
	 * Right-hand values for the list rows, rebuilt in onResume.
	 */
	public static ArrayList summaryLines = new ArrayList();
	ScheduleServiceAdapter listAdapter;
	Vehicle vehicle;

	TextView nameView;
	TextView locationView;
	LinearLayout locationLayout;
	TextView vehicleView;
	TextView odometerView;
	TextView serviceItemsView;
	TextView dateTimeView;
	RelativeLayout sendingLayout;
	ScrollView scrollView;

	View actionBarView;
	View nextButton;
	ArrayList<String> serviceItems;
	ArrayList<String> advisorChoices;
	Context context = this;
    /**
     * Kept as text and turned into a Boolean only when the request is sent; only "true" in any
     * case counts as set.
     */
    String submitFlag = "false";
    String vehicleDropOffId = "";
	String date;
	String time;
	String timePeriod;
	String dateTimeType;
	String vehicleName;
	String requestType;
	boolean hasAdvisorChoice;
	/**
	 * Static, so text entered on another screen is visible here and to SendResultOkListener after
	 * sending.
	 */
	public static String notes = "";
	String vehicleQuery;
	String trackingScreen;
    int defaultIndex = 1;
	boolean vsmScheduler;
    CompoundButton optInToggle;

	/**
	 * The advisor id comes from DealerStore's selected category via getCity.
	 */
	static void sendServiceRequest(ScheduleServiceGuideSummary summary)
	{
		String advisorId = DealerStore.getSelectedCategory(summary.context).getCity();
		String couponCode = summary.getIntent().getStringExtra("couponCode");
		// "0" stands for no chosen advisor
		String selectedAdvisorId = advisorId.equalsIgnoreCase("0") ? "" : advisorId;

		summary.sendingLayout.setVisibility(View.VISIBLE);
		summary.sendingLayout.bringToFront();

		Boolean flag = summary.submitFlag.equalsIgnoreCase("true") ? Boolean.valueOf(true) : Boolean.valueOf(false);
		// The receiving task reads these by position, so the order is fixed: context, vehicle,
		// notes, joined items, dateTimeType, date, time, timePeriod, submit flag, advisor id,
		// coupon code.
		Object[] params = {summary.context, summary.vehicle, notes, summary.joinServiceItems(), summary.dateTimeType, summary.date, summary.time, summary.timePeriod, flag, selectedAdvisorId, couponCode};

		new SendAppointmentTask(summary).execute(params);
	}

	/**
	 * Takes no arguments; the task works from the summary it holds.
	 */
	static void startAppointmentTask(ScheduleServiceGuideSummary summary)
	{
		new DropOffSubmitTask(summary).execute(new Void[0]);
	}

	static void trackAppointmentResult(ScheduleServiceGuideSummary summary)
	{
		// Gives for example "appointment_created/year=2015/make=M/model=X", since vehicleQuery
		// already starts with a slash.
		String action = summary.getIntent().getBooleanExtra("editMode", false) ? "appointment_edited" + summary.vehicleQuery : "appointment_created" + summary.vehicleQuery;
		AnalyticsTracker.trackEvent(summary.context, summary.trackingScreen, "action_result", action);
	}

	/** Clears what the guide kept for this request once it is sent. */
	static void resetSummaryState(ScheduleServiceGuideSummary summary)
	{
		notes = "";
		summary.submitFlag = "false";
		summaryLines.clear();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_service_guide_summary);
		AnalyticsTracker.trackScreen(this, "Service Guide Summary");
		// A custom action bar with cancel and next: cancel goes to MyGarageClickListener, and next
		// goes to DropOffClickListener.
		actionBarView = ((LayoutInflater) getSupportActionBar().getThemedContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.actionbar_custom_view_next_cancel, null);
		actionBarView.findViewById(R.id.actionbar_cancel).setOnClickListener(new MyGarageClickListener(this));

		nextButton = actionBarView.findViewById(R.id.actionbar_next);
		nextButton.setOnClickListener(new DropOffClickListener(this));

		ActionBar action = getSupportActionBar();
		// The mask covers custom, title and home, but only custom is set, so the title and home
		// icon are hidden.
		action.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
		action.setCustomView(actionBarView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));

		date = getIntent().getStringExtra("date");
		Log.d("TEST", "Date now is: " + date);
		time = getIntent().getStringExtra("time");
		dateTimeType = getIntent().getStringExtra("dateTimeType");
		timePeriod = getIntent().getStringExtra("timePeriod");
		serviceItems = getIntent().getStringArrayListExtra("chosenServiceItems");
		vehicleName = getIntent().getStringExtra("vehicleName");

		VehicleDataSource vehicleDS = new VehicleDataSource(this);
		vehicleDS.open();
		// Later code calls vehicle methods without a null check, so vehicleName must match a
		// stored vehicle.
		vehicle = vehicleDS.getVehicleByName(vehicleName);
		vehicleDropOffId = getIntent().getStringExtra("vehicleDropOffId");
		if(vehicleDropOffId == null)
			vehicleDropOffId = "0";

		// Builds the analytics path; the customer_vehicle_id segment is added only when the id is
		// positive, so id 42 adds "/customer_vehicle_id=42" and id 0 adds nothing.
		StringBuilder tempQuery = new StringBuilder();
		tempQuery.append("/year=" + vehicle.getYear())
			.append("/make=" + vehicle.getMake())
			.append("/model=" + vehicle.getModel());
		if(vehicle.getCustomerVehicleId() > 0)
			tempQuery.append("/customer_vehicle_id=" + vehicle.getCustomerVehicleId());
		vehicleQuery = tempQuery.toString();

		if(getIntent().getBooleanExtra("editMode", false) == true)
			trackingScreen = "my_garage_schedule_service_guide_edit";
		else
			trackingScreen = "my_garage_schedule_service_guide";

		requestType = DealerStore.getSelectedOrDefault(this).rentalType;

		// An advisor row is offered only when more than one filtered category exists and the
		// screen is not editing an existing appointment.
		if(DealerStore.getFilteredCategories((Context)context).size() > 1 && !getIntent().getBooleanExtra("editMode", false))
			hasAdvisorChoice = true;
		else
			hasAdvisorChoice = false;

		// Rows are in this order: a rental or loaner row only for those two request types, an
		// advisor row only when a choice is offered, then Notes, which always comes last, so there
		// are one to three rows.
		advisorChoices = new ArrayList();
		if(requestType.equals("rental"))
			advisorChoices.add(getString(R.string.request_a_rental));
		else if(requestType.equals("loaner"))
			advisorChoices.add(getString(R.string.need_a_loaner_));

		if(hasAdvisorChoice == true)
			advisorChoices.add(getString(R.string.service_advisor));
		advisorChoices.add("Notes");

		nameView = (TextView) findViewById(R.id.ScheduleServiceGuide4Name);
		locationView = (TextView) findViewById(R.id.ScheduleServiceGuide4Location);
		locationLayout = (LinearLayout) findViewById(R.id.ScheduleServiceGuide4LocationLayout);
		vehicleView = (TextView) findViewById(R.id.ScheduleServiceGuide4Vehicle);
		odometerView = (TextView) findViewById(R.id.ScheduleServiceGuide4Odometer);
		serviceItemsView = (TextView) findViewById(R.id.ScheduleServiceGuide4ServiceItems);
		dateTimeView = (TextView) findViewById(R.id.ScheduleServiceGuide4DateTime);
		sendingLayout = (RelativeLayout) findViewById(R.id.ScheduleServiceGuide4SendingImage);
		scrollView = (ScrollView) findViewById(R.id.ScheduleServiceGuide4ScrollView);

		ListView listView = (ListView) findViewById(R.id.ScheduleServiceGuide4ListView);

		listAdapter = new ScheduleServiceAdapter(this, advisorChoices);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new SummaryItemClickListener(this));

		TextView showPrivacyPolicy = (TextView) findViewById(R.id.ScheduleServiceGuide4ShowPrivacyPolicy);
		showPrivacyPolicy.setText(Html.fromHtml(getString(R.string.show_privacy_policy)));
		showPrivacyPolicy.setOnClickListener(new PrivacyPolicyClickListener(this));

		vsmScheduler = ConfigListMatcher.isInConfigList(context, "vsm_scheduler");

		// Registers this activity as the static error listener so that ConnectivityChecker's
		// callbacks reach onFinishRequested and onLoadRequested here.
		ConnectivityChecker.errorListener = this;
	} 

	@Override
	protected void onResume()
	{
		SharedPreferences userData = getSharedPreferences("UserData", Context.MODE_PRIVATE);
		// Without a stored profile the name shows as "notAvailable" followed by a space.
		String firstName = userData.getString("firstName", "notAvailable");
		String lastName = userData.getString("lastName", "");

		nameView.setText(firstName + " " + lastName);
		vehicleView.setText(vehicleName);
		odometerView.setText(vehicle.getOdometer());
		serviceItemsView.setText(joinServiceItems());
		dateTimeView.setText(date);

		// Rebuilt on every resume so that values changed on other screens, such as notes or the
		// chosen advisor, appear: "No" when requestType is not "none", then the advisor's state
		// value when a choice is offered, then the notes.
		summaryLines.clear();

		if(!(requestType.equalsIgnoreCase("none")))
			summaryLines.add("No");

		if(hasAdvisorChoice == true)
			summaryLines.add(DealerStore.getSelectedCategory((Context)context).getState());

		// A note must be longer than one character to be shown; otherwise the no-notes text is
		// used.
		if(notes.length() > 1)
			summaryLines.add(notes);
		else
			summaryLines.add(getString(R.string.no_notes));

		// The location row is shown, and made clickable, only when AppConfig reports the default
		// location.
		if(AppConfig.isDefaultLocation(context) == true)
		{
			locationLayout.setVisibility(LinearLayout.VISIBLE);
			locationView.setText(DealerStore.getSelectedOrDefault(context).name);

			locationLayout.setOnClickListener(new SelectLocationClickListener(this));
		}

		// Needed so the list redraws with the rebuilt summaryLines.
		listAdapter.notifyDataSetChanged();

		super.onResume();
	}

	@Override
	public void onFinishRequested()
	{
		// Returns to the tab screen on the my_garage tab and clears the activities above it.
		Intent intent = new Intent(this, ActionBarTabs.class);
		intent.putExtra("tab", "my_garage");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(intent);
	}

	/**
	 * Joins the items with ", " and puts no separator after the last: ["Oil", "Tires"] gives "Oil,
	 * Tires", and an empty list gives "".
	 */
	String joinServiceItems()
	{
		String combined = "";

		for(int index = 0; serviceItems.size() > index; index++)
		{
			if((index + 1) != serviceItems.size())
				combined += serviceItems.get(index) + ", ";
			else
				combined += serviceItems.get(index);
		}

		return combined;
	}

	@Override
	public void onLoadRequested()
	{
		// Runs the network check again through a new NetworkCheckTask.
		new NetworkCheckTask(this).execute(new Void[0]);
	}
}
