/*
 * Shows one contact or lead form, chosen by the typeOfMessage extra, validates it and posts it to
 * the dealer's server. onCreate turns the form type into a set of has-flags that decide which
 * sections are shown, read, checked and sent. The date and time pickers share the form type, the
 * date field and the chosen date and time through static fields, which onResume points back at
 * this form. Buttons, dialogs and pickers reach the activity through listener objects that call
 * the package methods here; sending goes through checkForm, which calls validateFields, and then a
 * background task that calls sendRequest.
 */
package com.calnevex.dealerapp.pro.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.data.xml.DepartmentManager;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.models.Department;
import com.calnevex.dealerapp.pro.logic.models.Inventory;
import com.calnevex.dealerapp.pro.logic.models.OfferLogixDeal;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * The contact and lead forms, one for each typeOfMessage: feedback, order_part, simple_quote and
 * schedule_estimate (contact menu), credit_form, simple_credit_form, referral_form and
 * express_pickup (tiles), quote, vehicle_question and test_drive (a vehicle of the inventory) and
 * schedule_service (a vehicle of My Garage). The form is prefilled from the profile and sent to
 * the dealer's server as a received message.
 *
 * Extras: typeOfMessage, actionBarTitle, isMainDept, deptId, nChosenVehicle (Inventory),
 * offerLogixDeal.
 */
public class MailActivity extends ActionBarActivity {

	/** The form shown, shared with the date and time pickers */
	static String typeOfMessage;
	/** The requested date (and time) field, filled by the date and time pickers */
	static TextView requestedDateTimeField;
	/** The date and time chosen in the test drive pickers */
	static int selectedYear;
	static int selectedMonth;
	static int selectedDay;
	static int selectedHour;
	static int selectedMinute;
	/**
	 * These flags are cleared on create, on a test drive's showDatePicker and on clearForm;
	 * validateDate refuses a test drive unless both dateSelected and timeSelected are true.
	 */
	static boolean datePickerHandled;
	static boolean dateSelected;
	static boolean timeSelected;

	Context context;
	String screenName;
	/** This form's typeOfMessage */
	String formType;
	/** The date chosen in the date picker of the forms without a time */
	Calendar selectedDate;
	/**
	 * Indexed by the ownership spinner's position, since the spinner's adapter is built from this
	 * same array.
	 */
	String[] ownershipOptions;
	View amountOwedLayout;
	EditText amountOwedField;
	/**
	 * Only loaded for the garage forms and stays null otherwise; every read of it is guarded by
	 * usesGarage or by the schedule_service type, which sets usesGarage.
	 */
	List vehicles;
	Spinner vehicleSpinner;
	TextView makeText;
	TextView vinText;
	TextView modelText;
	EditText serviceTypeField;
	View addServiceTypeButton;
	Dialog serviceTypeDialog;
	TextView commentsField;
	View progressView;

	boolean isMainDept;
	String deptId;
	Inventory chosenVehicle;
	OfferLogixDeal offerLogixDeal;
	/** What the form holds besides the comments */
	boolean hasDate;
	boolean usesGarage;
	boolean hasServiceType;
	boolean hasAddress;
	boolean hasCredit;
	boolean hasReferral;
	boolean commentsRequired;
	/** The string that tells what the last validateFields() refused, 0 if nothing */
	int validationError;
	/**
	 * Stays null unless the form has a service type; filled from the service department's
	 * comma-separated list.
	 */
	List<String> serviceTypes;

	ImageView headerImage;
	TextView profileText;
	TextView locationText;
	EditText addressField;
	EditText cityField;
	EditText stateField;
	EditText zipField;
	EditText employerField;
	EditText incomeField;
	Spinner ownershipSpinner;
	EditText friendFirstNameField;
	EditText friendLastNameField;
	EditText friendEmailField;
	EditText friendPhoneField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_mail_activity);
		context = this;

		String type = getIntent().getStringExtra("typeOfMessage");
		// A missing typeOfMessage extra gives the feedback form, so formType is never null after
		// this.
		formType = type == null ? "feedback" : type;
		typeOfMessage = formType;
		// Screen name for analytics, for example mail_test_drive.
		screenName = "mail_" + formType;
		isMainDept = getIntent().getBooleanExtra("isMainDept", true);
		deptId = getIntent().getStringExtra("deptId");
		chosenVehicle = (Inventory) getIntent().getParcelableExtra("nChosenVehicle");
		offerLogixDeal = (OfferLogixDeal) getIntent().getParcelableExtra("offerLogixDeal");

		String title = getIntent().getStringExtra("actionBarTitle");
		// A non-empty actionBarTitle extra wins; otherwise titleFor picks the title string from
		// the form type.
		ActionBarHelper.setup(this, true, title != null && title.length() > 0 ? title : getString(titleFor(formType)));

		// For example express_pickup sets hasDate, usesGarage and hasAddress, while quote sets
		// none of the flags and leaves only optional comments.
		hasDate = isType("test_drive", "schedule_service", "express_pickup", "schedule_estimate");
		usesGarage = isType("schedule_service", "express_pickup");
		hasServiceType = isType("schedule_service");
		hasAddress = isType("credit_form", "simple_credit_form", "express_pickup");
		hasCredit = isType("credit_form");
		hasReferral = isType("referral_form");
		// For these five types validateFields refuses an empty comments field; for the others the
		// comments may be blank.
		commentsRequired = isType("feedback", "order_part", "simple_quote", "schedule_estimate", "vehicle_question");

		// The pickers start from today, and nothing is chosen yet
		selectedDate = Calendar.getInstance();
		// Only the date part is reset to today; selectedHour and selectedMinute keep whatever the
		// last picker set.
		selectedYear = selectedDate.get(Calendar.YEAR);
		selectedMonth = selectedDate.get(Calendar.MONTH);
		selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
		datePickerHandled = false;
		dateSelected = false;
		timeSelected = false;

		progressView = findViewById(R.id.mailProgressLayout);
		headerImage = (ImageView) findViewById(R.id.mailHeaderImage);
		profileText = (TextView) findViewById(R.id.mailProfileText);
		locationText = (TextView) findViewById(R.id.mailLocationText);
		requestedDateTimeField = (TextView) findViewById(R.id.mailRequestedDateField);
		commentsField = (TextView) findViewById(R.id.mailCommentsField);

		findViewById(R.id.mailCancelButton).setOnClickListener(new MailCancelActionListener(this));
		findViewById(R.id.mailSendButton).setOnClickListener(new MailActionClickListener(this));
		findViewById(R.id.mailClearButton).setOnClickListener(new MailClearListener(this));
		findViewById(R.id.mailSubmitButton).setOnClickListener(new MailSubmitListener(this));
		profileText.setOnClickListener(new MailIdentityClickListener(this));
		TextView privacyLink = (TextView) findViewById(R.id.mailPrivacyLink);
		privacyLink.setText(Html.fromHtml(getString(R.string.show_privacy_policy)));
		privacyLink.setOnClickListener(new PrivacyPolicyClickListener(this));

		// The location the form goes to: the vehicle's dealer, or the preferred one, which can be changed
		if (chosenVehicle == null && DealerStore.getVisible(context).size() > 1) {
			// The location can only be changed when no inventory vehicle fixes it and more than
			// one location is visible; onResume still writes the location name whatever the
			// visibility.
			locationText.setVisibility(View.VISIBLE);
			locationText.setOnClickListener(new MailLocationClickListener(this));
		}

		if (chosenVehicle != null) {
			TextView chosenVehicleText = (TextView) findViewById(R.id.mailChosenVehicleText);
			// Shows the vehicle as three lines: year make model, then VIN, then stock number.
			chosenVehicleText.setText(chosenVehicle.year + " " + chosenVehicle.make + " " + chosenVehicle.model
					+ "\nVIN: " + chosenVehicle.vin + "\nStock #: " + chosenVehicle.stock);
			chosenVehicleText.setVisibility(View.VISIBLE);
		}

		if (usesGarage) {
			// The sections are set up before the load task starts, so the views it later shows
			// already hold their prefilled values.
			setupGarage();
		}
		if (hasServiceType) {
			setupServiceTypes();
			findViewById(R.id.mailSaveHistoryButton).setVisibility(View.VISIBLE);
			findViewById(R.id.mailSaveHistoryButton).setOnClickListener(new MailSecondActionClickListener(this));
		}
		if (hasDate) {
			requestedDateTimeField.setVisibility(View.VISIBLE);
			requestedDateTimeField.setOnClickListener(new MailDateClickListener(this));
		}
		if (hasAddress) {
			findViewById(R.id.mailAddressLayout).setVisibility(View.VISIBLE);
			addressField = (EditText) findViewById(R.id.mailAddressField);
			cityField = (EditText) findViewById(R.id.mailCityField);
			stateField = (EditText) findViewById(R.id.mailStateField);
			zipField = (EditText) findViewById(R.id.mailZipField);
			addressField.setText(UserPrefs.getAddress(context));
			cityField.setText(UserPrefs.getCity(context));
			stateField.setText(UserPrefs.getState(context));
			zipField.setText(UserPrefs.getZipcode(context));
		}
		if (hasCredit) {
			findViewById(R.id.mailCreditLayout).setVisibility(View.VISIBLE);
			employerField = (EditText) findViewById(R.id.mailEmployerField);
			incomeField = (EditText) findViewById(R.id.mailIncomeField);
			ownershipSpinner = (Spinner) findViewById(R.id.mailOwnershipSpinner);
			amountOwedLayout = findViewById(R.id.mailAmountOwedLayout);
			amountOwedField = (EditText) findViewById(R.id.mailAmountOwedField);
			ownershipOptions = getResources().getStringArray(R.array.mail_ownership_options);
			ArrayAdapter<String> ownershipAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, ownershipOptions);
			ownershipAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ownershipSpinner.setAdapter(ownershipAdapter);
			ownershipSpinner.setOnItemSelectedListener(new MailOweSelectionListener(this));
		}
		if (hasReferral) {
			findViewById(R.id.mailReferralLayout).setVisibility(View.VISIBLE);
			friendFirstNameField = (EditText) findViewById(R.id.mailFriendFirstNameField);
			friendLastNameField = (EditText) findViewById(R.id.mailFriendLastNameField);
			friendEmailField = (EditText) findViewById(R.id.mailFriendEmailField);
			friendPhoneField = (EditText) findViewById(R.id.mailFriendPhoneField);
		}

		// The task runs in the background while the progress view covers the form; initializeLogic
		// hides that view.
		new MailLoadTask(this).execute();
	}

	/** The vehicles of My Garage, the default one first */
	private void setupGarage() {
		VehicleDataSource dataSource = new VehicleDataSource(context);
		// The garage vehicles are read with the default vehicle first, so the spinner starts on
		// it.
		dataSource.open();
		vehicles = dataSource.getVehiclesDefaultFirst();
		// With no vehicles the spinner stays null and only the add-vehicle prompt is shown;
		// validateFields then blocks schedule_service.
		if (vehicles.isEmpty()) {
			findViewById(R.id.mailAddVehicleText).setVisibility(View.VISIBLE);
			findViewById(R.id.mailAddVehicleText).setOnClickListener(new MailAddVehicleClickListener(this));
			return;
		}
		findViewById(R.id.mailGarageLayout).setVisibility(View.VISIBLE);
		vehicleSpinner = (Spinner) findViewById(R.id.mailVehicleSpinner);
		makeText = (TextView) findViewById(R.id.mailMakeText);
		modelText = (TextView) findViewById(R.id.mailModelText);
		vinText = (TextView) findViewById(R.id.mailVinText);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < vehicles.size(); i++) {
			// The names are built in the same order as vehicles, so a spinner position is also an
			// index into vehicles.
			names.add(((Vehicle) vehicles.get(i)).getName());
		}
		ArrayAdapter<String> vehicleAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, names);
		vehicleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		vehicleSpinner.setAdapter(vehicleAdapter);
		vehicleSpinner.setOnItemSelectedListener(new VehicleSelectionListener(this));
	}

	/** The service type field and the dialog of the service department's suggested types */
	private void setupServiceTypes() {
		findViewById(R.id.mailServiceTypeLayout).setVisibility(View.VISIBLE);
		serviceTypeField = (EditText) findViewById(R.id.mailServiceTypeField);
		addServiceTypeButton = findViewById(R.id.mailAddServiceTypeButton);

		serviceTypes = new ArrayList<String>();
		// Looks up the department named service at the saved location index; if none exists, no
		// suggestions are offered.
		Department service = DepartmentManager.findDepartmentByName(context, "service",
				DealerStore.getSavedIndex(context));
		if (service != null && service.serviceTypes.length() > 0) {
			// Each comma-separated entry is trimmed, so "Oil change, Tires" gives "Oil change" and
			// "Tires".
			for (String serviceType : service.serviceTypes.split(",")) {
				serviceTypes.add(serviceType.trim());
			}
		}
		if (serviceTypes.isEmpty()) {
			// Without suggestions the add button is hidden and the service type field stays
			// visible for typing.
			addServiceTypeButton.setVisibility(View.GONE);
			return;
		}
		// The field shows once a type has been added
		serviceTypeField.setVisibility(View.GONE);
		ListView suggestions = new ListView(this);
		suggestions.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, serviceTypes));
		suggestions.setOnItemClickListener(new MailSuggestionClickListener(this));
		serviceTypeDialog = new Dialog(this);
		serviceTypeDialog.setTitle(R.string.mail_service_type);
		serviceTypeDialog.setContentView(suggestions);
		addServiceTypeButton.setOnClickListener(new MailShowDialogListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Tracked on every start, so returning from another screen counts as a new view.
		AnalyticsTracker.trackScreen(context, screenName);
	}

	/** Shows the profile and the location again, which the profile and location screens may have changed */
	@Override
	protected void onResume() {
		super.onResume();
		// The pickers' shared fields are this form's again
		typeOfMessage = formType;
		requestedDateTimeField = (TextView) findViewById(R.id.mailRequestedDateField);

		// The profile may have been edited in another screen since the last resume, so it is shown
		// again each time; without a first name a prompt is shown instead.
		if (UserPrefs.hasFirstName(context)) {
			profileText.setText(UserPrefs.getFirstName(context) + " " + UserPrefs.getLastName(context) + "\n"
					+ UserPrefs.getEmail(context) + "\n" + UserPrefs.getPhone(context));
		} else {
			profileText.setText(R.string.please_enter_your_profile_information_);
		}
		// formLocation is read again because the location screen may have changed the preferred
		// location.
		locationText.setText(formLocation().name);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** The name of the header image of the dealer, saved in the app's files */
	private String headerImageName() {
		// One header file per location id, so switching location does not reuse another dealer's
		// image.
		return "CustomHeader" + DealerStore.getCurrent(context).id + ".png";
	}

	/** @return true if the dealer's header image is saved */
	final boolean cascadeLoadStockImages() {
		// Tells whether the header was saved earlier, so it does not have to be downloaded.
		return getFileStreamPath(headerImageName()).exists();
	}

	/** Downloads and saves the dealer's header image for the screen's density */
	final void cascadeLoadHomeScreen() {
		AppConfig2 dealer = DealerStore.getCurrent(context);
		int density = getResources().getDisplayMetrics().densityDpi;
		String url;
		// Picks the header size from the screen density: 160 dpi or less takes mdpi, up to 240
		// takes hdpi, and anything above, such as 320 or 480, takes xhdpi.
		if (density <= 160) {
			url = dealer.headerMdpi;
		} else if (density <= 240) {
			url = dealer.headerHdpi;
		} else {
			url = dealer.headerXhdpi;
		}
		// An empty URL or a failed download leaves no file, so initializeLogic keeps the header
		// hidden.
		if (url == null || url.length() == 0) {
			return;
		}
		Bitmap header = AppUtils.downloadBitmap(url);
		if (header == null) {
			return;
		}
		try {
			FileOutputStream out = openFileOutput(headerImageName(), Context.MODE_PRIVATE);
			// PNG is lossless, so the quality value of 100 has no effect on the saved file.
			header.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			Log.d("MailActivity", "Could not save the header image", e);
		}
	}

	/** Shows the header image and the form once loaded */
	final void initializeLogic() {
		// The header is shown only if its file exists; the progress view is hidden either way.
		if (cascadeLoadStockImages()) {
			headerImage.setImageBitmap(BitmapFactory.decodeFile(getFileStreamPath(headerImageName()).getPath()));
			headerImage.setVisibility(View.VISIBLE);
		}
		progressView.setVisibility(View.GONE);
	}

	/** Opens the date picker; the test drive's picker goes on to the time */
	final void showDatePicker() {
		if (formType.equalsIgnoreCase("test_drive")) {
			// A test drive needs both a date and a time, so the flags are cleared before picking
			// again; an earlier half-finished pick cannot pass validation.
			datePickerHandled = false;
			dateSelected = false;
			timeSelected = false;
			new DatePickerFragment(this).show(getSupportFragmentManager(), "datePicker");
		} else {
			// The other forms pick a date only, starting at selectedDate.
			new DatePickerDialog(this, new MailDateSetListener(this), selectedDate.get(Calendar.YEAR),
					selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH)).show();
		}
	}

	/** The suggested service types of the service department */
	final List<String> getServiceTypes() {
		return serviceTypes;
	}

	/** Checks the form, then sends it in the background */
	final void sendMessage() {
		AnalyticsTracker.trackEvent(context, screenName, "button_press", "send");
		// Nothing is sent if checkForm refuses the form; it has already told the user why.
		if (checkForm()) {
			new SendMessageTask(this).execute();
		}
	}

	/** Checks the service request, then asks to save it in the vehicle's service history and send it */
	final void confirmStolen() {
		AnalyticsTracker.trackEvent(context, screenName, "button_press", "save_to_service_history");
		// The same checks as sending apply before the save-and-send dialog opens.
		if (!checkForm()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.attention);
		builder.setMessage(getString(R.string.the_date_chosen_for_this_request_is_only_projected_)
				+ getString(R.string.please_wait_for_the_dealer_to_confirm_with_you_before_arriving_at_the_location_));
		builder.setPositiveButton(R.string.mail_save_and_send, new MailSaveServiceListener(this));
		builder.setNeutralButton(R.string.mail_view_history, new MailServiceHistoryListener(this));
		builder.setNegativeButton(R.string.cancel, new MailCancelDialogListener(this));
		builder.show();
	}

	static void cancelForm(MailActivity activity) {
		// Takes the activity as a parameter instead of using this, and only tracks the press and
		// closes the screen.
		AnalyticsTracker.trackEvent(activity.context, activity.screenName, "button_press", "cancel");
		activity.finish();
	}

	static void clearForm(MailActivity activity) {
		AnalyticsTracker.trackEvent(activity.context, activity.screenName, "button_press", "clear");
		// Clears what the user typed but not the profile, the location or the chosen garage
		// vehicle.
		activity.commentsField.setText("");
		requestedDateTimeField.setText("");
		datePickerHandled = false;
		dateSelected = false;
		timeSelected = false;
		// The date picker of the forms without a time will open on today again.
		activity.selectedDate = Calendar.getInstance();
		if (activity.hasServiceType) {
			activity.serviceTypeField.setText("");
		}
		if (activity.hasAddress) {
			activity.addressField.setText("");
			activity.cityField.setText("");
			activity.stateField.setText("");
			activity.zipField.setText("");
		}
		if (activity.hasCredit) {
			activity.employerField.setText("");
			activity.incomeField.setText("");
			activity.amountOwedField.setText("");
			activity.ownershipSpinner.setSelection(0);
		}
		if (activity.hasReferral) {
			activity.friendFirstNameField.setText("");
			activity.friendLastNameField.setText("");
			activity.friendEmailField.setText("");
			activity.friendPhoneField.setText("");
		}
	}

	static void submitForm(MailActivity activity) {
		activity.sendMessage();
	}

	/** "2:05 PM" */
	static String formatTime(int hour, int minute) {
		// Hour is 0 to 23: 14 and 5 give "2:05 PM", and 0 and 0 give "12:00 AM"; Locale.US keeps
		// the AM and PM markers in English.
		Calendar time = Calendar.getInstance();
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minute);
		return new SimpleDateFormat("h:mm a", Locale.US).format(time.getTime());
	}

	/** Validates the form and tells the user what is wrong: the date ones reopen the date picker */
	private boolean checkForm() {
		if (validateFields()) {
			return true;
		}
		AnalyticsTracker.trackEvent(context, screenName, "action_result", "validation_failed");
		// Missing date or time errors get an OK dialog, a date in the past offers to change the
		// date, and every other error is a toast.
		if (validationError == R.string.mail_date_required || validationError == R.string.mail_time_required) {
			new AlertDialog.Builder(context).setMessage(validationError)
					.setPositiveButton(R.string.ok, new MailResetListener(this)).show();
		} else if (validationError == R.string.mail_date_in_past) {
			new AlertDialog.Builder(context).setMessage(validationError)
					.setPositiveButton(R.string.mail_change_date, new MailDateCancelListener(this))
					.setNegativeButton(R.string.cancel, new MailCancelDialogListener(this)).show();
		} else {
			Toast.makeText(context, validationError, Toast.LENGTH_LONG).show();
		}
		return false;
	}

	/**
	 * @return true if the form can be sent; otherwise validationError tells why. Touches no view
	 *         other than reading them, so it may run in the background.
	 */
	final boolean validateFields() {
		// The checks run in a fixed order and the first failure is kept: profile, garage vehicle,
		// service type and date, then address, credit, referral and comments.
		validationError = 0;
		if (!UserPrefs.hasFirstName(context)) {
			validationError = R.string.please_enter_your_profile_information_;
		} else if (formType.equals("schedule_service") && vehicles.isEmpty()) {
			// Only schedule_service needs a garage vehicle; express_pickup also uses the garage
			// but may be sent without one.
			validationError = R.string.please_choose_a_vehicle_;
		} else if (hasServiceType && serviceTypeField.getText().toString().trim().length() == 0) {
			validationError = R.string.mail_service_type_required;
		} else if (hasDate) {
			validationError = validateDate();
		}
		// Each later check runs only while validationError is still 0, so the message always names
		// the first problem found.
		if (validationError == 0 && hasAddress && (text(addressField).length() == 0 || text(cityField).length() == 0
				|| text(stateField).length() == 0 || text(zipField).length() == 0)) {
			validationError = R.string.mail_address_required;
		}
		if (validationError == 0 && hasCredit) {
			if (text(employerField).length() == 0 || text(incomeField).length() == 0) {
				// Employer and income are both required before the trade-in choice is checked.
				validationError = R.string.mail_income_required;
			} else if (ownershipOptions[ownershipSpinner.getSelectedItemPosition()].equalsIgnoreCase(getString(R.string.owe))
					&& text(amountOwedField).length() == 0) {
				// An amount owed is only required when the chosen ownership option reads the same
				// as the owe string, ignoring case.
				validationError = R.string.mail_amount_owed_required;
			}
		}
		if (validationError == 0 && hasReferral && (text(friendFirstNameField).length() == 0
				|| text(friendLastNameField).length() == 0
				|| (text(friendEmailField).length() == 0 && text(friendPhoneField).length() == 0))) {
			// A referral needs the friend's first and last name and at least one of email or
			// phone; either alone is enough.
			validationError = R.string.mail_referral_required;
		}
		if (validationError == 0 && commentsRequired && text(commentsField).length() == 0) {
			// Checked last, so an empty required comment is reported only when everything else
			// passes.
			validationError = R.string.mail_comments_required;
		}
		return validationError == 0;
	}

	/** @return 0 if a date (and for a test drive a time) that is not in the past is chosen, else the error */
	private int validateDate() {
		// chosen starts as now and is overwritten with the picked date, so only its day is
		// compared below.
		Calendar chosen = Calendar.getInstance();
		if (formType.equals("test_drive")) {
			if (!dateSelected || !timeSelected) {
				// Both halves of the test drive pick must be done; a date without a time gives the
				// time-required error.
				return R.string.mail_time_required;
			}
			// Only the day is set, so a test drive earlier today still passes the check.
			chosen.set(selectedYear, selectedMonth, selectedDay);
		} else {
			if (text(requestedDateTimeField).length() == 0) {
				return R.string.mail_date_required;
			}
			try {
				// The date field must start with text in M/d/yyyy form; text that cannot be parsed
				// is treated like an empty field.
				chosen.setTime(new SimpleDateFormat("M/d/yyyy", Locale.US).parse(text(requestedDateTimeField)));
			} catch (ParseException e) {
				return R.string.mail_date_required;
			}
		}
		Calendar today = Calendar.getInstance();
		// Year times 1000 plus day of year orders days, since a day of year never exceeds 366: day
		// 365 of year Y gives Y*1000+365, which is less than (Y+1)*1000+1. Today gives an equal
		// key and passes.
		if (chosen.get(Calendar.YEAR) * 1000 + chosen.get(Calendar.DAY_OF_YEAR)
				< today.get(Calendar.YEAR) * 1000 + today.get(Calendar.DAY_OF_YEAR)) {
			return R.string.mail_date_in_past;
		}
		return 0;
	}

	/**
	 * Sends the form to the dealer's server as a received message, the way ServiceRequestTask sends
	 * a service request. Blocks until the server answers: call it in the background.
	 * Returns false when the server could not be reached.
	 */
	final boolean sendRequest() {
		// Vehicle fields are sent as empty strings unless an inventory vehicle or a garage vehicle
		// supplies them; only a garage vehicle supplies an odometer.
		String vin = "";
		String year = "";
		String make = "";
		String model = "";
		String odometer = "";
		if (chosenVehicle != null) {
			vin = chosenVehicle.vin;
			year = chosenVehicle.year;
			make = chosenVehicle.make;
			model = chosenVehicle.model;
		} else if (usesGarage && !vehicles.isEmpty()) {
			// The spinner position indexes vehicles because the spinner names were built from it
			// in the same order.
			Vehicle vehicle = (Vehicle) vehicles.get(vehicleSpinner.getSelectedItemPosition());
			vin = vehicle.getVin() == null ? "" : vehicle.getVin();
			year = vehicle.getYear();
			make = vehicle.getMake();
			model = vehicle.getModel();
			odometer = vehicle.getOdometer() == null ? "" : vehicle.getOdometer();
		}
		// The saved contact preference is used as an index: 0 sends Phone, 1 Email and 2 Text.
		String[] contactMethods = new String[] { "Phone", "Email", "Text" };

		HttpClient httpClient = new DefaultHttpClient();
		// The server address comes from the appcenter string resource.
		HttpPost httpPost = new HttpPost(context.getString(R.string.appcenter) + "/api/received_messages/create_new_message");
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("bundle_identifier", context.getString(R.string.bundle_id)));
			nameValuePairs.add(new BasicNameValuePair("location_id", formLocation().id));
			nameValuePairs.add(new BasicNameValuePair("department_id", departmentId()));
			nameValuePairs.add(new BasicNameValuePair("message_type", formType));
			nameValuePairs.add(new BasicNameValuePair("first_name", UserPrefs.getFirstName(context)));
			nameValuePairs.add(new BasicNameValuePair("last_name", UserPrefs.getLastName(context)));
			nameValuePairs.add(new BasicNameValuePair("email_address", UserPrefs.getEmailOr(context, "n/a")));
			nameValuePairs.add(new BasicNameValuePair("phone_number", UserPrefs.getPhoneOr(context, "n/a")));
			nameValuePairs.add(new BasicNameValuePair("preferred_contact_method", contactMethods[UserPrefs.getContactPreference(context)]));
			// The comments field travels together with the other form sections, built into one
			// text by buildComment.
			nameValuePairs.add(new BasicNameValuePair("comment", buildComment()));
			nameValuePairs.add(new BasicNameValuePair("vehicle_vin", vin));
			nameValuePairs.add(new BasicNameValuePair("vehicle_year", year));
			nameValuePairs.add(new BasicNameValuePair("vehicle_make", make));
			nameValuePairs.add(new BasicNameValuePair("vehicle_model", model));
			// The service type and requested date are sent only by forms that show them, and empty
			// otherwise.
			nameValuePairs.add(new BasicNameValuePair("service_type", hasServiceType ? text(serviceTypeField) : ""));
			nameValuePairs.add(new BasicNameValuePair("requested_datetime", hasDate ? text(requestedDateTimeField) : ""));
			nameValuePairs.add(new BasicNameValuePair("odometer", odometer));
			nameValuePairs.add(new BasicNameValuePair("loaner", ""));
			// The preferred service advisor is sent only with a service request; every other form
			// sends an empty advisor_id.
			nameValuePairs.add(new BasicNameValuePair("advisor_id",
					hasServiceType ? UserPrefs.getPreferredServiceAdvisorIdOr(context, "") : ""));
			nameValuePairs.add(new BasicNameValuePair("platform_type", "Android"));

			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			// The response body is only logged; any response counts as sent, whatever its status.
			if (httpEntity != null) {
				Log.d("MailActivity", EntityUtils.toString(httpEntity));
			}
		} catch (IOException e) {
			Log.d("MailActivity", "Could not send the message", e);
			// Encoding and network failures both land here as IOException, and the caller gets
			// false.
			return false;
		}
		return true;
	}

	/** The comments, followed by what the form holds besides them */
	private String buildComment() {
		// Starts from the trimmed comments and adds one line per section the form shows, for
		// example "\nAddress: street, city, state zip".
		StringBuilder comment = new StringBuilder(text(commentsField));
		if (chosenVehicle != null) {
			comment.append("\nStock #: ").append(chosenVehicle.stock);
		}
		if (offerLogixDeal != null) {
			comment.append("\nOffer: ").append(offerLogixDeal.getGroupName()).append(" ")
					.append(offerLogixDeal.getDealType()).append(", ").append(offerLogixDeal.getMonthlyPayment())
					.append(" per month for ").append(offerLogixDeal.getTerm()).append(" months, ")
					.append(offerLogixDeal.getDueAtSigning()).append(" due at signing");
		}
		if (hasAddress) {
			comment.append("\nAddress: ").append(text(addressField)).append(", ").append(text(cityField))
					.append(", ").append(text(stateField)).append(" ").append(text(zipField));
		}
		if (hasCredit) {
			comment.append("\nEmployer: ").append(text(employerField));
			comment.append("\nMonthly income: ").append(text(incomeField));
			// The trade-in line shows the chosen ownership option, and the amount owed line
			// follows only when that option is the owe string.
			String ownership = ownershipOptions[ownershipSpinner.getSelectedItemPosition()];
			comment.append("\nTrade-in: ").append(ownership);
			if (ownership.equalsIgnoreCase(getString(R.string.owe))) {
				comment.append("\nAmount owed: ").append(text(amountOwedField));
			}
		}
		if (hasReferral) {
			comment.append("\nReferral: ").append(text(friendFirstNameField)).append(" ")
					.append(text(friendLastNameField)).append(", ").append(text(friendEmailField)).append(", ")
					.append(text(friendPhoneField));
		}
		return comment.toString();
	}

	/** The location the form goes to: the dealer of the chosen vehicle, or the preferred location */
	private AppConfig2 formLocation() {
		if (chosenVehicle != null) {
			// With an inventory vehicle, its inventoryId picks the location by keyword, so the
			// preferred location is ignored.
			return DealerStore.findByKeyword(context, chosenVehicle.inventoryId);
		}
		return DealerStore.getSelectedOrDefault(context);
	}

	/** The department the form goes to: the caller's, the contact menu's, or the one of the form's kind */
	private String departmentId() {
		// A department id from the caller wins; otherwise a non-main department uses the
		// department picked in the contact menu, and the main one is looked up by the form's kind.
		if (deptId != null && deptId.length() > 0) {
			return deptId;
		}
		if (!isMainDept) {
			return DepartmentManager.loadSelectedDepartment(context).id;
		}
		String type;
		if (usesGarage) {
			// Both garage forms go to service, order_part to parts and schedule_estimate to
			// collision, while all other forms except feedback go to sales.
			type = "service";
		} else if (formType.equals("order_part")) {
			type = "parts";
		} else if (formType.equals("schedule_estimate")) {
			type = "collision";
		} else if (formType.equals("feedback")) {
			// Feedback is sent with an empty department id.
			return "";
		} else {
			type = "sales";
		}
		return DepartmentManager.findIdByName(context, type, DealerStore.getSavedIndex(context));
	}

	private boolean isType(String... types) {
		// Matches the form type exactly, case included.
		return Arrays.asList(types).contains(formType);
	}

	private static String text(TextView field) {
		// Every field value is trimmed, so text made only of spaces counts as empty in the checks.
		return field.getText().toString().trim();
	}

	private static int titleFor(String type) {
		if (type.equals("credit_form")) {
			return R.string.credit_form;
		} else if (type.equals("simple_credit_form")) {
			return R.string.simple_credit_form;
		} else if (type.equals("express_pickup")) {
			return R.string.express_pickup;
		} else if (type.equals("referral_form")) {
			return R.string.referral_program;
		} else if (type.equals("schedule_service")) {
			return R.string.schedule_service;
		} else if (type.equals("quote") || type.equals("simple_quote")) {
			return R.string.mail_title_quote;
		} else if (type.equals("test_drive")) {
			return R.string.mail_title_test_drive;
		} else if (type.equals("vehicle_question")) {
			return R.string.mail_title_vehicle_question;
		} else if (type.equals("order_part")) {
			return R.string.mail_title_order_part;
		} else if (type.equals("schedule_estimate")) {
			return R.string.mail_title_schedule_estimate;
		}
		// Any type not listed above, feedback included, gets the feedback title.
		return R.string.mail_title_feedback;
	}
}
