/*
 * Handles a tap in the year-make-model-style list. At levels 0 to 2 it stores the tapped value,
 * bumps ymmLevel and starts YmmInventoryTask for the next list. At level 3 it stores the trim and
 * style id and ends the selection. Where it goes depends on fromActivity: a migration hand-off, an
 * update of a stored vehicle, or VehicleAddEditView with the chosen values as extras.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.VehicleMigration;

final class YmmItemClickListener implements AdapterView.OnItemClickListener{
	final VehicleYMMActivity activity;
	
	YmmItemClickListener(VehicleYMMActivity activity){
		this.activity = activity;
	}
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes displayItems, which YmmInventoryTask filled from the last loaded level,
		// so the tapped text is the value stored.
		if (activity.ymmLevel == 0) {
			activity.year = (activity.displayItems.get(position));
		}
		if (activity.ymmLevel == 1) {
			activity.make = (activity.displayItems.get(position));
		}
		if (activity.ymmLevel == 2) {
			activity.model = (activity.displayItems.get(position));
		}
		if (activity.ymmLevel == 3) {
			activity.trimName = (activity.displayItems.get(position));
			// styleIds is read at the same position as displayItems, so the two lists must stay
			// aligned; tapping position 2 takes the third trim and the third style id.
			activity.styleName = (activity.styleIds.get(position));
			VehicleDataSource vehicleStore = new VehicleDataSource(activity.context);
			vehicleStore.open();
			// fromActivity is compared case-sensitively here but ignoring case in the next branch.
			if(activity.fromActivity.equals("service_guide")){
				boolean fromMigration = activity.getIntent().getBooleanExtra("fromMigration", false);
				// With fromMigration set, a new Vehicle keeps the original's name but takes the
				// chosen code, trim, year, make and model, and VehicleMigration.routeAfterSave
				// receives both vehicles and fromActivity.
				if(fromMigration){
					Vehicle originalVehicle = activity.getIntent().getParcelableExtra("vehicle");
					Vehicle chosenVehicle = new Vehicle();
					chosenVehicle.setName(originalVehicle.getName());
					chosenVehicle.setAcode(activity.styleName);
					chosenVehicle.setTrim(activity.trimName);
					chosenVehicle.setYear(activity.year);
					chosenVehicle.setMake(activity.make);
					chosenVehicle.setModel(activity.model);
					VehicleMigration.routeAfterSave(activity.context, originalVehicle, chosenVehicle, activity.fromActivity);
				} else {
						AnalyticsTracker.trackEvent(activity.context, "my_garage_vehicle_detail", "action_result", "ymm/success");
						// This path passes the literal "ymmActivity" as chosenVehicleName and
						// moves the caller's chosen name to originalVehicleName, with the picked
						// values as separate extras.
						Intent intent = new Intent(activity.context, VehicleAddEditView.class);		
						intent.putExtra("fromWhatActivity", activity.fromActivity);
						intent.putExtra("typeOfMessage", activity.getIntent().getStringExtra("typeOfMessage"));
						intent.putExtra("chosenVehicleName", "ymmActivity");
						intent.putExtra("originalVehicleName", activity.getIntent().getStringExtra("chosenVehicleName"));
						intent.putExtra("year", activity.year);
						intent.putExtra("make", activity.make);
						intent.putExtra("model", activity.model);
						intent.putExtra("trim", activity.trimName);
						intent.putExtra("aCode", activity.styleName);
						intent.putExtra("displaySuccessMessage", activity.getIntent().getBooleanExtra("displaySuccessMessage", false));
						activity.startActivity(intent);
				}					
			} else if (activity.fromActivity.equalsIgnoreCase("VehicleAddEditView")){
				// Editing a stored vehicle looks it up by the incoming chosenVehicleName, writes
				// the aCode and then year, make, model and trim through separate calls, and
				// reopens VehicleAddEditView with only the name and success flag.
				Vehicle updatedVehicle = vehicleStore.getVehicleByName(activity.getIntent().getStringExtra("chosenVehicleName"));
				updatedVehicle.setAcode(activity.styleName);
				updatedVehicle.setTrim(activity.trimName);
				updatedVehicle.setYear(activity.year);
				updatedVehicle.setMake(activity.make);
				updatedVehicle.setModel(activity.model);
				vehicleStore.updateAcode(updatedVehicle);
				vehicleStore.setYear(updatedVehicle, updatedVehicle.getYear());
				vehicleStore.setMake(updatedVehicle, updatedVehicle.getMake());
				vehicleStore.setModel(updatedVehicle, updatedVehicle.getModel());
				vehicleStore.setTrim(updatedVehicle, updatedVehicle.getTrim());
				AnalyticsTracker.trackEvent(activity.context, "my_garage_vehicle_detail", "action_result", "ymm/success");
				Intent intent = new Intent(activity.context, VehicleAddEditView.class);		
				intent.putExtra("chosenVehicleName", activity.getIntent().getStringExtra("chosenVehicleName"));
				Log.d("TEST","From YMMActvity name being passed is : " + activity.getIntent().getStringExtra("chosenVehicleName"));
				intent.putExtra("displaySuccessMessage", activity.getIntent().getBooleanExtra("displaySuccessMessage", false));
				activity.startActivity(intent);
			} else {
				AnalyticsTracker.trackEvent(activity.context, "my_garage_vehicle_detail", "action_result", "ymm/success");
					Intent intent = new Intent(activity.context, VehicleAddEditView.class);		
					intent.putExtra("fromWhatActivity", activity.fromActivity);
					intent.putExtra("typeOfMessage", activity.getIntent().getStringExtra("typeOfMessage"));
					intent.putExtra("chosenVehicleName", "ymmActivity");
					intent.putExtra("originalVehicleName", activity.getIntent().getStringExtra("chosenVehicleName"));
					intent.putExtra("year", activity.year);
					intent.putExtra("make", activity.make);
					intent.putExtra("model", activity.model);
					intent.putExtra("trim", activity.trimName);
					intent.putExtra("aCode", activity.styleName);
					intent.putExtra("displaySuccessMessage", activity.getIntent().getBooleanExtra("displaySuccessMessage", false));
					activity.startActivity(intent);
			}
			// Returning here ends the flow at level 3: ymmLevel is not advanced and no further
			// list is loaded.
			return;
		}
		// For example, a tap at level 1 stores the make, sets ymmLevel to 2 and loads the model
		// list.
		activity.ymmLevel++;
		new YmmInventoryTask(activity).execute();
	}
}
