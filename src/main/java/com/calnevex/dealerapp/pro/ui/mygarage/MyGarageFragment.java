/*
 * Shows the saved vehicles as a list, or an add-vehicle prompt when there are none, and offers an
 * add-vehicle item in the options menu. Vehicles are read from the database in onCreateView and
 * again on every onResume. The click listeners in this package read the vehicles, context and
 * locationChecker fields. onActivityCreated sets context, listView, emptyAddVehicleLayout and
 * locationChecker, so it must run before onResume and before any listener fires. Every add-vehicle
 * entry point makes the same location check before calling launchGarageFlow.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.data.xml.AppConfig;
import com.calnevex.dealerapp.pro.data.xml.ImageResources;
import com.calnevex.dealerapp.pro.logic.adapters.MyGarageAdapter;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;
import com.calnevex.dealerapp.pro.logic.util.LocationDialog;

import java.util.ArrayList;

/**
 * My Garage tab view.
 */
public class MyGarageFragment extends Fragment {

    /**
     * Vehicle models with the default vehicle first. Listeners use the clicked list position as an
     * index into this list.
     */
    ArrayList vehicles;
    Context context;

    // Views
    ListView listView;
    RelativeLayout emptyAddVehicleLayout;
    /**
     * Created in onActivityCreated and used by the add and long-press listeners to gate the add
     * and edit flows.
     */
    LocationDialog locationChecker;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Without a container nothing is inflated and vehicles is not loaded.
        if (container == null) {
            return null;
        } else {
            // Loaded here so the empty check in onActivityCreated can use it.
            vehicles = loadVehicles();
            return inflater.inflate(R.layout.pro_my_garage_tab, container, false);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        setHasOptionsMenu(true);

        // Sets the background image.
        ((ImageView) getView().findViewById(R.id.proMyGarageBg)).setImageBitmap(ImageResources.loadBackgroundOrPlaceholder(getActivity()));

        // Initialize views and assign values to them, including adapter
        listView = (ListView) getView().findViewById(R.id.myGarageListView);
        emptyAddVehicleLayout = (RelativeLayout) getView().findViewById(R.id.proMyGarageTabEmptyAddVehicle);
        locationChecker = new LocationDialog(context);

        // With no vehicles the list is hidden and the prompt area takes the taps. The empty-state
        // texts stay as they were laid out.
        if (vehicles.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyAddVehicleLayout.setOnClickListener(new AddVehicleClickListener(this));
        } else {
            // With vehicles, the empty-state texts and prompt are hidden, and the list gets an
            // adapter plus tap and long-press listeners.
            final TextView emptyText = (TextView) getView().findViewById(R.id.proMyGarageEmptyNoVehiclesTextView);
            final TextView fluffText = (TextView) getView().findViewById(R.id.proMyGarageEmptyFluffTextView);
            emptyText.setVisibility(View.GONE);
            fluffText.setVisibility(View.GONE);
            emptyAddVehicleLayout.setVisibility(View.GONE);
            final MyGarageAdapter adapter = new MyGarageAdapter(getActivity(), vehicles);
            listView.setAdapter(adapter);
            listView.invalidate();
            listView.setClickable(true);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setOnItemClickListener(new VehicleClickListener(this));
            listView.setOnItemLongClickListener(new VehicleLongClickListener(this));
        }
    }

    /**
     * Reloads on every return, so vehicles added or edited on other screens show up. When the
     * reload is empty, the views are left as they were.
     */
    @Override
    public void onResume() {
        // Retrieve the data to display
        vehicles = loadVehicles();

        // If there are vehicles, refresh the list
        if ((vehicles != null) && (vehicles.size() > 0)) {
            getView().findViewById(R.id.proMyGarageEmptyNoVehiclesTextView).setVisibility(View.GONE);
            getView().findViewById(R.id.proMyGarageEmptyFluffTextView).setVisibility(View.GONE);
            emptyAddVehicleLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // A new adapter over the reloaded list keeps row positions in line with the vehicles
            // field that the listeners index.
            listView.setAdapter(new MyGarageAdapter(getActivity(), vehicles));
            listView.invalidate();
            listView.setClickable(true);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setOnItemClickListener(new VehicleClickListener(this));
            listView.setOnItemLongClickListener(new VehicleLongClickListener(this));
        }

        // Record the screen view
        AnalyticsTracker.trackScreen(context, "My Garage");
        super.onResume();
    }

    /**
     * Opens a data source and returns its vehicles with the default one first, cast to ArrayList.
     */
    private ArrayList loadVehicles() {
        // Retrieve the vehicle list
        final VehicleDataSource data = new VehicleDataSource(getActivity());
        data.open();
        return (ArrayList) data.getVehiclesDefaultFirst();
    }

    /**
     * Launch the flow to add a new vehicle.
     */
    final void launchGarageFlow() {
        Dialogs.showDialog(getActivity(), "myGarage");
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.my_garage_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.menu_add_vehicle:
                // Same location gate as the empty-area listener, but the analytics label records
                // title_bar as the button location.
                if (!locationChecker.isAtPreferredLocation() && !AppConfig.getBaseUrl(context).equals("default_location")) {
                    locationChecker.show();
                } else {
                    AnalyticsTracker.trackEvent(context, "my_garage_list", "button_press", "add_customer_vehicle/button_location=title_bar");
                    launchGarageFlow();

                }
                break;
            default:
                break;
        }
        // Returns true for every item id, so any menu selection counts as handled here.
        return true;
    }
}
