/*
 * Records the time frame tapped in the dialog, shows it after the chosen date and closes the
 * dialog.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.view.View;
import android.widget.AdapterView;

final class TimeFrameSelectListener implements AdapterView.OnItemClickListener {
    final TimeFrameDialogFragment fragment;

    TimeFrameSelectListener(TimeFrameDialogFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView<?> list, View view, int i, long id) {
        ScheduleServiceGuideStep3.selectedDateText = (String) ScheduleServiceGuideStep3.timeOfDayOptions.get(i);
        // The display reads the date, then " - ", then the frame; the date comes from
        // selectedTime, which DatePickerFragment set to the formatted date.
        ScheduleServiceGuideStep3.dateText.setText(new StringBuilder(String.valueOf(ScheduleServiceGuideStep3.selectedTime)).append(" - ").append(ScheduleServiceGuideStep3.selectedDateText).toString());
        this.fragment.getDialog().dismiss();
    }
}
