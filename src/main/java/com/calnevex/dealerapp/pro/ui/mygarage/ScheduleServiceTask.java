/*
 * Routes a schedule-service tap after a connectivity check on a worker thread. doInBackground only
 * records whether the device is connected. onPostExecute takes the URL of the first service
 * department, then opens that online form, the service guide, a retry fetch or the drop-off
 * screen, in that order of preference, with addVehicleGate guarding each screen. onPreExecute and
 * the end of onPostExecute switch between the progress view and the schedule layout.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.calnevex.dealerapp.pro.data.xml.DepartmentManager;
import com.calnevex.dealerapp.pro.logic.models.Department;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.ConnectivityChecker;
import com.calnevex.dealerapp.pro.ui.VehicleDropOffActivity;
import com.calnevex.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.util.List;

final class ScheduleServiceTask extends AsyncTask{
	/**
	 * Set on the worker thread and read in onPostExecute, which AsyncTask runs after
	 * doInBackground returns.
	 */
	boolean scheduleAllowed;
	final MyGarageDetailFragment detailView;
	
	ScheduleServiceTask(MyGarageDetailFragment detailView){
		this.detailView = detailView;
	}
	protected final Object doInBackground(Object ... args0) {
		Thread.currentThread().setName("MyGarageDetailView - ScheduleServiceBtnAction (AsyncTask)");
		scheduleAllowed = ConnectivityChecker.isConnected(detailView.context, true);
		return null;
	}
	protected final void onPostExecute(Object obj) {
		String scheduleUrl = null;
		List<Department> departments = DepartmentManager.loadDepartments(detailView.context);
		// The first department whose type equals "service", ignoring case, supplies the URL; if
		// none matches, scheduleUrl stays null.
		for (int itemIndex = 0; itemIndex < departments.size(); itemIndex++) {
			if (departments.get(itemIndex).type.equalsIgnoreCase("service")) {
				scheduleUrl = departments.get(itemIndex).onlineFormUrl;
				break;
			}
		}
		if (scheduleAllowed) {
			// The URL needs at least two characters and the scheduler flag must be on; a
			// one-character URL falls through to the next branch.
			if (scheduleUrl != null && scheduleUrl.length() > 1 && detailView.vsmSchedulerEnabled) {
				if(detailView.addVehicleGate.isAllowed()){
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(scheduleUrl));
					detailView.context.startActivity(intent);
				} else {
					// When the gate refuses, access is requested and the schedule layout is shown
					// again so the user can tap once more.
					detailView.addVehicleGate.requestAccess();
					detailView.scheduleServiceLayout.setVisibility(View.VISIBLE);
				}
			} else if((detailView.vsmSchedulerEnabled && detailView.vsmDropOffEnabled) || detailView.vehicle.getCurrentDropoffId() == 0){
				if(detailView.addVehicleGate.isAllowed()){
					AnalyticsTracker.trackEvent(detailView.context, "my_garage_vehicle_detail", "button_press", "schedule_service");						
					Intent intent = new Intent(detailView.getActivity(), ScheduleServiceGuideStep1.class);
					intent.putExtra("vehicleName", detailView.vehicle.getName());
					detailView.getActivity().startActivity(intent);
				} else{
					detailView.addVehicleGate.requestAccess();
					detailView.scheduleServiceLayout.setVisibility(View.VISIBLE);
				}
			} else if(detailView.showRetry){
				new FetchVehicleDataTask(detailView).execute();
			} else {
				if(detailView.addVehicleGate.isAllowed()){
					AnalyticsTracker.trackEvent(detailView.context, "my_garage_vehicle_detail", "button_press", "virtual_service_manager" + detailView.analyticsLabel);
					Intent intent = new Intent(detailView.getActivity(), VehicleDropOffActivity.class);
					// A drop-off status of "pending", compared without case, adds the
					// isDropOffPending extra.
					if(detailView.vehicle.getVehicleDropoffStatus().equalsIgnoreCase("pending"))
						intent.putExtra("isDropOffPending", true);
					intent.putExtra("vehicleName", detailView.vehicle.getName());
					intent.putExtra("vehicleDropOffId", detailView.vehicle.getCurrentDropoffId());
					detailView.getActivity().startActivity(intent);
				} else{
					detailView.addVehicleGate.requestAccess();
					detailView.scheduleServiceLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		// Runs whether or not the device was connected, so an offline tap just restores the layout
		// with no navigation.
		detailView.migrationProgress.setVisibility(View.GONE);
		detailView.scheduleServiceLayout.setVisibility(View.VISIBLE);
		super.onPostExecute(obj);
	}
	protected final void onPreExecute() {
		detailView.migrationProgress.setVisibility(View.VISIBLE);
		detailView.scheduleServiceLayout.setVisibility(View.GONE);
		super.onPreExecute();
	}
}
