/*
 * Robolectric tests that follow the Civic from the inventory detail into its list of lease and
 * loan deals, then into one deal's detail and the down-payment dialog. Each test compares a whole
 * screen with a single string. openDeal walks inventory, detail, deal list and row. deals and rows
 * read the list adapters and join their rows, skipping the adapter's last item because it is the
 * footer. refine drives the dialog that asks for a down payment.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevex.dealerapp.Host;
import com.calnevex.dealerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class OfferLogixTest {
    /** The deals the quote stand-in computes for the used 2022 Civic (price $24,295, 21,640 miles, $1,500 down). */
    static final String USED_DISCLOSURE = "Estimated payments for well-qualified buyers on pre-owned vehicles, before taxes,"
            + " title and registration. Residual values are lowered for the vehicle's mileage. Subject to credit approval;"
            + " see dealer for details.";
    /**
     * Written in the format deals() builds: a group header stands alone, and a deal row gives its
     * term and payment. The 36-month lease payment is the same amount the detail page shows as its
     * starting payment.
     */
    static final String CIVIC_DEALS = "Lease(Closed End) | 36 months $376.20 | Finance | 48 months $540.48 | 60 months $451.26";

    @Test
    public void aVehiclesDetailShowsItsStartingPaymentAndOpensItsLeaseAndLoanDeals() throws Exception {
        InventoryFragmentStatePager detail = InventoryTest.openDetail(InventoryTest.openInventory(), "civic", 0);
        View page = InventoryTest.currentPage(detail);
        assertEquals(View.VISIBLE, page.findViewById(R.id.inventoryDetailOfferLogixLayout).getVisibility());
        assertEquals("Payments starting at $376.20!", InventoryTest.texts(page, R.id.inventoryDetailOfferLogixText));

        // The whole offer layout is the tap target, not only its text.
        page.findViewById(R.id.inventoryDetailOfferLogixLayout).performClick();
        OfferLogixListActivity deals = Host.open(Host.nextStarted(1000));
        assertEquals("2022 Civic", InventoryTest.title(deals));
        assertEquals(CIVIC_DEALS, deals(deals));
        ListView list = (ListView) deals.findViewById(R.id.proOfferLogixListActivityList);
        // The last adapter item is the footer. Passing null as the convertView builds a fresh view
        // to read it from.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(USED_DISCLOSURE, InventoryTest.texts(footer, R.id.proOfferLogixFooterText));
    }

    @Test
    public void aDealShowsItsPaymentPriceDueAtSigningTermFeesAprExpiryAndDisclaimer() throws Exception {
        // Position 4 is the 60-month loan: 0 is the lease header, 1 the 36-month lease, 2 the
        // Finance header, 3 the 48-month loan and 4 the 60-month loan.
        OfferLogixDetailActivity deal = openDeal(4);
        assertEquals("2022 Civic", InventoryTest.title(deal));
        Calendar expiry = Calendar.getInstance();
        // The expected expiry is the last day of the current month, computed when the test runs so
        // the assertion holds on any day.
        expiry.set(Calendar.DAY_OF_MONTH, expiry.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The figures agree: 59 × $451.26 = $26,624.34, and adding the final $451.35 gives the
        // $27,075.69 total. Due at signing equals the $1,500 down payment. The date uses Locale.US
        // month/day/four-digit year.
        assertEquals("Payment Amount: $451.26\nPurchase Price: $24,295.00\nDue at Signing: $1,500.00\nLoan Term: 60 months\n"
                + "Total of Payments: $27,075.69\nFinal Payment: $451.35\nExcess Mileage Fee: $0.00\nSecurity Deposit: $0.00\n"
                + "Down Payment: $1,500.00\nDisposition Fee: $0.00\nAcquisition Fee: $0.00\nMileage Allowed Per Year: n/a\n"
                + "Annual Percentage Rate: 6.99%\nOffer Expires: " + String.format(Locale.US, "%1$tm/%1$td/%1$tY", expiry) + "\n"
                + USED_DISCLOSURE + "\n\nCalnevex Pre-Owned Financing", rows(deal));
    }

    @Test
    public void aNewDownPaymentRecalculatesTheDeals_anEmptyOrNonNumericOneIsRefused() throws Exception {
        // Position 1 is the 36-month lease. A successful recalculation starts a new list activity
        // instead of updating this one.
        OfferLogixDetailActivity deal = openDeal(1);
        refine(deal, "5000");
        OfferLogixListActivity recalculated = Host.open(Host.nextStarted(3000));
        assertEquals("Lease(Closed End) | 36 months $271.27 | Finance | 48 months $457.49 | 60 months $381.97", deals(recalculated));

        // An empty value and a non-numeric one both end in the same error dialog. No activity
        // starts, and the loading overlay is hidden again.
        for (String refused : new String[] {"", "abc"}) {
            refine(deal, refused);
            // Lets any pending work run, so that the check for no started activity is meaningful.
            Host.run(1500);
            assertNull(Host.nextStarted(100));
            AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Error: Cannot calculate payments with this value.",
                    shadowOf(error).getTitle() + ": " + shadowOf(error).getMessage());
            assertEquals(View.GONE, deal.overlay.getVisibility());
            // Closes the error before the next value is tried.
            error.dismiss();
        }
    }

    /** Taps "Change Down Payment", enters a down payment and taps "Recalculate". */
    static void refine(OfferLogixDetailActivity deal, String downPayment) throws Exception {
        Host.tap(deal, "Change Down Payment");
        // The dialog is read right after the tap, so the tap must show it at once.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.proOfferLogixRefineDialogText)).setText(downPayment);
        // The positive button is "Recalculate".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** From the start to the detail of the deal at a position of the Civic's deal list. */
    static OfferLogixDetailActivity openDeal(int position) throws Exception {
        InventoryFragmentStatePager detail = InventoryTest.openDetail(InventoryTest.openInventory(), "civic", 0);
        InventoryTest.currentPage(detail).findViewById(R.id.inventoryDetailOfferLogixLayout).performClick();
        OfferLogixListActivity deals = Host.open(Host.nextStarted(1000));
        ListView list = (ListView) deals.findViewById(R.id.proOfferLogixListActivityList);
        // getChildAt(position) only returns a view if that row is laid out as a child of the list.
        // The position doubles as the item id.
        list.performItemClick(list.getChildAt(position), position, position);
        return Host.open(Host.nextStarted(1000));
    }

    /** The deal list's rows: group headers, and each deal's term and payment. */
    static String deals(OfferLogixListActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.proOfferLogixListActivityList);
        StringBuilder rows = new StringBuilder();
        // Stops before the last item, which is the footer.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView header = (TextView) row.findViewById(R.id.proOfferLogixListItemDivider);
            // A visible divider marks a header row, and only its text is taken. Otherwise texts
            // joins the row's views with " | ", which is replaced by a space so a row reads e.g.
            // "36 months $376.20".
            rows.append(i > 0 ? " | " : "").append(header.getVisibility() == View.VISIBLE ? header.getText()
                    : InventoryTest.texts(row, R.id.proOfferLogixListItemLoanType).replace(" | ", " ") + " "
                    + InventoryTest.texts(row, R.id.proOfferLogixListItemPayment));
        }
        return rows.toString();
    }

    /** The deal detail's label and value rows, one a line, then its footer. */
    static String rows(OfferLogixDetailActivity activity) {
        // The activity's list view and footer are read as fields.
        ListAdapter adapter = activity.listView.getAdapter();
        StringBuilder rows = new StringBuilder();
        // The last item is skipped here too. The footer text is appended after the loop instead.
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            rows.append(InventoryTest.texts(adapter.getView(i, null, activity.listView), R.id.proOfferLogixDetailListItemLabel,
                    R.id.proOfferLogixDetailListItemValue).replace(" | ", " ")).append('\n');
        }
        return rows.append(activity.footerText.getText()).toString();
    }
}
