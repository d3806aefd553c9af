package com.calnevex.dealerapp.pro.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * Popup with the current dealer location's name and address: directions open the address in
 * the maps app, close returns.
 */
public class AddressActivity extends Activity {

	AppConfig2 dealer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_address_activity);
		AnalyticsTracker.trackScreen(this, "Address");

		dealer = DealerStore.getCurrent(this);
		((TextView) findViewById(R.id.addressName)).setText(dealer.name);
		((TextView) findViewById(R.id.addressText)).setText(dealer.address);

		findViewById(R.id.addressDirectionsButton).setOnClickListener(new AddressClickListener(this));
		findViewById(R.id.addressCloseButton).setOnClickListener(new CloseClickListener(this));
	}

	/** Opens the dealer's address in the maps app for directions. */
	void openAddress() {
		AnalyticsTracker.trackEvent(this, "address", "action_result",
				"directions_viewed/address=" + dealer.address);
		Intent directionsIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("geo:0,0?q=" + Uri.encode(dealer.address)));
		startActivity(directionsIntent);
	}
}
