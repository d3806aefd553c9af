/*
 * Shows one step of the inventory search as a multi-select list. onActivityCreated finds the list
 * view and attaches the back-key listener. Each onResume takes the activity's search data, shows
 * progress, builds a fresh adapter and starts an InventoryListLoadTask. That task fills the
 * adapter and decides whether the list is shown.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.InventorySearchData;
import com.calnevex.dealerapp.pro.logic.adapters.InventorySearchAdapter;
import com.calnevex.dealerapp.pro.logic.util.SearchHelper;

import java.net.MalformedURLException;
import java.net.URL;

public final class InventorySearchListFragment extends Fragment {
	InventorySearchAdapter adapter;
	InventorySearchData searchData;
	ListView listView;
	InventorySearchActivity activity;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState)
	{
		// No container means there is nowhere to attach the view, so none is inflated.
		return (container == null) ? null : inflater.inflate(R.layout.pro_inventory_search_fragment,
				container, false);
	}
	
	@Override
	public final void onActivityCreated(final Bundle bundle) {
		super.onCreate(bundle);
		
		listView = (ListView) this.getActivity().findViewById(R.id.proInventorySearchListView);
		// The root view must be focusable in touch mode to receive key events; without this the
		// back-key listener would never be called.
		this.getView().setFocusableInTouchMode(true);
		this.getView().setOnKeyListener(new BackKeyListener(this));
	}
	
	@Override
	public final void onResume()
	{	
		activity = (InventorySearchActivity) this.getActivity();
		searchData = activity.searchData;
		activity.showProgress(true);
		// A new adapter on every resume means returning to this step reloads its choices from the
		// current query.
		adapter = new InventorySearchAdapter(this.getActivity());
		
		try
		{
			// java.net.URL does not encode spaces, so they are replaced with %20 before parsing. A
			// malformed URL is only printed, and no load task starts.
			URL url =
					new URL(SearchHelper.buildSearchFieldsUrl(this.getActivity(),
								  				  			  searchData.buildQuery(false)
								  				  	 ).replaceAll(" ", "%20"));
			new InventoryListLoadTask(this).execute(searchData, url);
		}
		catch(MalformedURLException exception)
		{
			exception.printStackTrace();
		}
		
		super.onResume();
	}
}
