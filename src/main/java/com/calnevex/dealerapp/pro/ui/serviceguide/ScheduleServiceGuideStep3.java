/*
 * Third step of the service guide, where the user chooses when the service should happen: at the
 * next best date and time, on a specific date, or on a specific date and time. The selection and
 * picker state live in static fields, so the picker fragments and click listeners can read and
 * write it without an activity reference. onCreate must run before either picker method, because
 * it sets the static context they cast to FragmentActivity. Next goes to ContinueToSummaryListener
 * and Cancel to BackToTabsClickListener.
 */
package com.calnevex.dealerapp.pro.ui.serviceguide;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

import java.util.ArrayList;

/**
 * Defines the Date/Time Menu of the service guide.
 */
public class ScheduleServiceGuideStep3 extends ActionBarActivity {

    /**
     * Guards showTimePickerDialog so a second time picker is not shown while this flag is true.
     */
    static boolean timePickerShown;
    static Context context;
    /**
     * Picked date and time values shared with the picker fragments. The strings start empty;
     * selectedDateText starts null.
     */
    static String selectedDate = "", selectedTime = "", selectedDateText, selectedDateTime = "";
    static int selectedHour;
    static int selectedYear;
    static int selectedMonth;
    static int selectedDay;
    static int selectedMinute;

    static TextView dateText, timeText;
    static boolean dateSelectionOpen;

    /**
     * Public and static, so it is shared across instances; onCreate clears it before refilling, so
     * recreating the activity does not add duplicate entries.
     */
    public static ArrayList timeOfDayOptions = new ArrayList();
    static LinearLayout dateLayout, timeLayout;

    String nextBestLabel, specificDateLabel, specificDateTimeLabel;
    final ArrayList options = new ArrayList();

    /**
     * Formats a 24-hour time as "h:mm AM/PM".
     */
    static String formatTime(int hour, int minute) {
        String amPm;
        // Hours 13–23 lose 12 and read PM, so 13:05 gives "1:05 PM". Noon stays 12 and reads PM.
        if (hour > 12) {
            hour -= 12;
            amPm = "PM";
        } else if (hour == 12) {
            amPm = "PM";
        } else {
            // Midnight reads as 12 AM, so 0:30 gives "12:30 AM". Hours 1–11 are unchanged and read
            // AM.
            if (hour == 0) {
                hour = 12;
            }
            amPm = "AM";
        }
        // Minutes below 10 get a leading zero, so 9:07 gives "9:07 AM". The hour itself is never
        // padded.
        String minuteText = minute < 10 ? "0" + String.valueOf(minute) : String.valueOf(minute);
        return String.valueOf(hour) + ":" + minuteText + " " + amPm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.trackScreen(this, "Service Guide Date Time");
        setContentView(R.layout.schedule_service_guide3);

        nextBestLabel = getString(R.string.at_the_next_best_date_and_time);
        specificDateLabel = getString(R.string.on_a_specific_date);
        specificDateTimeLabel = getString(R.string.on_a_specific_date_and_time);

        View view = ((LayoutInflater) getSupportActionBar().getThemedContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.actionbar_custom_view_next_cancel, null);

        view.findViewById(R.id.actionbar_cancel)
                .setOnClickListener(new BackToTabsClickListener(this));
        view.findViewById(R.id.actionbar_next)
                .setOnClickListener(new ContinueToSummaryListener(this));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(16, 26);
        actionBar.setCustomView(view, new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Setup list
        ListView list = (ListView) findViewById(R.id.ScheduleServiceGuide3ListView);
        ArrayAdapter adapter = new ArrayAdapter<String>
                (this, R.layout.basic_radial_list_item, options);

        list.setItemsCanFocus(false);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new DateOptionClickListener(this));

        dateLayout = (LinearLayout) findViewById(R.id.ScheduleServiceGuide3DateLayout);
        dateText = (TextView) findViewById(R.id.ScheduleServiceGuide3Date);
        timeLayout = (LinearLayout) findViewById(R.id.ScheduleServiceGuide3TimeLayout);
        timeText = (TextView) findViewById(R.id.ScheduleServiceGuide3Time);

        // Sets the static context used by both picker methods below.
        context = this;

        // The order fixes the list positions the click listener receives: 0 is next best, 1 is
        // specific date, and 2 is specific date and time.
        options.add(nextBestLabel);
        options.add(specificDateLabel);
        options.add(specificDateTimeLabel);
        timeOfDayOptions.clear();
        timeOfDayOptions.add(getString(R.string.morning));
        timeOfDayOptions.add(getString(R.string.afternoon));
        timeOfDayOptions.add(getString(R.string.late_afternoon));
    }

    /**
     * Opens the Time Picker dialog for user interaction.
     */
    public static void showTimePickerDialog(View source) {
        DialogFragment newFragment = new TimePickerFragment();

        // A new fragment is built on every call but shown only while timePickerShown is false. The
        // flag is then set to true either way.
        if (!timePickerShown) {
            newFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "timePicker");
        }

        timePickerShown = true;
    }

    /**
     * Opens the Date Picker dialog for user interaction.
     */
    public static void showDatePickerDialog(View source) {
        DialogFragment newFragment = new DatePickerFragment();
        // Unlike the time picker there is no guard, so every call shows a new date picker.
        newFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "datePicker");
    }

}
