/*
 * Checks connectivity on a worker thread while progress is shown. Back on the main thread, it asks
 * the activity to run its search when connected and hides progress otherwise. The execute
 * parameters are ignored.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.os.AsyncTask;

import com.calnevex.dealerapp.pro.logic.util.ConnectivityChecker;

public final class InventorySearchTask extends AsyncTask<Object, Void, Void>
{
	boolean searchSucceeded;
	final InventorySearchActivity activity;

	public InventorySearchTask(InventorySearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Void doInBackground(final Object... params)
	{
		// This flag is written on the worker thread and read in onPostExecute; AsyncTask orders
		// the two calls.
		searchSucceeded = ConnectivityChecker.isConnected(activity.context, true);
		
		return null;
	}
	
	@Override
	protected final void onPostExecute(final Void result)
	{
		if(searchSucceeded)
		{
			activity.performSearch();
		}
		else
		{
			activity.showProgress(false);
		}
		
		super.onPostExecute(result);
	}
	
	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		activity.showProgress(true);
	}
}
