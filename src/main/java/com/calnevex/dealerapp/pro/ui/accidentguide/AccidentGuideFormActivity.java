/*
 * Provides one data-entry form for five kinds of accident contact: witness, other driver, police
 * officer, ambulance and fire department. onCreate maps the witnessType extra to a kind, hides
 * every input group, prefills and shows only the groups that kind uses, and wires the save button.
 * Each kind has a save method that stores a new record and an update method that changes an
 * existing one. Both build a model object from the inputs, put the accident id into the result
 * with RESULT_OK and finish. The build methods store contact data in general-purpose model
 * classes, and their field mapping has to match what the reading screens expect.
 */
package com.calnevex.dealerapp.pro.ui.accidentguide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.AccidentRepository;
import com.calnevex.dealerapp.pro.logic.models.CodedEntry;
import com.calnevex.dealerapp.pro.logic.models.DealerLocation;
import com.calnevex.dealerapp.pro.logic.models.ServerRecord;
import com.calnevex.dealerapp.pro.logic.models.TimestampedEntry;
import com.calnevex.dealerapp.pro.logic.models.VehicleListing;

public class AccidentGuideFormActivity extends Activity {

    //Views
    EditText nameInput, phoneInput, addressInput, emailInput;
    EditText yearInput, makeInput, modelInput,  licNumberInput, licPlateInput;
    EditText insuranceCompanyInput, policyNumberInput, insurancePhoneInput;
    EditText policeDeptInput, officerNameInput, badgeNumInput, reportNumInput;
    EditText ambulanceCompInput, ambulancePhoneInput;
    EditText fireDeptInput, fireDeptPhoneInput;
    LinearLayout witnessItems, otherDriverItems, policeItems, ambulanceItems, fireDeptItems;
    Button saveButton;

    //Types
    int witnessTypeCode;
    /**
     * Accident the record belongs to; it is written into each built record's timestamp field.
     */
    long accidentId;
    /**
     * True when the caller opened the form to change existing data.
     */
    boolean editMode;
    /**
     * Record id of an existing witness or other driver; -1 when the caller sent none.
     */
    long witnessId;

    //Repo
    AccidentRepository accidentRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.accident_guide_form);

        this.accidentRepository = new AccidentRepository(this);

        this.witnessItems = (LinearLayout) findViewById(R.id.accidentGuideFormWitnessItems);
        this.otherDriverItems =(LinearLayout) findViewById(R.id.accidentGuideFormOtherDriverItems);
        this.policeItems = (LinearLayout) findViewById(R.id.accidentGuideFormPoliceOfficerItems);
        this.ambulanceItems = (LinearLayout) findViewById(R.id.accidentGuideFormAmbulanceItems);
        this.fireDeptItems = (LinearLayout) findViewById(R.id.accidentGuideFormFireDeptItems);

        this.nameInput = (EditText) findViewById(R.id.accidentGuideFormName);
        this.phoneInput = (EditText) findViewById(R.id.accidentGuideFormPhoneNumber);
        this.addressInput = (EditText) findViewById(R.id.accidentGuideFormAddress);
        this.emailInput = (EditText) findViewById(R.id.accidentGuideFormEmail);

        this.yearInput = (EditText) findViewById(R.id.accidentGuideFormYear);
        this.makeInput = (EditText) findViewById(R.id.accidentGuideFormMake);
        this.modelInput = (EditText) findViewById(R.id.accidentGuideFormModel);
        this.licNumberInput = (EditText) findViewById(R.id.accidentGuideFormLicNumber);
        this.licPlateInput = (EditText) findViewById(R.id.accidentGuideFormLicPlate);
        this.insuranceCompanyInput = (EditText) findViewById(R.id.accidentGuideFormInsCompany);
        this.policyNumberInput = (EditText) findViewById(R.id.accidentGuideFormPolicyNo);
        this.insurancePhoneInput = (EditText) findViewById(R.id.accidentGuideFormInsPhone);

        this.policeDeptInput = (EditText) findViewById(R.id.accidentGuideFormPoliceDept);
        this.officerNameInput = (EditText) findViewById(R.id.accidentGuideFormOfficerName);
        this.badgeNumInput = (EditText) findViewById(R.id.accidentGuideFormBadgeNum);
        this.reportNumInput = (EditText) findViewById(R.id.accidentGuideFormReportNum);

        this.ambulanceCompInput = (EditText) findViewById(R.id.accidentGuideFormAmbulanceComp);
        this.ambulancePhoneInput = (EditText) findViewById(R.id.accidentGuideFormAmbulancePhone);

        this.fireDeptInput = (EditText) findViewById(R.id.accidentGuideFormFireDept);
        this.fireDeptPhoneInput = (EditText) findViewById(R.id.accidentGuideFormFireDeptPhone);

        this.saveButton = (Button) findViewById(R.id.accidentGuideFormSaveBtn);

        // Falls back to -1 when the caller sends no accidentId extra.
        this.accidentId = getIntent().getLongExtra("accidentId", -1L);
        // Names match without regard to case, and each branch reads the extra again.
        if(getIntent().getStringExtra("witnessType").equalsIgnoreCase("witness")){
            witnessTypeCode = WitnessKind.WITNESS;
        }
        else if(getIntent().getStringExtra("witnessType").equalsIgnoreCase("otherDriver")){
            witnessTypeCode = WitnessKind.OTHER_DRIVER;
        }
        else if(getIntent().getStringExtra("witnessType").equalsIgnoreCase("policeOfficer")){
            witnessTypeCode = WitnessKind.POLICE_OFFICER;
        }
        else if(getIntent().getStringExtra("witnessType").equalsIgnoreCase("ambulance")){
            witnessTypeCode = WitnessKind.AMBULANCE;
        }
        else if(getIntent().getStringExtra("witnessType").equalsIgnoreCase("fireDept")){
            witnessTypeCode = WitnessKind.FIRE_DEPT;
        }

        // Reads the isEdit extra, which defaults to false.
        this.editMode = getIntent().getBooleanExtra("isEdit", false);
        this.witnessId = getIntent().getLongExtra("witnessId", -1L);

        // Every group starts hidden, so exactly the groups chosen below become visible.
        this.witnessItems.setVisibility(View.GONE);
        this.otherDriverItems.setVisibility(View.GONE);
        this.policeItems.setVisibility(View.GONE);
        this.ambulanceItems.setVisibility(View.GONE);
        this.fireDeptItems.setVisibility(View.GONE);

        // Extras absent from the intent read as null.
        if(witnessTypeCode == WitnessKind.WITNESS){

            this.nameInput.setText(getIntent().getStringExtra("name"));
            this.addressInput.setText(getIntent().getStringExtra("address"));
            this.phoneInput.setText(getIntent().getStringExtra("phone"));
            this.emailInput.setText(getIntent().getStringExtra("email"));

            this.witnessItems.setVisibility(View.VISIBLE);
        }
        else if(witnessTypeCode == WitnessKind.OTHER_DRIVER){

            this.nameInput.setText(getIntent().getStringExtra("name"));
            this.addressInput.setText(getIntent().getStringExtra("address"));
            this.phoneInput.setText(getIntent().getStringExtra("phone"));
            this.emailInput.setText(getIntent().getStringExtra("email"));

            this.yearInput.setText(getIntent().getStringExtra("year"));
            this.makeInput.setText(getIntent().getStringExtra("make"));
            this.modelInput.setText(getIntent().getStringExtra("model"));
            this.licNumberInput.setText(getIntent().getStringExtra("licNumber"));
            this.licPlateInput.setText(getIntent().getStringExtra("licPlate"));
            this.insuranceCompanyInput.setText(getIntent().getStringExtra("insName"));
            this.policyNumberInput.setText(getIntent().getStringExtra("policyNum"));
            this.insurancePhoneInput.setText(getIntent().getStringExtra("insPhone"));

            this.witnessItems.setVisibility(View.VISIBLE);
            this.otherDriverItems.setVisibility(View.VISIBLE);
        }
        else if(witnessTypeCode == WitnessKind.POLICE_OFFICER){

            this.policeDeptInput.setText(getIntent().getStringExtra("policeDept"));
            this.officerNameInput.setText(getIntent().getStringExtra("officerName"));
            this.badgeNumInput.setText(getIntent().getStringExtra("badgeNum"));
            this.reportNumInput.setText(getIntent().getStringExtra("reportNum"));

            this.policeItems.setVisibility(View.VISIBLE);
        }
        else if(witnessTypeCode == WitnessKind.AMBULANCE){
            this.ambulanceCompInput.setText(getIntent().getStringExtra("ambulanceComp"));
            this.ambulancePhoneInput.setText(getIntent().getStringExtra("ambulancePhone"));

            this.ambulanceItems.setVisibility(View.VISIBLE);
        }
        else if(witnessTypeCode == WitnessKind.FIRE_DEPT){
            this.fireDeptInput.setText(getIntent().getStringExtra("fireDept"));
            this.fireDeptPhoneInput.setText(getIntent().getStringExtra("fireDeptPhone"));

            this.fireDeptItems.setVisibility(View.VISIBLE);
        }

        // The save button's handling lives in FormActionClickListener, which is given this
        // activity.
        this.saveButton.setOnClickListener(new FormActionClickListener(this));
    }

    /**
     * The repository's return value becomes the new accidentId and is passed back, so the caller
     * can reload using the id that holds the saved data.
     */
    protected final void saveWitness(){
        this.accidentId = this.accidentRepository.saveWitness(buildWitness());
        Intent intent = new Intent();
        intent.putExtra("accidentId", this.accidentId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same flow as saveWitness, but it stores a VehicleListing built from both the witness and the
     * other-driver inputs.
     */
    protected final void saveOtherDriver(){
        this.accidentId = this.accidentRepository.saveOtherDriver(buildOtherDriver());
        Intent intent = new Intent();
        intent.putExtra("accidentId", this.accidentId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Stores a ServerRecord built from the police inputs and returns the id the repository gives
     * back.
     */
    protected final void savePoliceOfficer(){
        this.accidentId = this.accidentRepository.savePolice(buildPoliceOfficer());
        Intent intent = new Intent();
        intent.putExtra("accidentId", this.accidentId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Stores a TimestampedEntry built from the ambulance inputs and returns the id the repository
     * gives back.
     */
    protected final void saveAmbulance(){
        this.accidentId = this.accidentRepository.saveAmbulance(buildAmbulance());
        Intent intent = new Intent();
        intent.putExtra("accidentId", this.accidentId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Stores a CodedEntry built from the fire department inputs and returns the id the repository
     * gives back.
     */
    protected final void saveFireDept(){
        this.accidentId = this.accidentRepository.saveFireDepartment(buildFireDept());
        Intent intent = new Intent();
        intent.putExtra("accidentId", this.accidentId);
        setResult(RESULT_OK, intent);
        finish();
    }


    //// UPDATES
    protected final void updateWitness(){
        // Updates ignore any repository return value and send back the accidentId the form was
        // opened with.
        this.accidentRepository.updateWitness(buildWitness());
        Intent intent = new Intent();
        intent.putExtra("accidentId", this.accidentId);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected final void updateOtherDriver(){
        // The built listing carries witnessId as its record id, so the update is aimed at the
        // record the caller named.
        this.accidentRepository.updateOtherDriver(buildOtherDriver());
        Intent intent = new Intent();
        intent.putExtra("accidentId", this.accidentId);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected final void updatePoliceOfficer(){
        // Unlike the witness update, this record carries no record id, only the accident id in its
        // timestamp.
        this.accidentRepository.updatePolice(buildPoliceOfficer());
        Intent intent = new Intent();
        intent.putExtra("accidentId", this.accidentId);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected final void updateAmbulance(){
        // The ambulance entry likewise carries only the accident id in its timestamp as an
        // identifier.
        this.accidentRepository.updateAmbulance(buildAmbulance());
        Intent intent = new Intent();
        intent.putExtra("accidentId", this.accidentId);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected final void updateFireDept(){
        // The fire department entry likewise carries only the accident id in its timestamp as an
        // identifier.
        this.accidentRepository.updateFireDepartment(buildFireDept());
        Intent intent = new Intent();
        intent.putExtra("accidentId", this.accidentId);
        setResult(RESULT_OK, intent);
        finish();
    }

    private DealerLocation buildWitness(){
        //Name = Name, City = Phone, Address = Address, PostalCode = Email
        DealerLocation location = new DealerLocation();
        // witnessId is -1 for a new record and the existing record's id when editing.
        location.setRecordId(this.witnessId);
        location.setName(this.nameInput.getText().toString());
        location.setCity(this.phoneInput.getText().toString());
        location.setAddress(this.addressInput.getText().toString());
        location.setPostalCode(this.emailInput.getText().toString());
        // The timestamp field carries the accident id, not a time.
        location.setTimestamp(this.accidentId);

        return location;
    }

    private VehicleListing buildOtherDriver(){
        //Name = name, city = phone, Address = address, PostalCode = email,
        //Timestamp = accidentId, model = year, trim = make, color = model, make = licNumber
        //vin = licPlate, price = insCompany, mileage = policyNo, stockNumber = insPhone
        VehicleListing vehicle = new VehicleListing();
        // Uses the same record id and contact-field mapping as buildWitness, then adds the vehicle
        // and insurance fields.
        vehicle.setRecordId(this.witnessId);
        vehicle.setName(this.nameInput.getText().toString());
        vehicle.setCity(this.phoneInput.getText().toString());
        vehicle.setAddress(this.addressInput.getText().toString());
        vehicle.setPostalCode(this.emailInput.getText().toString());
        vehicle.setTimestamp(this.accidentId);

        // Every value, including the year, is stored as raw input text without parsing or
        // validation.
        vehicle.setModel(this.yearInput.getText().toString());
        vehicle.setTrim(this.makeInput.getText().toString());
        vehicle.setColor(this.modelInput.getText().toString());
        vehicle.setMake(this.licNumberInput.getText().toString());
        vehicle.setVin(this.licPlateInput.getText().toString());
        vehicle.setPrice(this.insuranceCompanyInput.getText().toString());
        vehicle.setMileage(this.policyNumberInput.getText().toString());
        vehicle.setStockNumber(this.insurancePhoneInput.getText().toString());
        vehicle.setTimestamp(this.accidentId);

        return vehicle;
    }

    private ServerRecord buildPoliceOfficer(){
        //Name = DepartmentName, URL = OfficerName, Type = BadgeNumber, Code = ReportNumber
        ServerRecord policeOfficer = new ServerRecord();
        // Empty inputs are stored as empty strings; nothing here checks that any field is filled.
        policeOfficer.setName(this.policeDeptInput.getText().toString());
        policeOfficer.setUrl(this.officerNameInput.getText().toString());
        policeOfficer.setType(this.badgeNumInput.getText().toString());
        policeOfficer.setCode(this.reportNumInput.getText().toString());
        policeOfficer.setTimestamp(this.accidentId);

        return policeOfficer;
    }

    private TimestampedEntry buildAmbulance(){
        //key = ambulanceComp, value = ambulancePhone
        TimestampedEntry ambulance = new TimestampedEntry();
        // The form's inputs are read at save time, so any edits made in the prefilled text are
        // included.
        ambulance.setKey(this.ambulanceCompInput.getText().toString());
        ambulance.setValue(this.ambulancePhoneInput.getText().toString());
        ambulance.setTimestamp(this.accidentId);

        return ambulance;
    }

    private CodedEntry buildFireDept(){
        //Name = fireDepartment, Code = fireDeptPhone
        CodedEntry entry = new CodedEntry();
        // The phone number is stored in the code field; the emergency screen reads it back from
        // there.
        entry.setName(this.fireDeptInput.getText().toString());
        entry.setCode(this.fireDeptPhoneInput.getText().toString());
        entry.setTimestamp(this.accidentId);

        return entry;
    }
}
