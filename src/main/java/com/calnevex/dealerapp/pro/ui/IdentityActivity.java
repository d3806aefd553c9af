package com.calnevex.dealerapp.pro.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calnevex.dealerapp.GcmRegistration;
import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's profile: name, email, phone, zip code, rewards number, preferred location and
 * contact preference. Saving sends the customer and the device to the dealer's server.
 *
 * Extras: typeOfMessage ("settings", or the contact form to open once the profile is saved),
 * and the contact form's own extras, which are passed on to it.
 */
public class IdentityActivity extends ActionBarActivity {

	Context context;
	/** Analytics category: create_profile or edit_profile */
	String profileAction;
	/** True when no profile had been saved before */
	boolean isNewProfile;
	/** Position of the preferred location in locations */
	int locationIndex;
	/** Position of the contact preference in R.array.contact_pref */
	int contactPrefIndex;
	/** The server's answer to the customer: success and customer id */
	String[] pendingValues;

	String typeOfMessage;
	List locations;
	EditText firstNameField;
	EditText lastNameField;
	EditText emailField;
	EditText phoneField;
	EditText zipCodeField;
	EditText rewardsNumberField;
	Spinner locationSpinner;
	Spinner contactPrefSpinner;
	View progressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_identity_activity);
		context = this;

		typeOfMessage = getIntent().getStringExtra("typeOfMessage");
		isNewProfile = !UserPrefs.hasFirstName(context);
		profileAction = isNewProfile ? "create_profile" : "edit_profile";
		ActionBarHelper.setup(this, true,
				getString(isNewProfile ? R.string.profile_create_title : R.string.profile_edit_title));

		firstNameField = (EditText) findViewById(R.id.identityFirstName);
		lastNameField = (EditText) findViewById(R.id.identityLastName);
		emailField = (EditText) findViewById(R.id.identityEmail);
		phoneField = (EditText) findViewById(R.id.identityPhone);
		zipCodeField = (EditText) findViewById(R.id.identityZipCode);
		rewardsNumberField = (EditText) findViewById(R.id.identityRewardsNumber);
		locationSpinner = (Spinner) findViewById(R.id.identityLocationSpinner);
		contactPrefSpinner = (Spinner) findViewById(R.id.identityContactPrefSpinner);
		progressView = findViewById(R.id.identityProgressLayout);

		firstNameField.setText(UserPrefs.getFirstName(context));
		lastNameField.setText(UserPrefs.getLastName(context));
		emailField.setText(UserPrefs.getEmail(context));
		phoneField.setText(UserPrefs.getPhone(context));
		zipCodeField.setText(UserPrefs.getZipcode(context));
		rewardsNumberField.setText(UserPrefs.getRewardsNumber(context));

		// The preferred location, by default the selected one
		locations = DealerStore.getVisible(context);
		List<String> names = new ArrayList<String>();
		int preferredId = UserPrefs.getPreferredLocation(context);
		if (preferredId == 9999) {
			preferredId = UserPrefs.getLocationSelected(context);
		}
		for (int i = 0; i < locations.size(); i++) {
			AppConfig2 location = (AppConfig2) locations.get(i);
			names.add(location.name);
			if (location.id.equals(String.valueOf(preferredId))) {
				locationIndex = i;
			}
		}
		ArrayAdapter<String> locationAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, names);
		locationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		locationSpinner.setAdapter(locationAdapter);
		locationSpinner.setSelection(locationIndex);
		locationSpinner.setOnItemSelectedListener(new IdentityPrimarySpinnerListener(this));

		ArrayAdapter<CharSequence> contactPrefAdapter = ArrayAdapter.createFromResource(this,
				R.array.contact_pref, android.R.layout.simple_spinner_item);
		contactPrefAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		contactPrefSpinner.setAdapter(contactPrefAdapter);
		contactPrefIndex = UserPrefs.getContactPreference(context);
		contactPrefSpinner.setSelection(contactPrefIndex);
		contactPrefSpinner.setOnItemSelectedListener(new IdentitySecondarySpinnerListener(this));

		((Button) findViewById(R.id.identityScanButton)).setOnClickListener(new IdentityScanClickListener(this));
		TextView privacyLink = (TextView) findViewById(R.id.identityPrivacyLink);
		privacyLink.setText(Html.fromHtml(getString(R.string.show_privacy_policy)));
		privacyLink.setOnClickListener(new IdentityPrivacyClickListener(this));
		((Button) findViewById(R.id.identitySaveButton)).setOnClickListener(new IdentitySaveClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsTracker.trackScreen(context, "Profile");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** The rewards card number read by the scanner */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			rewardsNumberField.setText(data.getStringExtra("rewardsNumber"));
		}
	}

	/**
	 * Checks the fields; stores the profile and sends it to the server, or tells what is wrong.
	 */
	final void saveProfile() {
		String firstName = firstNameField.getText().toString().trim();
		String lastName = lastNameField.getText().toString().trim();
		String email = emailField.getText().toString().trim();
		String phone = phoneField.getText().toString().trim();
		String zipCode = zipCodeField.getText().toString().trim();

		int error = 0;
		if (firstName.length() == 0) {
			error = R.string.profile_first_name_required;
		} else if (lastName.length() == 0) {
			error = R.string.profile_last_name_required;
		}
		if (error != 0) {
			AnalyticsTracker.trackEvent(context, profileAction, "action_result", "save_failed");
			Toast.makeText(context, error, Toast.LENGTH_LONG).show();
			return;
		}

		AnalyticsTracker.trackEvent(context, profileAction, "button_press", "save_profile");
		UserPrefs.setFirstName(context, firstName);
		UserPrefs.setLastName(context, lastName);
		UserPrefs.setEmail(context, email);
		UserPrefs.setPhone(context, phone);
		UserPrefs.setZipcode(context, zipCode);
		UserPrefs.setRewardsNumber(context, rewardsNumberField.getText().toString().trim());
		UserPrefs.setContactPreference(context, contactPrefIndex);
		UserPrefs.setPreferredLocation(context, Integer.parseInt(((AppConfig2) locations.get(locationIndex)).id));

		progressView.setVisibility(View.VISIBLE);
		new IdentityVerifyTask(this).execute(new IdentityActivity[] { this });
	}

	/** A profile was created */
	static void onNewProfileSaved(IdentityActivity activity) {
		AnalyticsTracker.trackEvent(activity.context, activity.profileAction, "action_result", "profile_created");
	}

	/**
	 * The device could not be registered with the profile (it has no push registration yet):
	 * register it for push, which sends the device with the saved customer id.
	 */
	static void registerForPush(IdentityActivity activity) {
		new GcmRegistration(activity).register();
	}

	/**
	 * The profile is saved: returns to the caller, or goes on to the contact form the caller
	 * asked for when that form did not open this screen itself.
	 */
	final void completeProfile() {
		progressView.setVisibility(View.GONE);
		Toast.makeText(context, R.string.profile_saved, Toast.LENGTH_SHORT).show();
		setResult(Activity.RESULT_OK);

		ComponentName caller = getCallingActivity();
		boolean fromMail = caller != null && caller.getClassName().equals(MailActivity.class.getName());
		if (typeOfMessage != null && !typeOfMessage.equals("settings") && !fromMail) {
			Intent mailIntent = new Intent(context, MailActivity.class);
			mailIntent.putExtras(getIntent());
			startActivity(mailIntent);
		}
		finish();
	}
}
