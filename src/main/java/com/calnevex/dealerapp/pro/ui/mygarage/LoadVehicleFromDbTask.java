/*
 * Loads every stored vehicle on a worker thread, then on the UI thread picks the chosen vehicle
 * and drives the detail fragment's first render. doInBackground creates and opens the fragment's
 * VehicleDataSource and fills its vehicles list, which onPostExecute relies on;
 * FetchVehicleDataTask later reopens that same data source.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.os.AsyncTask;
import android.util.Log;

import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.data.xml.DepartmentManager;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;

import java.util.ArrayList;

final class LoadVehicleFromDbTask extends AsyncTask{	
	final MyGarageDetailFragment detailView;
	
	LoadVehicleFromDbTask(MyGarageDetailFragment detailView){
		this.detailView = detailView;
	}
	protected final Object doInBackground(Object ... obj) {
		Thread.currentThread().setName("MyGarageDetailView - loadVehicleFromDb (AsyncTask)");
		detailView.dataSource = new VehicleDataSource(detailView.context);
		detailView.dataSource.open();
		detailView.vehicles = (ArrayList<Vehicle>) detailView.dataSource.getAllVehicles();
		return null;
	}
	protected final void onPostExecute(Object obj) {
		Log.d("TEST","There are " + detailView.vehicles.size() + " vehicles in the db");
		// The chosen name is resolved from the loaded list first, then the vehicle is looked up in
		// the same list before the pager and details are refreshed.
		detailView.chosenVehicleName = MyGarageDetailFragment.getChosenVehicleName(detailView, detailView.vehicles);
		detailView.vehicle = MyGarageDetailFragment.findChosenVehicle(detailView, detailView.vehicles);
		MyGarageDetailFragment.updatePagerForMake(detailView);
		detailView.updateDetails();
		// Service status is fetched only when DepartmentManager reports a "service" department;
		// otherwise the service buttons are hidden.
		if(DepartmentManager.hasDepartment(detailView.context, "service"))
			new FetchVehicleDataTask(detailView).execute();
		else MyGarageDetailFragment.hideServiceButtons(detailView);
		
		detailView.loadVehicleImage();
		MyGarageDetailFragment.buildAnalyticsLabel(detailView);
			if(detailView.getActivity().getIntent().getBooleanExtra("loadDropOff", false)){
				MyGarageDetailFragment.startDropOff(detailView);
			}
		super.onPostExecute(obj);
	}
}
