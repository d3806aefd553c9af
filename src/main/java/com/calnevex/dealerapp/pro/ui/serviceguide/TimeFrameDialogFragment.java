/*
 * Shows ScheduleServiceGuideStep3.timeOfDayOptions as a single-choice list in a dialog.
 * TimeFrameSelectListener handles a tap by storing the choice and closing the dialog.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calnevex.dealerapp.R;

public final class TimeFrameDialogFragment extends DialogFragment {
    int number;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInt returns 0 when "num" is absent, as with the empty Bundle that DatePickerFragment
        // passes.
        this.number = getArguments().getInt("num");
    }

    public final View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflator.inflate(R.layout.schedule_service_guide2, container, false);
        ListView listview = (ListView) rootView.findViewById(R.id.ScheduleServiceGuide2ListView);
        // Items appear in the order of timeOfDayOptions, and TimeFrameSelectListener reads the
        // tapped item back from that list by position.
        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, android.R.id.text1, ScheduleServiceGuideStep3.timeOfDayOptions);
        listview.setItemsCanFocus(false);
        listview.setChoiceMode(1);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new TimeFrameSelectListener(this));
        return rootView;
    }
}
