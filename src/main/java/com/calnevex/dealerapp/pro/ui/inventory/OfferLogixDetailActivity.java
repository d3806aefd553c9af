/*
 * Shows one financing deal received from the launching screen as a scrolling list of label and
 * value rows, laid out for a loan or for a lease depending on the deal type, with the deal's
 * disclaimer and program name in a footer. The static helpers take the activity and use its
 * context field, so they depend on onCreate having run first. The refine path shows a dialog and
 * hands the typed value to a quote task. The quote path picks the identity screen or the mail
 * screen depending on whether a first name is stored, and passes both screens the same extras.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.UserPrefs;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.models.Inventory;
import com.calnevex.dealerapp.pro.logic.models.OfferLogixDeal;
import com.calnevex.dealerapp.pro.ui.IdentityActivity;
import com.calnevex.dealerapp.pro.ui.MailActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The button listeners and dialog listeners are built around this activity, and they reach its
 * fields and static helpers through it.
 */
public class OfferLogixDetailActivity extends ActionBarActivity {
    /** Context */
    Context context;

    /** Overlay View */
    LinearLayout overlay;

    /** Chosen Deal */
    OfferLogixDeal deal;

    /** Chosen Vehicle */
    Inventory vehicle;

    /** List View */
    ListView listView;

    /** Refine Button */
    Button refineButton;

    /** Quote Button */
    Button requestQuoteButton;

    /** Tracking Path */
    String trackingPath;


    /** Text View */
    TextView footerText;


    /**
     * Shows the refine dialog with a text field and recalculate / cancel buttons
     */
    static void showRefineDialog(OfferLogixDetailActivity activity) {
        // Dialog view
        View dialogView = LayoutInflater.from(activity.context).inflate(R.layout.pro_offerlogix_refine_dialog, null);
        // The builder uses activity.context, which onCreate sets, so calling this before onCreate
        // would pass a null context.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        // The inflated view is the dialog's content, and refineText comes from that same view, so
        // the recalculate listener reads whatever the user typed into it.
        builder.setView(dialogView);

        // Text Field
        EditText refineText = (EditText) dialogView.findViewById(R.id.proOfferLogixRefineDialogText);

        // Buttons
        builder.setCancelable(false).setPositiveButton(R.string.recalculate, new RecalculateDealClickListener(activity, refineText))
                .setNegativeButton(R.string.cancel, new DialogCancelListener(activity));

        // Show
        builder.create().show();
    }

    /**
     * Starts recalculating the deal with the entered value
     */
    static void recalculateDeal(OfferLogixDetailActivity activity, String value) {
        // The entered text reaches the task unparsed and only through its constructor; execute
        // itself receives an empty argument array.
        new OfferLogixQuoteTask(activity, value).execute(new Void[0]);
    }

    /**
     * Opens the quote request, asking for the user's identity first if none is stored
     */
    static void requestQuote(OfferLogixDetailActivity activity) {
        // The vehicle is read again from the "chosenVehicle" extra rather than from the vehicle
        // field, and it is forwarded under the different key "nChosenVehicle".
        Inventory chosenVehicle = (Inventory) activity.getIntent().getParcelableExtra("chosenVehicle");
        // A missing first name defaults to "", so both an absent and an empty name lead to the
        // identity screen, while a name made only of spaces counts as present and goes straight to
        // mail.
        if (UserPrefs.getFirstNameOr(activity.context, "").equalsIgnoreCase("")) {
            // No identity yet
            Intent intent = new Intent(activity.context, IdentityActivity.class);
            // Both branches put the same four extras and differ only in the target screen, so any
            // key change has to be made in both.
            intent.putExtra("typeOfMessage", "quote");
            intent.putExtra("isMainDept", true);
            intent.putExtra("offerLogixDeal", activity.deal);
            intent.putExtra("nChosenVehicle", chosenVehicle);
            activity.startActivity(intent);
        } else {
            // Straight to mail
            Intent intent = new Intent(activity.context, MailActivity.class);
            // Same extras as the identity branch, so the mail screen receives a quote message for
            // the main department along with the deal and the vehicle.
            intent.putExtra("typeOfMessage", "quote");
            intent.putExtra("isMainDept", true);
            intent.putExtra("offerLogixDeal", activity.deal);
            intent.putExtra("nChosenVehicle", chosenVehicle);
            activity.startActivity(intent);
        }
    }

    /**
     * A missing "offerLogixDeal" extra makes deal null, and the first getDealType call then throws
     * a NullPointerException, and a missing vehicle fails later in the same way.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load XML
        setContentView(R.layout.pro_offer_logix_detail_activity);

        // fix background
        getWindow().setBackgroundDrawable(null);

        // Set Context
        context = this;

        // Analytics...
        AnalyticsTracker.trackScreen(context, "Offer Logix Detail");

        // ActionBar
        ActionBarHelper.setup(OfferLogixDetailActivity.this, false, getIntent().getStringExtra("carType"));

        // Get Deal
        deal = getIntent().getParcelableExtra("offerLogixDeal");

        // Vehicle
        vehicle = getIntent().getParcelableExtra("chosenVehicle");

        // Init overlay
        overlay = (LinearLayout) findViewById(R.id.proOfferLogixDetailViewOverlay);

        // Found List View
        listView = (ListView) findViewById(R.id.proOfferLogixDetailListView);

        // Refine Button
        refineButton = (Button) findViewById(R.id.proOfferLogixRefineBtn);

        // Quote Button
        requestQuoteButton = (Button) findViewById(R.id.proOfferLogixRequestQuoteBtn);

        // Button to refine
        refineButton.setOnClickListener(new DownPaymentClickListener(this));

        // Button to quote
        requestQuoteButton.setOnClickListener(new QuoteClickListener(this));

        // Prepare data for list
        ArrayList<HashMap<String, String>> dataForList = new ArrayList<HashMap<String, String>>();

        // Get strings
        String leaseTerm = getString(R.string.lease_term_);
        // Rows are later recognised by comparing label text, ignoring case, so these localised
        // labels are kept to decide each row's format: a term of "36" becomes "36 months", a
        // mileage of "12000" becomes "12,000 miles", a mileage of "0" becomes "n/a", and other
        // rows are formatted as US currency, for example "299.5" becomes "$299.50".
        String loanTerm = getString(R.string.loan_term_);
        String maFree = getString(R.string.mileage_allowed_per_year_);
        String apr = getString(R.string.annual_percentage_rate_);
        String offerExpires = getString(R.string.offer_expires_);
        // labels and values are parallel arrays where index i of each describes one row, so they
        // must have equal lengths: 14 rows for a loan and 13 for a lease.
        String labels[], values[];

        // The comparison ignores case, and any deal type other than "loan" falls through to the
        // lease layout, while a null deal type throws.
        if (deal.getDealType().equalsIgnoreCase("loan")) {
            // The loan layout has a final payment row and an APR row but no purchase option row.
            labels = new String[]{
                    getString(R.string.payment_amount_),
                    getString(R.string.purchase_price_),
                    getString(R.string.due_at_signing_),
                    loanTerm,
                    getString(R.string.total_of_payments_),
                    getString(R.string.final_payment_),
                    getString(R.string.excess_mileage_fee_),
                    getString(R.string.security_deposit_),
                    getString(R.string.down_payment_),
                    getString(R.string.disposition_fee_),
                    getString(R.string.acquisition_fee_),
                    maFree,
                    apr,
                    offerExpires
            };
            // Must follow the label order exactly; the final payment row shows the deal's
            // residual, and a value that is not numeric in a currency or mileage row makes
            // Double.parseDouble throw a NumberFormatException.
            values = new String[]{
                    deal.getMonthlyPayment(),
                    deal.getPurchasePrice(),
                    deal.getDueAtSigning(),
                    deal.getTerm(),
                    deal.getTotalOfPayments(),
                    deal.getResidual(),
                    deal.getExcessMileageFee(),
                    deal.getSecurityDeposit(),
                    deal.getDownPayment(),
                    deal.getDispositionFee(),
                    deal.getAcquisitionFee(),
                    deal.getMileageAllowed(),
                    deal.getInterestRate(),
                    deal.getOfferExpires()
            };
        } else {
            // The lease layout leaves out the final payment and APR rows and adds a purchase
            // option row before the mileage row.
            labels = new String[]{
                    getString(R.string.payment_amount_),
                    getString(R.string.purchase_price_),
                    getString(R.string.due_at_signing_),
                    leaseTerm,
                    getString(R.string.total_of_payments_),
                    getString(R.string.excess_mileage_fee_),
                    getString(R.string.security_deposit_),
                    getString(R.string.down_payment_),
                    getString(R.string.disposition_fee_),
                    getString(R.string.acquisition_fee_),
                    getString(R.string.purchase_option_),
                    maFree,
                    offerExpires
            };
            // Matches the lease labels one for one, so inserting a row means adding it at the same
            // index in both arrays.
            values = new String[]{
                    deal.getMonthlyPayment(),
                    deal.getPurchasePrice(),
                    deal.getDueAtSigning(),
                    deal.getTerm(),
                    deal.getTotalOfPayments(),
                    deal.getExcessMileageFee(),
                    deal.getSecurityDeposit(),
                    deal.getDownPayment(),
                    deal.getDispositionFee(),
                    deal.getAcquisitionFee(),
                    deal.getPurchaseOption(),
                    deal.getMileageAllowed(),
                    deal.getOfferExpires()
            };
        }

        // Run through labels
        for (int i=0; i<labels.length; i++) {
            // Hash map
            HashMap<String, String> offerMap = new HashMap<String, String>();

            // Put
            offerMap.put("label", labels[i]);

            // Format value
            if(labels[i].equalsIgnoreCase(loanTerm) || labels[i].equalsIgnoreCase(leaseTerm)) {
                // Add months
                offerMap.put("value", values[i] + " months");
            }  else if (labels[i].equalsIgnoreCase(maFree)){
                // n/a or miles
                if(values[i].equalsIgnoreCase("0"))
                    offerMap.put("value", "n/a");
                else
                    offerMap.put("value", new DecimalFormat("#,###").format(Double.parseDouble(values[i])) + " miles");

            } else if (labels[i].equalsIgnoreCase(apr)) {
                // Add %
                offerMap.put("value", values[i] + "%");
            } else if(labels[i].equalsIgnoreCase(offerExpires) || labels[i].equalsIgnoreCase(apr)) {
                // Plain value
                offerMap.put("value", values[i]);
            } else {
                // Currency format
                offerMap.put("value", NumberFormat.getCurrencyInstance(Locale.US).format(Double.parseDouble(values[i])));
            }

            // Add to list
            dataForList.add(offerMap);
        }

        // List adapter
        SimpleAdapter listAdapter = new SimpleAdapter(
                this,
                dataForList,
                R.layout.pro_offer_logix_detail_list_item,
                new String[]{"label", "value"},
                new int[]{R.id.proOfferLogixDetailListItemLabel,R.id.proOfferLogixDetailListItemValue}
        );

        // Footer view
        LayoutInflater llinf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root gives a detached footer; it is disabled so it doesn't
        // highlight, and it is added to the list before setAdapter, which older ListView versions
        // require for footers.
        View footerView = llinf.inflate(R.layout.pro_offer_logix_footer_view, null, false);

        // Make sure there's no highlight
        footerView.setEnabled(false);

        // Text Field
        footerText = (TextView) footerView.findViewById(R.id.proOfferLogixFooterText);

        // Text
        footerText.setText(deal.getDisclaimer() + "\n\n" + deal.getProgramName());

        // Add footer
        listView.addFooterView(footerView);

        // Set adapter
        listView.setAdapter(listAdapter);

        // Tracking Path
        trackingPath = "/stock_no=" + vehicle.stock + "/vin_no=" + vehicle.vin + "/year=" + vehicle.year + "/make=" + vehicle.make + "/model=" + vehicle.model + "/program_name=" + deal.getProgramName() + "/purchase_price=" + deal.getPurchasePrice() + "/monthly_payment=" + deal.getMonthlyPayment() + "/loan_term=" + deal.getTerm();
    }
}
