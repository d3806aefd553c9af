package com.calnevex.dealerapp.pro.ui.inventory;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.adapters.OfferLogixAdapter;
import com.calnevex.dealerapp.pro.logic.util.ActionBarHelper;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.models.Inventory;
import com.calnevex.dealerapp.pro.logic.models.OfferLogixDeal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists deals sorted and grouped, with a header row before each group. Expects "dealsArray" and
 * "chosenVehicle" extras.
 */
public class OfferLogixListActivity extends ActionBarActivity {
    /** Context */
    Context context;

    /** List View */
    ListView dealList;

    /** Chosen Vehicle */
    Inventory vehicle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // load XML
        setContentView(R.layout.pro_offer_logix_list_activity);

        // Set Context
        context = this;

        // Analytics...
        AnalyticsTracker.trackScreen(context, "Offer Logix List");

        // fix background
        getWindow().setBackgroundDrawable(null);

        // Get List View
        dealList = (ListView) findViewById(R.id.proOfferLogixListActivityList);

        // ActionBar
        ActionBarHelper.setup(OfferLogixListActivity.this, false,  getIntent().getStringExtra("carType"));

        // Get deals array (Unsorted)
        Parcelable[] parcelableDeals = getIntent().getParcelableArrayExtra("dealsArray");

        // Vehicle
        vehicle = getIntent().getParcelableExtra("chosenVehicle");

        // Array of Lease deals
        OfferLogixDeal[] unsortedDeals = new OfferLogixDeal[parcelableDeals.length];
        // The extra comes back as a Parcelable[], which cannot be cast to OfferLogixDeal[] as a
        // whole, so each element is cast one by one.
        for(int i=0; i<parcelableDeals.length; i++) {
            unsortedDeals[i] = (OfferLogixDeal) parcelableDeals[i];
        }

        // Sort deals list
        Arrays.sort(unsortedDeals);

        // Headers
        List<String> headers = new ArrayList<String>();
        // Headers keep the order in which group names first appear after sorting, each name once.
        for (int i=0; i<unsortedDeals.length; i++) {
            if(!headers.contains(unsortedDeals[i].getGroupName())) {
                headers.add(unsortedDeals[i].getGroupName());
            }
        }

        // Deals array
        final OfferLogixDeal dealsArray[] = groupDeals(unsortedDeals, headers);

        // New deals array
        OfferLogixDeal sortedDeals[] = new OfferLogixDeal[dealsArray.length+headers.size()];
        // Counts headers placed so far, so i - sortedIterator is the index of the next deal. For
        // example, deals A1, A2, B1 give [A, A1, A2, B, B1]: five rows from three deals and two
        // headers. The adapter and click listener both index this array, so header rows keep their
        // positions aligned.
        int sortedIterator = 0;

        // Process groups
        for(int i=0; i<sortedDeals.length; i++) {
            // Check for header
            if(sortedIterator < headers.size() && dealsArray[i-sortedIterator].getGroupName().equalsIgnoreCase(headers.get(sortedIterator))) {
                // Add item
                sortedDeals[i] = new OfferLogixDeal();

                // Header item only carries the group name
                sortedDeals[i].setGroupName(headers.get(sortedIterator));

                // Adjust iterators
                if(sortedIterator < headers.size()) {
                    sortedIterator++;
                }
            } else {
                // Add item
                sortedDeals[i] = dealsArray[i-sortedIterator];
            }
        }

        // Adapter
        OfferLogixAdapter offerLogixAdapter = new OfferLogixAdapter(OfferLogixListActivity.this, sortedDeals);

        // Footer view
        LayoutInflater llinf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = llinf.inflate(R.layout.pro_offer_logix_footer_view, null, false);

        // Make sure there's no highlight
        footerView.setEnabled(false);

        // Text Field
        TextView footerText = (TextView) footerView.findViewById(R.id.proOfferLogixFooterText);

        // Text
        if (sortedDeals.length > 1) {
            // Index 0 is always a header, so index 1 is the first real deal and only its
            // disclaimer is shown. With no deals the footer stays blank.
            footerText.setText(sortedDeals[1].getDisclaimer());
        }

        // Add footer
        dealList.addFooterView(footerView, null, false);

        // Add the adapter
        dealList.setAdapter(offerLogixAdapter);

        // Item click
        dealList.setOnItemClickListener(new OfferLogixDealClickListener(this, sortedDeals));
    }

    /**
     * Groups deals together so their deal groups aren't messed up in list view
     *
     * @param unsortedDeals Unsorted list of deals
     * @param headers List of deal headers
     *
     * @return Grouped up deals array
     *
     * */
    private static OfferLogixDeal[] groupDeals(OfferLogixDeal[] unsortedDeals, List<String> headers) {
        // Collects each header's deals in header order, matching names ignoring case and keeping
        // sorted order within a group. This lets the insert loop find each group contiguous.
        List<OfferLogixDeal> newDeals = new ArrayList<OfferLogixDeal>(unsortedDeals.length);

        // Order deals for list view...
        for (int i=0; i<headers.size(); i++){
            // Deal check
            for (int j=0; j<unsortedDeals.length; j++) {
                // Check for deal
                if(unsortedDeals[j].getGroupName().equalsIgnoreCase(headers.get(i))) {
                    // Add the deal
                    newDeals.add(unsortedDeals[j]);
                }
            }
        }

        return newDeals.toArray(new OfferLogixDeal[newDeals.size()]);
    }
}
