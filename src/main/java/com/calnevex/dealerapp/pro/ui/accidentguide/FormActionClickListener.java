/*
 * Save handler for the form screen: it picks one of ten methods on AccidentGuideFormActivity from
 * the activity's edit flag and person type code.
 */
package com.calnevex.dealerapp.pro.ui.accidentguide;

import android.view.View;

final class FormActionClickListener implements View.OnClickListener {
	FormActionClickListener(
			AccidentGuideFormActivity accidentGuideFormActivity) {
		this.activity = accidentGuideFormActivity;
	}

	private final AccidentGuideFormActivity activity;
	@Override
	public final void onClick(final View v) 
	{
		// editMode chooses between updating an existing record and saving a new one.
		if(activity.editMode == true)
		{
			// witnessTypeCode is checked against five WitnessKind values in turn; any other code
			// makes the click do nothing.
			if(activity.witnessTypeCode==WitnessKind.WITNESS)
				activity.updateWitness();
			else if(activity.witnessTypeCode==WitnessKind.OTHER_DRIVER)
				activity.updateOtherDriver();
			else if(activity.witnessTypeCode==WitnessKind.POLICE_OFFICER)
				activity.updatePoliceOfficer();
			else if(activity.witnessTypeCode==WitnessKind.AMBULANCE)
				activity.updateAmbulance();
			else if(activity.witnessTypeCode==WitnessKind.FIRE_DEPT)
				activity.updateFireDept();
		}
		else
		{
			// The same five types as above, routed to the save methods that create new records.
			if(activity.witnessTypeCode==WitnessKind.WITNESS)
				activity.saveWitness();
			else if(activity.witnessTypeCode==WitnessKind.OTHER_DRIVER)
				activity.saveOtherDriver();
			else if(activity.witnessTypeCode==WitnessKind.POLICE_OFFICER)
				activity.savePoliceOfficer();
			else if(activity.witnessTypeCode==WitnessKind.AMBULANCE)
				activity.saveAmbulance();
			else if(activity.witnessTypeCode==WitnessKind.FIRE_DEPT)
				activity.saveFireDept();
		}
		
	}
}
