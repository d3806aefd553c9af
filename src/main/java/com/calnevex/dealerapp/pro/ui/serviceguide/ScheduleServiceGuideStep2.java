/*
 * Second step of the service guide: it finds the service department, stores its index as the
 * selected department, and lists that department's comma-separated service types as a
 * multiple-choice checklist. Next goes to ServiceTypeSubmitListener and Cancel to
 * Step2CancelClickListener. The list given to the adapter is also given to the item click
 * listener, so checked positions map to the same strings.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DepartmentManager;
import com.calnevex.dealerapp.pro.logic.models.Department;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScheduleServiceGuideStep2 extends ActionBarActivity {
    Context context = this;
    ArrayList serviceTypes = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.trackScreen(this, "Service Guide Service Types");
        setContentView(R.layout.schedule_service_guide2);

        View view = ((LayoutInflater) getSupportActionBar().getThemedContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.actionbar_custom_view_next_cancel, null);

        view.findViewById(R.id.actionbar_cancel)
                .setOnClickListener(new Step2CancelClickListener(this));
        view.findViewById(R.id.actionbar_next)
                .setOnClickListener(new ServiceTypeSubmitListener(this));

        ActionBar actionBar = getSupportActionBar();
        // Shows only the custom Next/Cancel view: 16 is DISPLAY_SHOW_CUSTOM, and 26 masks
        // show-home, show-title and show-custom.
        actionBar.setDisplayOptions(16, 26);

        actionBar.setCustomView(view, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Load departments and remember the service department
        List departments = DepartmentManager.loadDepartments(context);

        // Saves the index of the first department whose type is "service". With no match nothing
        // is saved, and the read below uses whatever index was stored before.
        for (int i = 0; departments.size() > i; i++) {
            if (((Department) departments.get(i)).type.equals("service")) {
                DepartmentManager.saveSelectedIndex(this, i);
                break;
            }
        }

        // Store the service types within the ArrayList as strings
        String serviceTypesString = ((Department) departments
                .get(DepartmentManager.loadSelectedIndex(context))).serviceTypes;
        // Splits on each comma with no trimming. "Oil,Brakes" gives ["Oil", "Brakes"], and "Oil,
        // Brakes" keeps the leading space in " Brakes".
        String[] serviceTypesStringArray = serviceTypesString.split("[,]");
        ArrayList serviceTypes = new ArrayList<String>();
        Collections.addAll(serviceTypes, serviceTypesStringArray);

        // Setup list
        ListView list = (ListView) findViewById(R.id.ScheduleServiceGuide2ListView);
        ArrayAdapter adapter = new ArrayAdapter<String>(
                this, R.layout.basic_checked_list_item, serviceTypes);

        list.setItemsCanFocus(false);
        // Several service types can be checked at once, and the rows use the checked item layout.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ServiceItemClickListener(this, serviceTypes));
    }
}
