/*
 * Moves on from step one once a profile and a vehicle exist. The first name is read from UserData
 * into step.firstName, and the "noProfileAvailable" marker means no profile, which shows a toast.
 * With a vehicle chosen, one that is missing an acode runs MigrateVehicleTask and stays here. Any
 * other vehicle starts step two with the vehicle name, the coupon code and an analytics path. With
 * no vehicle chosen, a toast asks for one.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.VehicleMigration;

final class Step1NextClickListener implements View.OnClickListener
{
    final ScheduleServiceGuideStep1 step;
	
	Step1NextClickListener(final ScheduleServiceGuideStep1 step)
	{
		this.step = step;
	}
	
	@Override
	public final void onClick(View view)
	{
		SharedPreferences userData = this.step.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		// Stored on the step so that Step1ProfileClickListener can tell creating a profile from
		// editing one.
		this.step.firstName = userData.getString("firstName", "noProfileAvailable");
		
		if(this.step.firstName.equals("noProfileAvailable"))
		{
			Toast toast = Toast.makeText(this.step.context, R.string.please_enter_your_profile_information_, Toast.LENGTH_LONG);
			// The toast is centred horizontally near the top, 150 pixels down.
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 150);
			toast.show();
		}
		else if(this.step.selectedVehicle != null)
		{
			if(VehicleMigration.isMissingAcode(this.step.selectedVehicle) == false)
            {
                Intent intent = new Intent(this.step, ScheduleServiceGuideStep2.class);
                intent.putExtra("vehicleName", this.step.selectedVehicle.getName());
                intent.putExtra("couponCode", this.step.getIntent().getStringExtra("couponCode"));

                // Same path format as the summary's vehicleQuery, for example
                // "/year=2015/make=M/model=X", with the id segment only for a positive id.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("/year=" + this.step.selectedVehicle.getYear())
                        .append("/make=" + this.step.selectedVehicle.getMake())
                        .append("/model=" + this.step.selectedVehicle.getModel());
                if(this.step.selectedVehicle.getCustomerVehicleId() > 0)
                    stringBuilder.append("/customer_vehicle_id=" + this.step.selectedVehicle.getCustomerVehicleId());
                intent.putExtra("ganParams", stringBuilder.toString());

                this.step.startActivity(intent);
            }
            else
            {
                // No navigation happens here; the task shows the update alert instead.
                new MigrateVehicleTask(this.step).execute();
            }
		}
		else
		{
			Toast toast = Toast.makeText(this.step.context, R.string.please_choose_a_vehicle_, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, 150);
			toast.show();
		}
	}
}
