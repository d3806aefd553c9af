/*
 * Lists the stored service entries of one vehicle. Entries are reloaded from ServiceHistoryDao on
 * each resume, so changes made on screens opened from a row show on return. Each inflated row gets
 * its list index as its view id and its own ServiceHistoryClickListener2. When opened after a
 * service request, the activity first inserts that request as an incomplete entry and sets
 * RESULT_OK for its caller.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.ServiceHistoryDao;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.logic.models.ServiceHistory;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

import java.util.List;

/**
 * A vehicle's service history (extra customerVehicleId; vehicleName). Coming from a service request
 * (fromMailActivity with service_type, requested_datetime and comments) the request is first stored as an entry.
 * A row opens the entry's detail, or its drop-off.
 */
public class ServiceHistoryActivity extends ActionBarActivity {
    static ServiceHistory selectedServiceHistory;
    /**
     * Replaced on each loadHistory; its indices are the row ids.
     */
    List serviceHistories;
    Context context;
    String vehicleName;
    long customerVehicleId;
    ServiceHistoryDao dao;
    LinearLayout listLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.pro_service_history);
        ActionBarHelper.setup(this, true, getString(R.string.garage_service_history));
        listLayout = (LinearLayout) findViewById(R.id.serviceHistoryList);
        dao = new ServiceHistoryDao(this);

        // A missing extra gives 0.
        customerVehicleId = getIntent().getLongExtra("customerVehicleId", 0);
        vehicleName = getIntent().getStringExtra("vehicleName");
        // Without a name extra, the name is read from the stored vehicle, looked up by its id as a
        // string.
        if (vehicleName == null) {
            VehicleDataSource dataSource = new VehicleDataSource(this);
            dataSource.open();
            vehicleName = dataSource.getVehicleById(String.valueOf(customerVehicleId)).getName();
        }

        // A service request just sent becomes an entry of the history
        if (getIntent().getBooleanExtra("fromMailActivity", false) && savedInstanceState == null) {
            // The savedInstanceState check keeps a recreated screen, for example after rotation,
            // from storing the same request a second time.
            ServiceHistory request = new ServiceHistory();
            // The entry is keyed by the vehicle id, the same key findByName uses in loadHistory,
            // so the new entry shows in this list.
            request.setServiceHistoryName(customerVehicleId);
            request.setService(getIntent().getStringExtra("service_type"));
            request.setServiceDate(getIntent().getStringExtra("requested_datetime"));
            request.setComments(getIntent().getStringExtra("comments"));
            // Completion is kept as a string; the list and the detail toggle treat only "true",
            // compared case-insensitively, as done.
            request.setCompleted("false");
            dao.open();
            dao.insertServiceHistory(request);
            dao.close();
            setResult(Activity.RESULT_OK);
        }
        AnalyticsTracker.trackScreen(this, "Service History");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate picks up entries inserted above and changes made
        // on the screens a row opens.
        loadHistory();
    }

    // One row per entry; a row's id is the entry's index in serviceHistories
    final void loadHistory() {
        dao.open();
        serviceHistories = dao.findByName(customerVehicleId);
        dao.close();

        // Old rows are removed first; otherwise each resume would append a second copy of the
        // list.
        listLayout.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < serviceHistories.size(); i++) {
            ServiceHistory entry = (ServiceHistory) serviceHistories.get(i);
            // Passing the parent with attachToRoot false applies its layout params without adding
            // the row, which addView does below.
            LinearLayout row = (LinearLayout) inflater.inflate(R.layout.pro_service_history_item, listLayout, false);
            row.setId(i);
            ((TextView) row.findViewById(R.id.serviceHistoryItemDate)).setText(entry.getServiceDate());
            ((TextView) row.findViewById(R.id.serviceHistoryItemService)).setText(entry.getService());
            ((TextView) row.findViewById(R.id.serviceHistoryItemStatus)).setText(
                    "true".equalsIgnoreCase(entry.getCompleted()) ? R.string.garage_completed : R.string.garage_requested);
            row.setOnClickListener(new ServiceHistoryClickListener2(this, row));
            listLayout.addView(row);
        }
        // The empty message shows only for zero entries and is hidden otherwise.
        findViewById(R.id.serviceHistoryEmpty).setVisibility(serviceHistories.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
