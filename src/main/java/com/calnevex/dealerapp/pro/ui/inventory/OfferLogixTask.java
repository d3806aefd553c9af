/*
 * Fetches payment offers for the current vehicle and reveals the offer banner when a positive
 * payment is found. onPreExecute builds the quote URL on the UI thread from the dealer's source
 * list and the vehicle's VIN. doInBackground creates a DealFeedLoader for that URL. onPostExecute
 * fades the banner in, shows the payment text and stores the deals for
 * OfferLogixButtonClickListener.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.api.DealFeedLoader;

final class OfferLogixTask extends AsyncTask
{

    DealFeedLoader loader;
    String source;
    String vin;
    String url;
    final InventoryDetailFragment fragment;

    OfferLogixTask(InventoryDetailFragment inventorydetailfragment)
    {
        super();
        fragment = inventorydetailfragment;
    }

    @Override
    protected final Object doInBackground(Object[] aobj)
    {
        Thread.currentThread().setName("InventoryDetailFragment - setupOfferLogixView (AsyncTask)");
        loader = new DealFeedLoader(url);
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        // The banner stays hidden unless the payment text parses to a number above zero: "0" keeps
        // it hidden, while "199" shows "Payments starting at $199!".
        if (loader != null && loader.getPaymentText() != null && Double.parseDouble(loader.getPaymentText()) > 0.0D)
        {
            Animation animation = AnimationUtils.loadAnimation(fragment.context, R.anim.fade_in_anim);
            fragment.offerLogixLayout.startAnimation(animation);
            fragment.offerLogixLayout.setVisibility(View.VISIBLE);
            fragment.offerLogixText.setText("Payments starting at $" + loader.getPaymentText() + "!");
            fragment.offerLogixDeals = loader.getDeals();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        // Sources list holds the new-vehicle source first and the used-vehicle source second
        String[] sources = fragment.dealer.offerLogixSources.split(",");
        // A single source serves every vehicle; with two sources, "A,B" gives A for a new vehicle
        // and B for a used one.
        if (sources.length == 1)
        {
            source = sources[0];
        } else
        if (fragment.vehicle.newUsed.equals("new") && sources.length > 1)
        {
            source = sources[0];
        } else
        if (fragment.vehicle.newUsed.equals("used") && sources.length > 1)
        {
            source = sources[1];
        }
        vin = fragment.vehicle.vin;
        // If there are several sources and newUsed is neither "new" nor "used", source is still
        // null and becomes the text "null" in the URL.
        url = "http://www.leaseasp.com/quote/SVCQuoteInfo.php?Source=" + source + "&VIN=" + vin + "&Type=xml";
        Log.d("TEST", url);
    }
}
