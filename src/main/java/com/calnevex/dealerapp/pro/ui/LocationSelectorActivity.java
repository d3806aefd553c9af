package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.adapters.LocationListAdapter;

import java.util.ArrayList;

/**
 * Lists the dealer's locations. Tapping one selects it, downloads its menu and
 * background (LocationItemClickListener, LocationMenuTask, LocationImageTask,
 * LocationSelectedTask) and opens the home screen.
 */
public class LocationSelectorActivity extends ActionBarActivity {

    Context context;
    ListView locationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.location_selector);
        setTitle(R.string.location_selector_title);

        // the positions are those of DealerStore.getAll, which selectByIndex uses
        ArrayList locations = new ArrayList(DealerStore.getAll(this));
        locationList = (ListView) findViewById(R.id.locationSelectorList);
        locationList.setAdapter(new LocationListAdapter(this, locations));
        locationList.setOnItemClickListener(new LocationItemClickListener(this, locations));
    }
}
