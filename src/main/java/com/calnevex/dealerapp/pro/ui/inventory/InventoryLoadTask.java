/*
 * Reads the dealer's configured detail-screen action buttons off the UI thread and then has the
 * fragment build them. The array is stored on the fragment before the build call, because
 * ActionButtonClickListener later indexes that array by each button layout's id.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.os.AsyncTask;

import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.models.Address;

final class InventoryLoadTask extends AsyncTask
{

    Address[] buttons;
    final InventoryDetailFragment fragment;

    InventoryLoadTask(InventoryDetailFragment inventorydetailfragment)
    {
        super();
        fragment = inventorydetailfragment;
    }

    @Override
    protected final Object doInBackground(Object[] aobj)
    {
        Thread.currentThread().setName("InventoryDetailFragment - GetInventoryButtonOrder (AsyncTask)");
        buttons = DealerStore.getButtons(fragment.context);
        // The return value is never read; onPostExecute uses the buttons field instead.
        return Boolean.valueOf(true);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        fragment.detailButtons = buttons;
        InventoryDetailFragment.buildDetailButtons(fragment, fragment.rootView);
    }
}
