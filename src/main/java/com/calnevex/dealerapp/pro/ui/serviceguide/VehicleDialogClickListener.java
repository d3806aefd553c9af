/*
 * Handles a choice in the vehicle dialog: entries before the last pick from step.vehicles by the
 * same index and select that vehicle by name, and the dialog is cancelled in either case.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.DialogInterface;

import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;

final class VehicleDialogClickListener implements DialogInterface.OnClickListener
{
    final ScheduleServiceGuideStep1 step;
    final String[] choices;

    VehicleDialogClickListener(final ScheduleServiceGuideStep1 step, final String[] choices)
	{
		this.step = step;
		this.choices = choices;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The last entry of the list adds a new vehicle
		if(which == this.choices.length - 1)
			Dialogs.showDialog(this.step, "service_guide");
		else
		{
            // which must be below vehicles.size(); for example, with four choices, 0 to 2 pick a
            // vehicle and 3 adds one.
            this.step.selectedVehicle = (Vehicle) this.step.vehicles.get(which);
            ScheduleServiceGuideStep1.selectVehicle(this.step, ((Vehicle) this.step.vehicles.get(which)).getName());
		}
		
		dialog.cancel();
	}
}
