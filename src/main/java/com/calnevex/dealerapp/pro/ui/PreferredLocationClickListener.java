/*
 * Saves the tapped location as the preferred one, then starts CustomerDataUpdateTask, which sends
 * the customer update and closes the selector activity.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;

final class PreferredLocationClickListener implements AdapterView.OnItemClickListener {

    final PreferredLocationSelectorActivity activity;

    PreferredLocationClickListener(PreferredLocationSelectorActivity activity) {
        this.activity = activity;
    }

    /**
     * The list position indexes activity.locations directly, so that list must stay in the same
     * order as the adapter's rows.
     */
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Persist in preferences the new preferred location
        UserPrefs.setPreferredLocation(activity.context,
                Integer.valueOf(((AppConfig2) activity.locations.get(position)).id).intValue());
        // Delegate customer update
        new CustomerDataUpdateTask(activity).execute();
    }
}
