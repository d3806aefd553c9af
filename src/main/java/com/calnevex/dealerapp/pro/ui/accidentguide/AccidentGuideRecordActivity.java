/*
 * Serves as the hub screen for one accident, with buttons that open its witness, other driver,
 * emergency personnel and notes screens, plus a fifth button. Each button gets a click listener
 * that holds this activity and through it the accidentId field. onCreate styles the action bar
 * with a dealer logo read from a file and uses the accident id as the title. Results with request
 * code 100 replace the stored accident id.
 */
package com.calnevex.dealerapp.pro.ui.accidentguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.widget.Button;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.ImageNames;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;

public class AccidentGuideRecordActivity extends ActionBarActivity {
    //Views
    Button witnessButton, otherPartyButton, emergencyButton, notesButton, emailButton;

    //Accident Properties
    long accidentId;

    //Context
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.accident_guide_record);

        this.context = this;

        // Defaults to -1 when no accidentId is sent; the listeners read the current value from
        // this field.
        this.accidentId = getIntent().getLongExtra("accidentId", -1L);

        //views
        this.witnessButton = (Button) findViewById(R.id.AccidentGuideRecordWitnessBtn);
        this.otherPartyButton = (Button) findViewById(R.id.AccidentGuideRecordOtherPartyBtn);
        this.emergencyButton = (Button) findViewById(R.id.AccidentGuideRecordEmergencyPersonelBtn);
        this.notesButton = (Button) findViewById(R.id.AccidentGuideRecordNotesBtn);
        this.emailButton = (Button) findViewById(R.id.AccidentGuideRecordEmailBtn);

        this.witnessButton.setOnClickListener(new WitnessClickListener(this));
        this.otherPartyButton.setOnClickListener(new OtherDriverClickListener(this));
        this.emergencyButton.setOnClickListener(new EmergencyPersClickListener(this));
        this.notesButton.setOnClickListener(new NotesClickListener(this));
        // The email button is given the DeleteAccidentClickListener.
        this.emailButton.setOnClickListener(new DeleteAccidentClickListener(this));

        //ACTION BAR
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bar_bg_temp));
        // The logo is read from the app's private file store under a name built from the current
        // dealer's id.
        Drawable dealerLogo = Drawable.createFromPath(getFileStreamPath(ImageNames.dealerLogoName(DealerStore.getCurrent(context).id)).toString());
        actionBar.setLogo(dealerLogo);
        // The title is taken from the launching intent, so it stays the same after
        // onActivityResult changes accidentId.
        actionBar.setTitle(getIntent().getLongExtra("accidentId", -1L) + "");
        actionBar.setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Child screens started with request code 100 return the accident id their save produced, and
     * later button clicks use that id.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case 100: {
                if (resultCode== Activity.RESULT_OK){
                    accidentId = data.getLongExtra("accidentId", -1L);
                }
                break;
            }
        }
    }
}
