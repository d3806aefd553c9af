/*
 * Shows one service entry passed as a parcelable. The toggle starts checked when completed is
 * "true" in any case, so a null or other value leaves it unchecked. Clicks go to
 * HistoryToggleClickListener, which is given this activity and so can reach the dao and
 * serviceHistory fields.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.ServiceHistoryDao;
import com.calnevex.dealerapp.pro.logic.models.ServiceHistory;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * One service history entry (extra serviceHistory): its service, date and comments, and a toggle
 * that marks it done (HistoryToggleClickListener).
 */
public class ServiceHistoryDetailActivity extends ActionBarActivity {
    ServiceHistoryDao dao;
    ServiceHistory serviceHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_service_history_detail);
        ActionBarHelper.setup(this, true, getString(R.string.garage_service_history));
        // Only created here; the dao is not opened in this activity.
        dao = new ServiceHistoryDao(this);
        serviceHistory = getIntent().getParcelableExtra("serviceHistory");

        ((TextView) findViewById(R.id.serviceHistoryDetailService)).setText(serviceHistory.getService());
        ((TextView) findViewById(R.id.serviceHistoryDetailDate)).setText(serviceHistory.getServiceDate());
        ((TextView) findViewById(R.id.serviceHistoryDetailComments)).setText(serviceHistory.getComments());
        ToggleButton completedToggle = (ToggleButton) findViewById(R.id.serviceHistoryDetailCompletedToggle);
        // "TRUE" also checks the toggle, while a null completed value leaves it unchecked, because
        // equalsIgnoreCase on null is false.
        completedToggle.setChecked("true".equalsIgnoreCase(serviceHistory.getCompleted()));
        completedToggle.setOnClickListener(new HistoryToggleClickListener(this));
        AnalyticsTracker.trackScreen(this, "Service History Detail");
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
