/*
 * Shows the people recorded for one accident as a list, in one of two modes chosen by the
 * witnessType extra: plain witnesses or other drivers. onCreate reads the accident id and the
 * mode, wires the add button and row taps to open AccidentGuideFormActivity, then fills the list
 * through refreshList, which loads from AccidentRepository and sets the matching adapter. Each OK
 * result from the form carries an accident id that replaces the stored one before the list is
 * reloaded. The back key returns the current id to the caller with RESULT_OK.
 */
package com.calnevex.dealerapp.pro.ui.accidentguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.AccidentRepository;
import com.calnevex.dealerapp.pro.logic.adapters.WitnessListAdapter;
import com.calnevex.dealerapp.pro.logic.adapters.WitnessListAdapter2;
import com.calnevex.dealerapp.pro.logic.models.DealerLocation;
import com.calnevex.dealerapp.pro.logic.models.VehicleListing;

import java.util.List;

public class AccidentGuideWitnessActivity extends Activity
{
	/**
	 * Kept so the anonymous listeners can build intents against this activity.
	 */
	Context context;
	/**
	 * Id of the accident whose people are listed; -1 when the starting intent had none, and
	 * overwritten by each OK result from the form.
	 */
	long accidentId;
	
	Button addButton;
	
	AccidentRepository repository;
	
	ListView witnessListView;
	WitnessListAdapter witnessAdapter;
	WitnessListAdapter2 otherDriverAdapter;
	
	/**
	 * Filled by refreshList, which loads only the list for the current mode; row taps index into
	 * it by list position, so it must be the list backing the current adapter.
	 */
	List witnesses;
	List otherDrivers;
	
	/**
	 * Set from the witnessType extra; keeps the int default of 0 if the extra matches neither
	 * value.
	 */
	int witnessKind;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pro_accident_guide_witness_activity);
		context = this;
		
		// -1 marks an accident not yet stored; it is passed on to the form unchanged.
		accidentId = getIntent().getLongExtra("accidentId", -1);
		repository = new AccidentRepository(this);
		
		// The comparison ignores case, so "Witness" or "OTHERDRIVER" also select a mode.
		if(getIntent().getStringExtra("witnessType").equalsIgnoreCase("witness"))
		witnessKind = WitnessKind.WITNESS;
		else if(getIntent().getStringExtra("witnessType").equalsIgnoreCase("otherDriver"))
			witnessKind = WitnessKind.OTHER_DRIVER;
		
		witnessListView = (ListView)findViewById(R.id.proAccidentGuideWitnessListView);
		
		addButton = (Button)findViewById(R.id.proAccidentGuideWitnessAddBtn);
		// Adding opens the form without the isEdit extra; request code 100 marks witness and 101
		// marks other driver, so onActivityResult knows which list to reload.
		addButton.setOnClickListener(new View.OnClickListener(){
			
				@Override
			public void onClick(final View v) 
			{
				Intent intent = new Intent(context, AccidentGuideFormActivity.class);
				intent.putExtra("accidentId", accidentId);
				if(witnessKind == WitnessKind.WITNESS)
				{
					intent.putExtra("witnessType", "witness");
					startActivityForResult(intent,100);
				}
				else if(witnessKind == WitnessKind.OTHER_DRIVER)
				{
					intent.putExtra("witnessType", "otherDriver");
					startActivityForResult(intent,101);
				}
			}
		});
		
		// A tap sends the tapped record's id and stored values to the form with isEdit set, so its
		// fields start filled; in other-driver mode the intent also carries vehicle and insurance
		// values.
		witnessListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(final AdapterView parent, final View view, final int position,
					final long id) 
			{
				if(witnessKind == WitnessKind.WITNESS)
				{
					Intent intent = new Intent(context, AccidentGuideFormActivity.class);
					intent.putExtra("isEdit",true);
					intent.putExtra("witnessType", "witness");
					intent.putExtra("witnessId",((DealerLocation)witnesses.get(position)).getRecordId());
					intent.putExtra("name",((DealerLocation)witnesses.get(position)).getName());
					intent.putExtra("address",((DealerLocation)witnesses.get(position)).getAddress());
					intent.putExtra("phone",((DealerLocation)witnesses.get(position)).getCity());
					intent.putExtra("email",((DealerLocation)witnesses.get(position)).getPostalCode());
					intent.putExtra("accidentId", accidentId);
					startActivityForResult(intent,100);
				}
				else if(witnessKind == WitnessKind.OTHER_DRIVER)
				{
					Intent intent = new Intent(context, AccidentGuideFormActivity.class);
					intent.putExtra("isEdit",true);
					intent.putExtra("witnessType", "otherDriver");
					intent.putExtra("witnessId",((VehicleListing)otherDrivers.get(position)).getRecordId());
					intent.putExtra("name",((VehicleListing)otherDrivers.get(position)).getName());
					intent.putExtra("address",((VehicleListing)otherDrivers.get(position)).getAddress());
					intent.putExtra("phone",((VehicleListing)otherDrivers.get(position)).getCity());
					intent.putExtra("email",((VehicleListing)otherDrivers.get(position)).getPostalCode());
					intent.putExtra("year", ((VehicleListing)otherDrivers.get(position)).getModel());
					intent.putExtra("make", ((VehicleListing)otherDrivers.get(position)).getTrim());
					intent.putExtra("model", ((VehicleListing)otherDrivers.get(position)).getColor());
					intent.putExtra("licNumber", ((VehicleListing)otherDrivers.get(position)).getMake());
					intent.putExtra("licPlate",((VehicleListing)otherDrivers.get(position)).getVin());
					intent.putExtra("insName",((VehicleListing)otherDrivers.get(position)).getPrice());
					intent.putExtra("policyNum",((VehicleListing)otherDrivers.get(position)).getMileage());
					intent.putExtra("insPhone",((VehicleListing)otherDrivers.get(position)).getStockNumber());
					intent.putExtra("accidentId", accidentId);
					startActivityForResult(intent,101);
				}
				
			}});
		// Runs only after witnessKind is known and both listeners are set, since refreshList picks
		// its data by that mode.
		refreshList();
	}
	
	/**
	 * Builds a fresh adapter from a new repository query on every call rather than updating the
	 * old one, so a record saved by the form shows up; it does nothing if witnessKind matches
	 * neither mode.
	 */
	private void refreshList()
	{
		if(witnessKind == WitnessKind.WITNESS)
		{
			witnesses = repository.getWitnesses(accidentId);
			witnessAdapter = new WitnessListAdapter(this,witnesses);
			witnessListView.setAdapter(witnessAdapter);
		}
		else if(witnessKind == WitnessKind.OTHER_DRIVER)
		{
			otherDrivers = repository.getOtherDrivers(accidentId);
			otherDriverAdapter = new WitnessListAdapter2(this,otherDrivers);
			witnessListView.setAdapter(otherDriverAdapter);
		}
	}
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);        
	    // Each request code sets witnessKind back to the mode it was started for before reloading;
	    // a cancelled result leaves the list and the id untouched.
	    switch(requestCode) { 
	        case (100) : { 
	            if (resultCode == Activity.RESULT_OK) { 
	            	// The returned id replaces the current one; a result without the extra sets it
	            	// to -1.
	            	accidentId = data.getLongExtra("accidentId", -1);
	                witnessKind = WitnessKind.WITNESS;
	                refreshList();
	            }
	            break; 
	        } 
	        case (101) : { 
	            if (resultCode == Activity.RESULT_OK) { 
	            	accidentId = data.getLongExtra("accidentId", -1);
	                witnessKind = WitnessKind.OTHER_DRIVER;
	                refreshList();
	            }
	            break; 
	        }
	    }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes with RESULT_OK and the current accident id, which the record screen's
		// listeners receive under request code 100.
		if(keyCode == KeyEvent.KEYCODE_BACK)
        {
        	Intent intent = new Intent();
			intent.putExtra("accidentId", accidentId);
			setResult(RESULT_OK, intent);
        	finish();
        }

		return super.onKeyDown(keyCode, event);
	}
}
