package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.models.ContactDetails;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The roadside assistance numbers of the current location's manufacturers; a tap offers the call
 */
public class RoadsideAssistanceActivity extends ActionBarActivity {

	Context context;

	/** Context asked for the telephony feature */
	Context featureContext;

	/** The location's roadside items: website = manufacturer name, address = number */
	ArrayList items;

	/** The item tapped while the call permission was asked for */
	int selectedPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_roadside_assistance);
		AnalyticsTracker.trackScreen(this, "Roadside Assistance");
		ActionBarHelper.setup(this, false, getString(R.string.roadside));

		context = this;
		featureContext = getApplicationContext();

		items = new ArrayList(Arrays.asList(DealerStore.getCurrent(context).roadsideItems));

		ListView listView = (ListView) findViewById(R.id.roadsideAssistanceListView);
		listView.setAdapter(new RoadsideAssistanceAdapter(this, context, items));
		listView.setOnItemClickListener(new RoadsideItemClickListener(this));
	}

	/** Offers to call the number of the item at the position */
	void makeCall(int position) {
		ContactDetails item = (ContactDetails) items.get(position);
		Dialogs.showCallPrompt(context, item.getAddress(), "roadside_assistance", "roadside_item", item.getWebsite());
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			makeCall(selectedPosition);
	}
}
