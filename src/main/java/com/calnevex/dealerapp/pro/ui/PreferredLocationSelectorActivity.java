/*
 * Activity that lists the visible dealer locations and leaves the handling of a tap to
 * PreferredLocationClickListener. onCreate copies DealerStore.getVisible into the locations field
 * and gives that same list to the LocationListAdapter, so the field and the adapter share one
 * list. The screen view is logged in onStart, and the up button closes the screen.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.adapters.LocationListAdapter;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the dealer's locations; a tap makes it the preferred location (the one the profile,
 * the contact forms and the service requests go to) and updates the customer on the server.
 */
public class PreferredLocationSelectorActivity extends ActionBarActivity {

    Context context;
    List locations;
    View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_preferred_location_selector);
        context = this;
        ActionBarHelper.setup(this, true, getString(R.string.preferred_location_title));

        progressView = findViewById(R.id.preferredLocationProgressLayout);
        // new ArrayList copies the elements, so changes made through locations leave the
        // collection DealerStore returned unchanged.
        locations = new ArrayList(DealerStore.getVisible(context));

        ListView list = (ListView) findViewById(R.id.preferredLocationList);
        // The cast holds because locations was built as an ArrayList on the line above.
        list.setAdapter(new LocationListAdapter(context, (ArrayList) locations));
        list.setOnItemClickListener(new PreferredLocationClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracking in onStart rather than onCreate counts the screen again each time it becomes
        // visible, for example on returning from another screen.
        AnalyticsTracker.trackScreen(context, "Preferred Location");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button only finishes; the preferred location is left unchanged.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
