/*
 * Lists the dealer categories from DealerStore.getFilteredCategories as a single-choice list of
 * service advisors. The same category list goes to the adapter and to the click listener, so a
 * clicked row position indexes the item that was drawn in that row.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.adapters.ServiceAdvisorAdapter;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

import java.util.List;

public class ScheduleServiceGuideServiceAdvisor extends ActionBarActivity {

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_service_service_advisor);
        context = this;

        AnalyticsTracker.trackScreen(this, "Service Advisor Selector");
        // Clears the window background drawable so only the inflated layout's own views are
        // painted.
        getWindow().setBackgroundDrawable(null);
        ListView list = (ListView) findViewById(R.id.ServiceAdvisorListView);
        List categories = DealerStore.getFilteredCategories(context);
        ServiceAdvisorAdapter adapter = new ServiceAdvisorAdapter(this, categories);

        list.setItemsCanFocus(false);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter);
        // The listener gets this exact list instance; a different or reordered list would map a
        // tapped row to the wrong category.
        list.setOnItemClickListener(new ServiceAdvisorClickListener(this, categories));

        ActionBarHelper.setup(this, true, "Service Advisors");

    }

}
