/*
 * Serves as the entry screen of the accident guide, with buttons to record an accident and to open
 * roadside assistance, and a history list. loadHistory asks the repository for accident dates and
 * adds one formatted button per date to the history layout. It removes the buttons added on the
 * previous run first, so the list can be rebuilt on every onResume without duplicates.
 * updateEditLabel changes the record button's text when the repository finds an accident id for
 * today.
 */
package com.calnevex.dealerapp.pro.ui.accidentguide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.ImageResources;
import com.calnevex.dealerapp.pro.logic.AccidentRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AccidentGuideMainActivity extends Activity {

    //Activity Properties
    Context context;

    //Views
    Button recordAccidentButton, roadsideAssistanceButton;
    LinearLayout historyLayout;
    /**
     * Untyped list holding the Date values from the repository; a button's position in it is
     * stored as that button's tag.
     */
    List accidentDates;
    /**
     * Tracks the buttons loadHistory added so the next call can remove exactly those from the
     * layout.
     */
    List recordButtons = new ArrayList();

    //Accident Repo
    AccidentRepository accidentRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.accident_guide_main);

        //context
        this.context = this;

        this.accidentRepository = new AccidentRepository(context);

        //views
        this.recordAccidentButton = (Button) findViewById(R.id.AccidentGuideMainRecordAccidentBtn);
        this.roadsideAssistanceButton = (Button) findViewById(R.id.AccidentGuideMainRoadsideAssistanceBtn);
        this.historyLayout = (LinearLayout) findViewById(R.id.accidentGuideMainHistoryLayout);

        //History Updates
        loadHistory();

        //Events
        this.recordAccidentButton.setOnClickListener(new MainRecordClickListener(this));
        this.roadsideAssistanceButton.setOnClickListener(new RoadsideAssistanceClickListener(this));

        updateEditLabel();

        //Background
        this.historyLayout.setBackground(new BitmapDrawable(this.getResources(), ImageResources.loadBackground(this)));
    }

    private void loadHistory(){
        //set the date list
        accidentDates = this.accidentRepository.getAccidentDates();

        // Only buttons this method added earlier are removed, so the layout's other children stay
        // in place.
        for (Object oldButton : recordButtons) {
            this.historyLayout.removeView((Button) oldButton);
        }
        recordButtons.clear();
        int i = 0;
        // A null result from the repository leaves the history empty.
        if(accidentDates != null) {
            while(i < accidentDates.size()) {
                // The pattern gives the full month name, a two-digit day and a four-digit year.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMMMM dd, yyyy", Locale.getDefault());
                Date date = (Date)accidentDates.get(i);
                String text = dateFormat.format(date);
                Button button = new Button(this.context);
                button.setText(text);
                // The tag is the date's index, for example 0, 1 and 2 for three dates, which ties
                // a click back to its entry in accidentDates.
                button.setTag(i);
                button.setOnClickListener(new RecordButtonClickListener(this));
                this.historyLayout.addView(button);
                recordButtons.add(button);
                ++i;
            }
        }
    }

    private void updateEditLabel(){
        // A negative id means no accident was found for today.
        long recordId = this.accidentRepository.findTodaysAccidentId();
        if(recordId >= 0){
            // The text is only ever switched to the edit label here and is never switched back
            // within this method.
            this.recordAccidentButton.setText("Edit Accident Info");
        }
    }

    @Override
    protected void onResume() {
        // Rebuilds the history and label each time the screen returns, so accidents saved in other
        // screens show up.
        super.onResume();
        loadHistory();
        updateEditLabel();
    }
}
