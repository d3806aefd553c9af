/*
 * Sends the appointment through ServiceRequestTask and reacts on the UI thread. On TRUE it shows
 * an alert saying the chosen date is only projected, and its OK button goes on to
 * SendResultOkListener. On FALSE it shows a connection toast and hides the sending overlay so the
 * user can submit again.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.api.ServiceRequestTask;

final class SendAppointmentTask extends ServiceRequestTask
{
	/**
	 * SendResultOkListener reaches the summary's fields through this reference.
	 */
	final ScheduleServiceGuideSummary summary;
	
	SendAppointmentTask(final ScheduleServiceGuideSummary summary)
	{
		this.summary = summary;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		Boolean bool = (Boolean) result;
		
		if(bool)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this.summary.context);
			builder.setTitle(this.summary.getString(R.string.attention));
			builder.setMessage(this.summary.getString(R.string.the_date_chosen_for_this_request_is_only_projected_) + this.summary.getString(R.string.please_wait_for_the_dealer_to_confirm_with_you_before_arriving_at_the_location_));
			builder.setPositiveButton("OK", new SendResultOkListener(this));
			
			builder.show();
		}
		else
		{
			Toast.makeText(this.summary.context, R.string.could_not_send_check_connection_and_try_again_later, Toast.LENGTH_LONG).show();
			this.summary.sendingLayout.setVisibility(View.GONE);
		}
		
		// The parent receives the same Boolean after the UI work is done.
		super.onPostExecute(bool);
	}
}
