/*
 * Finishes a background search-fields load for the list fragment. It stores the returned search
 * data on the fragment and the activity, and fills the adapter with the choices for the current
 * search type. It then either moves on when there is nothing to choose or shows the list in
 * multiple-choice mode.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.widget.AbsListView;

import com.calnevex.dealerapp.pro.data.xml.InventorySearchData;
import com.calnevex.dealerapp.pro.logic.api.InventorySearchTask;

final class InventoryListLoadTask extends InventorySearchTask
{
	final InventorySearchListFragment fragment;
	
	InventoryListLoadTask(InventorySearchListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final void onPostExecute(final InventorySearchData searchData)
	{
		super.onPostExecute(searchData);
		// The fragment and the activity must hold the same object, so the back-key listener and
		// the activity's next step see one search state.
		fragment.searchData = searchData;
		fragment.activity.searchData = searchData;
		
		// Each search type selects its own list of choices; a type with no case here leaves the
		// adapter's items unchanged.
		switch(fragment.searchData.getType())
		{
			 case LOCATION:
			 {
				 fragment.adapter.setItems(fragment.searchData.getItems());
	
				 break;
			 }
			 case MAKE:
			 {
				 fragment.adapter.setItems(fragment.searchData.getSortedMakes());
				 
				 break;
			 }
			 case MODEL:
			 {
				 fragment.adapter.setItems(fragment.searchData.getModelChoices());
				 
				 break;
			 }
			 case NEWUSED:
			 {
				 fragment.adapter.setItems(fragment.searchData.getTypeChoices());
				 
				 break;
			 }
			 case STYLE:
			 {
				 fragment.adapter.setItems(fragment.searchData.getStyleChoices());
				 
				 break;
			 }
			 case YEAR:
			 {
				 fragment.adapter.setItems(fragment.searchData.getYearChoices());
				 
				 break;
			 }
		 }
		
		// With two or fewer entries while a search is pending, there is no real choice. For
		// example, a count of 2 calls showNextStep, and this branch never attaches the list or
		// hides progress.
		if(fragment.adapter.getCount() <= 2
			 && fragment.searchData.isPendingSearch())
		{
			fragment.activity.showNextStep();
		}
		else
		{
			// The ready flag is cleared here; the back-key listener sets it again when filters
			// exist.
			fragment.searchData.setReady(false);
			fragment.listView.setAdapter(fragment.adapter);
			fragment.listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
			fragment.activity.showProgress(false);
		}
	}
}
