/*
 * Builds and shows a three-button dialog asking the user to return to their preferred location,
 * and also answers whether the current selection already matches it. showDialog inflates the
 * pro_location_dialog layout and fills the message and button label from DealerStore. It then
 * hands this object and the dialog to three listener classes. Those listeners read the context
 * field, and the ignore listener sets the ignored flag, so both fields are state shared with them.
 */
package com.calnevex.dealerapp.pro.logic.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.data.xml.AppConfig;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;

public final class LocationDialog {

	Context context;
    /**
     * Set to true only by IgnoreLocationListener; the constructor starts it at false and nothing
     * in this class resets it between dialogs.
     */
    boolean ignored;

    public LocationDialog(Context context) {
		super();
		this.context = context;
        this.ignored = false;
	}

	//true when the default location is used, no preferred location is stored, or the selected location is the preferred one
    public boolean isAtPreferredLocation() {
	// The three checks run in order and stop at the first that is true, so when AppConfig reports
	// the default location no stored preference is read.
	return ((AppConfig.isDefaultLocation(context))
		|| (UserPrefs.getPreferredLocationOr(context, 9876) == 9876 ) || 
		UserPrefs.getLocationSelected(context) == UserPrefs.getPreferredLocation(context) );
    }

    /**
     * Passes false, so the change-location button only saves the location and the toast, without
     * starting ActionBarTabs.
     */
    public void show(){
    	showDialog(false);
    }

    public void showDialog(final boolean awayFromCurrentLocation){

        //create the custom form
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.pro_location_dialog);
        dialog.setTitle("Correct Location?");

        //reference to some buttons on the dialog
        final TextView alertText = (TextView)dialog.findViewById(R.id.proLocationDialogText);
        final Button changeLocation = (Button) dialog.findViewById(R.id.proLocationDialogChangeLocation);
        final Button openProfile = (Button) dialog.findViewById(R.id.proLocationDialogOpenProfile);
        final Button ignoreLocation = (Button) dialog.findViewById(R.id.proLocationDialogIgnore);

        // One name fills the message, the change button label and the later toast, so all three
        // show the same location.
        String locationText = DealerStore.getSelectedOrDefault(context).name;
        
        alertText.setText("Your \"Preferred Location\" is currently set to "+locationText
            +".\nYour currently selected location is: \""+DealerStore.getCurrent(context).name
            +"\"\nIn order to perform this action, you must either switch back to \""+locationText
            +"\" or change the \"Preferred Location\" in your \"Profile\"");
        changeLocation.setText("Go to "+locationText);
        //yes click handles the location change action
        changeLocation.setOnClickListener(new LocationChangeListener(this, awayFromCurrentLocation, dialog, locationText));
        //Go to profile view
        openProfile.setOnClickListener(new OpenProfileListener(this, dialog));

        //click to ignore
        ignoreLocation.setOnClickListener(new IgnoreLocationListener(this, dialog));

        dialog.show();
    }

}
