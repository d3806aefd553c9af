/*
 * Collects card and billing details for the amount in the ChatItem that arrives as an intent
 * extra. onCreate fills the billing fields from UserPrefs and puts focus on the first blank field;
 * every other method relies on the fields it assigns. showConfirmDialog displays the formatted
 * amount, buildPaymentRequest copies the form text into a PaymentRequest tagged with that item's
 * message id, submitPayment starts DevCenterPaymentTask, and showTransactionResult reports the
 * outcome. saveAddress writes the non-blank address fields back to UserPrefs.
 */
package com.calnevex.dealerapp.pro.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.logic.models.ChatItem;
import com.calnevex.dealerapp.pro.logic.models.PaymentRequest;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;

public class ProPaymentCardForm extends ActionBarActivity {

    /**
     * Holds this activity as a Context for the dialogs and UserPrefs calls; assigned in onCreate.
     */
    Context c;

    ChatItem chatItem;

    /**
     * Kept in a field so code outside showConfirmDialog can reach the dialog after it is shown.
     */
    AlertDialog confirmDialog;

    EditText name;
    EditText address;
    EditText city;
    EditText state;
    EditText zipCode;
    EditText creditCardNumber;
    EditText expirationDate;
    EditText cvvNumber;
    LinearLayout paymentProgressSpinner;

    // Remembers the entered address fields for the next visit
    void saveAddress() {
        // Each field is saved only when non-blank, so clearing a field on the form leaves the
        // previously stored value in place instead of erasing it.
        if (!address.getText().toString().equalsIgnoreCase("")) {
            UserPrefs.setAddress(c, address.getText().toString());
        }
        if (!city.getText().toString().equals("")) {
            UserPrefs.setCity(c, city.getText().toString());
        }
        if (!state.getText().toString().equals("")) {
            UserPrefs.setState(c, state.getText().toString());
        }
        if (!zipCode.getText().toString().equals("")) {
            UserPrefs.setZipcode(c, zipCode.getText().toString());
        }
    }

    /**
     * Both outcomes build a dialog that cannot be cancelled, so the user must press OK, whose
     * listener is built with this activity.
     */
    void showTransactionResult(boolean approved) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        if (approved) {
            builder.setTitle("Transaction Approved!");
            builder.setMessage("Your payment was approved.  Thank you for your business");
        } else {
            builder.setTitle("Sorry");
            builder.setMessage("We seem to have had a problem processing your transaction.  Please see your service writer in person to complete the transaction.");
        }
        builder.setCancelable(false).setPositiveButton("OK", new VehicleDropOffClickListener(this));
        builder.create().show();
    }

    /**
     * Does nothing when no form field has focus, because there is then no window token to pass to
     * the input method manager.
     */
    void hideKeyboard() {
        if (getFocusedField() != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getFocusedField().getWindowToken(), 0);
        }
    }

    /**
     * Amount text comes from chatItem.amount through AppUtils.formatCurrency; the dialog cannot be
     * cancelled, so the user must choose Cancel or OK.
     */
    void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("Please Confirm");
        builder.setMessage("Would you like to charge "
                + AppUtils.formatCurrency(c, chatItem.amount) + " to your credit card?")
                .setCancelable(false)
                .setNegativeButton("Cancel", new DialogDismissListener(this))
                .setPositiveButton("OK", new PaymentFormRetryListener(this));
        confirmDialog = builder.create();
        confirmDialog.show();
    }

    void submitPayment() {
        new DevCenterPaymentTask(this).execute();
    }

    /**
     * Copies the current text of all eight fields with no checks, so blank fields become empty
     * strings in the request. The processor name is a fixed literal, and the message id ties the
     * payment to the chat item.
     */
    PaymentRequest buildPaymentRequest() {
        PaymentRequest request = new PaymentRequest();
        request.name = name.getText().toString();
        request.address = address.getText().toString();
        request.city = city.getText().toString();
        request.state = state.getText().toString();
        request.zipCode = zipCode.getText().toString();
        request.cardNumber = creditCardNumber.getText().toString();
        request.expirationDate = expirationDate.getText().toString();
        request.cvv = cvvNumber.getText().toString();
        request.paymentProcessor = "USAePay";
        request.messageId = chatItem.messageId;
        return request;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_payment_card_info);
        AnalyticsTracker.trackScreen(this, "VSM Car Payment");

        c = this;

        ActionBarHelper.setup(this, false, null);

        // Read before the fields are set up; the confirm dialog and the request both dereference
        // it.
        chatItem = getIntent().getParcelableExtra("chat_item");

        name = (EditText)findViewById(R.id.proPaymentCardName);
        address = (EditText)findViewById(R.id.proPaymentCardAddress);
        city = (EditText)findViewById(R.id.proPaymentCardCity);
        state = (EditText)findViewById(R.id.proPaymentCardState);
        zipCode = (EditText)findViewById(R.id.proPaymentCardZipCode);
        creditCardNumber = (EditText)findViewById(R.id.proPaymentCardCreditCardNumber);
        expirationDate = (EditText)findViewById(R.id.proPaymentCardExpDate);
        cvvNumber = (EditText)findViewById(R.id.proPaymentCardCVV);
        ((Button)findViewById(R.id.proPaymentCardSubmitBtn)).setOnClickListener(new ProPaymentSubmitListener(this));
        ((Button)findViewById(R.id.proPaymentCardTermsBtn)).setOnClickListener(new TermsOfServiceClickListener(this));
        paymentProgressSpinner = (LinearLayout)findViewById(R.id.proPaymentProgressSpinner);

        //Fill in the user's info to make it easier for them
        name.setText(UserPrefs.getFirstName(c) + " " + UserPrefs.getLastName(c));
        address.setText(UserPrefs.getAddress(c));
        city.setText(UserPrefs.getCity(c));
        state.setText(UserPrefs.getState(c));
        zipCode.setText(UserPrefs.getZipcode(c));

        //Change the cursor to go to wherever they need to put data in
        if(name.getText().toString().equals("")){
            name.requestFocus();
        }
        else if(address.getText().toString().equals("")){
            address.requestFocus();
        }
        else if(city.getText().toString().equals("")){
            city.requestFocus();
        }
        else if(state.getText().toString().equals("")){
            state.requestFocus();
        }
        else if(zipCode.getText().toString().equals("")){
            zipCode.requestFocus();
        }
        else if(creditCardNumber.getText().toString().equals("")){
            creditCardNumber.requestFocus();
        }

    }

    /**
     * Checks the fields in form order and returns the first one that has focus, or null when none
     * does.
     */
    final EditText getFocusedField() {
        return name.hasFocus() ? name :
               address.hasFocus() ? address :
               city.hasFocus() ? city :
               state.hasFocus() ? state :
               zipCode.hasFocus() ? zipCode :
               creditCardNumber.hasFocus() ? creditCardNumber :
               expirationDate.hasFocus() ? expirationDate :
               cvvNumber.hasFocus() ? cvvNumber : null;
    }
}
