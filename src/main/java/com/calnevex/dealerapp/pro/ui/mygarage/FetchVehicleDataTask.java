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
		if(detailView.vehicle.getDropOffId()!=0)
			detailView.appointment = DropOffApi.fetchDropOff(detailView.context, String.valueOf(detailView.vehicle.getDropOffId()), detailView.vehicle, false);
		return true;
	}
	protected final void onPostExecute(Object obj) {
		Boolean loadSucceeded = (Boolean) obj;
		if (loadSucceeded){
			// No open drop-off: reload the vehicle and reset the schedule state
			if(detailView.vehicle.getDropOffId() == 0 || detailView.appointment.isPaid() || detailView.appointment.getStatus() == AppointmentStatus.CLOSED){
				detailView.loadFailed = false;
				detailView.vehicleStore.open();
				detailView.vehicle = detailView.vehicleStore.getVehicleByName(detailView.vehicleName);
				VehicleDataSource vehicleStore = detailView.vehicleStore;
				String displayName = detailView.appointment.getCustomerName();
				detailView.appointment.setCustomerName(detailView.normalizeName(displayName));
				if(detailView.appointment.getVehicleName() == null || detailView.appointment.getVehicleName().equalsIgnoreCase("")){
					detailView.appointment.setVehicleName(detailView.appointment.getServiceType());
				}
				MyGarageDetailFragment.refreshScheduleState(detailView, false);
			} else{
				detailView.getUserVisibleHint();
				MyGarageDetailFragment.refreshScheduleState(detailView, true);
			}
		}
	}
	
	protected final void onPreExecute() {
		detailView.migrationProgress.setVisibility(View.VISIBLE);
		detailView.scheduleServiceLayout.setVisibility(View.GONE);
		detailView.appointment = new ServiceOrder();
	}
}
