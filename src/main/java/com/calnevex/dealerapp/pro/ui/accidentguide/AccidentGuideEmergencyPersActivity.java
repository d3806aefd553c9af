/*
 * Shows the police, ambulance and fire department details stored for one accident and opens the
 * shared form to edit each group. onCreate reads the accident id from the launching intent, binds
 * the views and fills them through refreshDetails. Each click listener receives this activity and
 * can call one of the static edit methods, which copy the loaded record into intent extras and
 * start the form with request code 100. When the form returns RESULT_OK, the id it sends back
 * replaces the current one and the details are reloaded. The back key hands the current id to the
 * caller before finishing.
 */
package com.calnevex.dealerapp.pro.ui.accidentguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.AccidentRepository;
import com.calnevex.dealerapp.pro.logic.models.CodedEntry;
import com.calnevex.dealerapp.pro.logic.models.ServerRecord;
import com.calnevex.dealerapp.pro.logic.models.TimestampedEntry;

public class AccidentGuideEmergencyPersActivity extends Activity {

    Context activityContext;
    /**
     * Accident whose details are shown; -1 means none was passed, and refreshDetails then loads
     * nothing.
     */
    long accidentId;
    //Views
    LinearLayout policeLayout, ambulanceLayout, fireDeptLayout;
    TextView policeDeptText, officerNameText, badgeNumText, reportNumText;
    TextView ambulanceCompText, ambulancePhoneText;
    TextView fireDeptText, firePhoneText;
    /**
     * Police details stored in a ServerRecord: name holds the department, url the officer name,
     * type the badge number and code the report number.
     */
    ServerRecord policeInfo;
    /**
     * Ambulance details stored in a TimestampedEntry: key holds the company and value the phone
     * number.
     */
    TimestampedEntry ambulanceInfo;
    /**
     * Fire department details stored in a CodedEntry: name holds the department and code the phone
     * number.
     */
    CodedEntry fireDeptInfo;
    //Repository
    AccidentRepository accidentRepository;

    // Opens the form to edit the stored police officer details
    static void editPoliceOfficer(AccidentGuideEmergencyPersActivity activity) {
        // Reads policeInfo, which refreshDetails fills, so this runs only after the details have
        // been loaded.
        Intent intent = new Intent(activity.activityContext, AccidentGuideFormActivity.class);
        intent.putExtra("isEdit", true);
        // The form uses this witnessType value to pick which input group it shows.
        intent.putExtra("witnessType", "policeOfficer");
        intent.putExtra("policeDept", activity.policeInfo.getName());
        intent.putExtra("officerName", activity.policeInfo.getUrl());
        intent.putExtra("badgeNum", activity.policeInfo.getType());
        intent.putExtra("reportNum", activity.policeInfo.getCode());
        intent.putExtra("accidentId", activity.accidentId);
        // Request code 100 is the one onActivityResult acts on.
        activity.startActivityForResult(intent, 100);
    }

    // Opens the form to edit the stored ambulance details
    static void editAmbulance(AccidentGuideEmergencyPersActivity activity) {
        Intent intent = new Intent(activity.activityContext, AccidentGuideFormActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("witnessType", "ambulance");
        // The key and value map to the company and phone inputs in the form's ambulance group.
        intent.putExtra("ambulanceComp", activity.ambulanceInfo.getKey());
        intent.putExtra("ambulancePhone", activity.ambulanceInfo.getValue());
        intent.putExtra("accidentId", activity.accidentId);
        activity.startActivityForResult(intent, 100);
    }

    // Opens the form to edit the stored fire department details
    static void editFireDept(AccidentGuideEmergencyPersActivity activity) {
        Intent intent = new Intent(activity.activityContext, AccidentGuideFormActivity.class);
        intent.putExtra("isEdit", true);
        intent.putExtra("witnessType", "fireDept");
        // The name and code map to the department and phone inputs in the form's fire department
        // group.
        intent.putExtra("fireDept", activity.fireDeptInfo.getName());
        intent.putExtra("fireDeptPhone", activity.fireDeptInfo.getCode());
        intent.putExtra("accidentId", activity.accidentId);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pro_accident_guide_emergency_pers);

        this.activityContext = this;
        // Without an accidentId extra this falls back to -1, which refreshDetails treats as no
        // accident.
        this.accidentId = getIntent().getLongExtra("accidentId", -1L);
        accidentRepository = new AccidentRepository(this);

        this.policeLayout = (LinearLayout) findViewById(R.id.proAccidentGuideEmergPersPoliceInfo);
        this.ambulanceLayout = (LinearLayout) findViewById(R.id.proAccidentGuideEmergPersAmbulanceInfo);
        this.fireDeptLayout = (LinearLayout) findViewById(R.id.proAccidentGuideEmergPersFireDeptInfo);

        this.policeDeptText = (TextView) findViewById(R.id.proAccidentGuideEmergPersPoliceDeptName);
        this.officerNameText = (TextView) findViewById(R.id.proAccidentGuideEmergPersOfficerName);
        this.badgeNumText = (TextView) findViewById(R.id.proAccidentGuideEmergPersBadgeNum);
        this.reportNumText = (TextView) findViewById(R.id.proAccidentGuideEmergPersReportNum);

        this.ambulanceCompText = (TextView) findViewById(R.id.proAccidentGuideEmergPersAmbulanceComp);
        this.ambulancePhoneText = (TextView) findViewById(R.id.proAccidentGuideEmergPersAmbulancePhone);

        this.fireDeptText = (TextView) findViewById(R.id.proAccidentGuideEmergPersFireDept);
        this.firePhoneText = (TextView) findViewById(R.id.proAccidentGuideEmergPersFirePhone);

        // Each listener is given this activity so it can reach the static edit methods and the
        // loaded records.
        this.policeLayout.setOnClickListener(new PoliceOfficerClickListener(this));
        this.ambulanceLayout.setOnClickListener(new AmbulanceClickListener(this));
        this.fireDeptLayout.setOnClickListener(new FireDeptClickListener(this));

        refreshDetails();
    }

    /**
     * Fetches all three records for accidentId and writes their fields into the text views, using
     * the same field mapping the edit methods send to the form.
     */
    private void refreshDetails(){

        // Negative ids skip the lookup, so the fields and the views keep their previous contents.
        if(accidentId >= 0){
            policeInfo = accidentRepository.getPolice(accidentId);
            ambulanceInfo = accidentRepository.getAmbulance(accidentId);
            fireDeptInfo = accidentRepository.getFireDepartment(accidentId);
            this.policeDeptText.setText(policeInfo.getName());
            this.officerNameText.setText(policeInfo.getUrl());
            this.badgeNumText.setText(policeInfo.getType());
            this.reportNumText.setText(policeInfo.getCode());

            this.ambulanceCompText.setText(ambulanceInfo.getKey());
            this.ambulancePhoneText.setText(ambulanceInfo.getValue());

            fireDeptText.setText(fireDeptInfo.getName());
            firePhoneText.setText(fireDeptInfo.getCode());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case 100: {
                if (resultCode== Activity.RESULT_OK){

                    // The form returns the id its save produced, which may differ from the one
                    // shown, so it is stored before reloading; a missing extra gives -1 and the
                    // reload is skipped.
                    accidentId = data.getLongExtra("accidentId", -1L);
                    refreshDetails();
                }
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The id is put into the result before finish so the launching screen gets the id that may
        // have changed here.
        if(keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("accidentId", accidentId);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
        return super.onKeyDown(keyCode,event);
    }
}
