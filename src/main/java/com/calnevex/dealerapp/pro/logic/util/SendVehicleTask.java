/*
 * Posts a vehicle to the server on a worker thread through DevCenterUtils.createNewCustomerVehicle
 * and parses the reply there. Back on the UI thread, if the reply reported success, it stores the
 * server-issued customer vehicle id both on the Vehicle and in the local vehicle database.
 */
package com.calnevex.dealerapp.pro.logic.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;

final class SendVehicleTask extends AsyncTask {

	final DevCenterUtils outer;
	Vehicle vehicle;
	/**
	 * Slot 0 holds the success text and slot 1 the id, as returned by parseResponseIds.
	 */
	String responseArray[] = new String[2];
	Context context;

	@Override
	protected final Object doInBackground(Object[] params) {
		Thread.currentThread().setName("DevCenterUtils - SendVehicleMessage (AsyncTask)");
		
		responseArray = DevCenterUtils.parseResponseIds(outer.createNewCustomerVehicle(vehicle));
		return null;
	}

    @Override
	protected final void onPostExecute(Object param) {

		VehicleDataSource dataSource = new VehicleDataSource(context);
		dataSource.open();
		// The row is found by the vehicle's previous id, read before the id is overwritten below,
		// so the database record can then be switched to the new id.
		Vehicle vehicleToQuery = dataSource.getVehicleById(String.valueOf(vehicle.getCustomerVehicleId()));
    	// Only the exact text "true" counts as success; any other value, or null, leaves both the
    	// vehicle and the database untouched.
    	if ("true".equals(responseArray[0]))
        {

        	Log.d("TEST","chosenVehicle = " +  vehicle.getName());            

        	vehicle.setCustomerVehicleId(Long.valueOf(responseArray[1]));
        	
            Log.d("TEST","responseArray[1] = " + responseArray[1]);
            Log.d("TEST","chosenVehicleId = " + vehicle.getCustomerVehicleId());
            
            dataSource.setVehicleId(vehicleToQuery, String.valueOf(vehicle.getCustomerVehicleId()));
        }
    	super.onPostExecute(param);
    }

    public SendVehicleTask(DevCenterUtils outer, Vehicle vehicle, Context context) {
    	super();
    	this.outer = outer;
    	this.vehicle = vehicle;
    	this.context = context;
    }
}
