package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.ImageNames;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.models.DealerContact;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;

import java.io.File;
import java.io.IOException;

/**
 * Rewards points: looks up the balance of a rewards card (card number and zip code) on the dealer's server.
 * The lookup's answer comes as a DealerContact: zipCode = status, address = balance, email = full name,
 * name / phone = first / last name to save to the profile, city = error message.
 */
public class NCompassTracActivity extends ActionBarActivity {

	Context context;

	/** The answer of the last lookup */
	DealerContact pointsResult;

	EditText cardNumberField;
	EditText zipCodeField;
	View inputsLayout;
	View resultsLayout;
	View progressView;
	TextView balanceText;
	TextView nameText;
	ImageView headerImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_ncompass_trac);
		AnalyticsTracker.trackScreen(this, "Rewards Points");
		ActionBarHelper.setup(this, false, getString(R.string.rewards_points));

		context = this;

		cardNumberField = (EditText) findViewById(R.id.nCompassCardNumber);
		zipCodeField = (EditText) findViewById(R.id.nCompassZipCode);
		inputsLayout = findViewById(R.id.nCompassInputsLayout);
		resultsLayout = findViewById(R.id.nCompassResultsLayout);
		progressView = findViewById(R.id.nCompassProgressLayout);
		balanceText = (TextView) findViewById(R.id.nCompassBalance);
		nameText = (TextView) findViewById(R.id.nCompassName);
		headerImage = (ImageView) findViewById(R.id.nCompassHeaderImage);

		showProgressIndicator();
		new NCompassLoadTask(this).execute();
	}

	private File headerFile() {
		return getFileStreamPath(ImageNames.rewardsProgramName(DealerStore.getCurrent(context).id));
	}

	/** Whether the header image is already stored */
	boolean cascadeLoadHomeScreen() {
		return headerFile().exists();
	}

	/** Downloads the dealer's header image for the top of the screen */
	void cascadeLoadTopMatches() {
		try {
			AppUtils.downloadToFile(headerFile().getName(), DealerStore.getCurrent(context).headerXhdpi, context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Shows the header and the inputs, filled from the profile */
	void initializeLogic() {
		if (headerFile().exists())
			headerImage.setImageDrawable(Drawable.createFromPath(headerFile().toString()));

		cardNumberField.setText(UserPrefs.getRewardsNumber(context));
		zipCodeField.setText(UserPrefs.getZipcode(context));
		findViewById(R.id.nCompassLookupBtn).setOnClickListener(new PointsLookupClickListener(this));

		hideProgressIndicator();
	}

	void showProgressIndicator() {
		progressView.setVisibility(View.VISIBLE);
	}

	void hideProgressIndicator() {
		progressView.setVisibility(View.GONE);
	}

	void hideInputs() {
		inputsLayout.setVisibility(View.GONE);
	}

	/** Shows the balance and the card holder, and keeps the holder's name in an empty profile */
	void showLookupResults() {
		hideProgressIndicator();
		balanceText.setText(pointsResult.getAddress());
		nameText.setText(pointsResult.getEmail());
		resultsLayout.setVisibility(View.VISIBLE);

		if (!UserPrefs.hasFirstName(context)) {
			UserPrefs.setFirstName(context, pointsResult.getName());
			UserPrefs.setLastName(context, pointsResult.getPhone());
		}
	}
}
