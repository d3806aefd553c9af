/*
 * Refreshes the detail fragment's service-order state, writing straight into fields of the shared
 * fragment. onPreExecute shows the progress view, hides the schedule layout and installs an empty
 * ServiceOrder. doInBackground replaces that order with the fetched drop-off only when the vehicle
 * has a current drop-off id. onPostExecute then runs MyGarageDetailFragment.updateServiceStatus
 * with false or true, depending on that order.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.os.AsyncTask;
import android.view.View;

import com.calnevex.dealerapp.pro.data.api.DropOffApi;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.logic.models.AppointmentStatus;
import com.calnevex.dealerapp.pro.logic.models.ServiceOrder;

final class FetchVehicleDataTask extends AsyncTask{
	final MyGarageDetailFragment detailView;
	
	FetchVehicleDataTask(MyGarageDetailFragment detailView){
		this.detailView = detailView;
	}
	protected final Object doInBackground(Object ... args0) {
		Thread.currentThread().setName("MyGarageDetailView - fetchData (AsyncTask)");
		// An id of 0 means no drop-off, so no request is made and the empty ServiceOrder from
		// onPreExecute stays in place.
		if(detailView.vehicle.getCurrentDropoffId()!=0)
			detailView.serviceOrder = DropOffApi.fetchDropOff(detailView.context, String.valueOf(detailView.vehicle.getCurrentDropoffId()), detailView.vehicle, false);
		// The result is always true, so the check in onPostExecute always passes.
		return true;
	}
	protected final void onPostExecute(Object obj) {
		Boolean loadSucceeded = (Boolean) obj;
		if (loadSucceeded){
			// No open drop-off: reload the vehicle and reset the schedule state
			if(detailView.vehicle.getCurrentDropoffId() == 0 || detailView.serviceOrder.isFound() || detailView.serviceOrder.getStatus() == AppointmentStatus.CLOSED){
				// This branch runs when there is no drop-off id, the order reports isFound, or its
				// status is CLOSED; the vehicle is reloaded by name, and a null or empty vehicle
				// name on the order falls back to its service type, e.g. service type "Oil change"
				// becomes the name.
				detailView.showRetry = false;
				detailView.dataSource.open();
				detailView.vehicle = detailView.dataSource.getVehicleByName(detailView.chosenVehicleName);
				VehicleDataSource vehicleStore = detailView.dataSource;
				String displayName = detailView.serviceOrder.getCustomerName();
				detailView.serviceOrder.setCustomerName(MyGarageDetailFragment.abbreviateMonths(displayName));
				if(detailView.serviceOrder.getVehicleName() == null || detailView.serviceOrder.getVehicleName().equalsIgnoreCase("")){
					detailView.serviceOrder.setVehicleName(detailView.serviceOrder.getServiceType());
				}
				MyGarageDetailFragment.updateServiceStatus(detailView, false);
			} else{
				detailView.getUserVisibleHint();
				MyGarageDetailFragment.updateServiceStatus(detailView, true);
			}
		}
	}
	
	protected final void onPreExecute() {
		detailView.migrationProgress.setVisibility(View.VISIBLE);
		detailView.scheduleServiceLayout.setVisibility(View.GONE);
		detailView.serviceOrder = new ServiceOrder();
	}
}
