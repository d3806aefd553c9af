/*
 * Click handler for the location dialog's change-location button. It stores the preferred location
 * as the selected one, together with the address of DealerStore.getCurrent. It can then open the
 * tabbed main screen on its first tab. Finally it dismisses the dialog and shows a long toast
 * naming the location.
 */
package com.calnevex.dealerapp.pro.logic.util;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.ui.ActionBarTabs;

final class LocationChangeListener implements View.OnClickListener {
	
	final LocationDialog owner;
	final boolean openProfile;
	final Dialog dialog;
	final String preferredLocation;
	
	LocationChangeListener(LocationDialog owner, boolean openProfile, Dialog dialog, String preferredLocation) {
		this.owner = owner;
		this.openProfile = openProfile;
		this.dialog = dialog;
		this.preferredLocation = preferredLocation;
	}
	
	@Override
	public void onClick(View v) {
		// The stored value is read back from UserPrefs at click time; the preferredLocation field
		// is used only for the toast text.
		UserPrefs.setLocationSelected(owner.context, UserPrefs.getPreferredLocation(owner.context));
		UserPrefs.setLocationAddress(owner.context, DealerStore.getCurrent(owner.context).address);

        // openProfile carries LocationDialog.showDialog's awayFromCurrentLocation flag, so show()
        // never opens ActionBarTabs here.
        if(openProfile){
			Intent toProfile = new Intent(owner.context, ActionBarTabs.class);
			
			//open the first tab
			toProfile.putExtra("tab", 0);
			
			//clear any activities above an existing instance
			toProfile.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			//open the view
			owner.context.startActivity(toProfile);
		}
		dialog.dismiss();
		Toast.makeText(owner.context, "Location set to "+preferredLocation, Toast.LENGTH_LONG ).show();
		
	}
}
