/*
 * Builds the inventory search screen: a column of filter rows (location, new/used, year, make,
 * model, style, price), a free-text box, a search button and a favorites row, over a composited
 * background image. Each filter row opens InventorySearchActivity through
 * SearchOptionClickListener with request code 42, and onActivityResult takes back the edited
 * InventorySearchData, redraws the row labels and decides whether the styles row shows. The search
 * button and the keyboard action both start SearchTask with the query built from the shared
 * searchData. Views are looked up in onActivityCreated, so the helpers that touch them depend on
 * that method having run first.
 */
package com.calnevex.dealerapp.pro.ui.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.FavoritesDao;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.data.xml.ImageResources;
import com.calnevex.dealerapp.pro.data.xml.InventorySearchData;
import com.calnevex.dealerapp.pro.logic.FilterField;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.BitmapUtils;
import com.calnevex.dealerapp.pro.logic.util.ConfigListMatcher;
import com.calnevex.dealerapp.pro.logic.util.Dialogs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class InventoryFragment extends Fragment {

	EditText searchEditText;
	/**
	 * Copied from the dealer store's saved search when one exists; stays empty otherwise.
	 */
	String savedSearch = "";
	/**
	 * Incremented when the location row shows, then overwritten in configureDividers with the
	 * number of visible filters from the dealer store.
	 */
	int optionCount = 0;
	/**
	 * Shared with the listeners and SearchTask, which read it through this field; onActivityResult
	 * replaces it with the copy returned by InventorySearchActivity.
	 */
	InventorySearchData searchData;
	String[] optionLabels;
	LinearLayout optionsLayout, locationsLayout, newAndUsedLayout;
	LinearLayout makesLayout, modelsLayout, yearsLayout;
	LinearLayout stylesLayout, priceLayout, favoritesLayout;
	TextView locationsText, newAndUsedText, makesText;
	TextView modelsText, yearsText, stylesText, priceText;
	RelativeLayout progressLayout;
	Button searchButton;
	View stylesDivider;
	ImageView backgroundImage;
	/**
	 * Raw list of saved favorites, reloaded by refreshFavorites; FavoritesClickListener reads only
	 * its size.
	 */
	ArrayList favorites = new ArrayList();

	/**
	 * The host activity, set in onActivityCreated; the listeners use it for analytics and intents.
	 */
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Without a container there is nothing to attach a view to, so no view is inflated.
		if (container == null) {
			return null;
		}

		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.pro_inventory_activity, container, false);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();

		searchData = InventorySearchData.getInstance(context);
		// The instance is reset here, before the location choices are set and the labels are first
		// drawn from it.
		searchData.reset();

		// Needed so onCreateOptionsMenu is called for this fragment.
		setHasOptionsMenu(true);

		// Views are found through the activity, which works because the fragment's inflated view
		// is already attached when onActivityCreated runs.
		optionsLayout = (LinearLayout) getActivity().findViewById(R.id.inventoryFragmentOptions);
		locationsLayout = (LinearLayout) getActivity().findViewById(R.id.inventoryFragmentLocations);
		newAndUsedLayout = (LinearLayout) getActivity().findViewById(R.id.inventoryFragmentNewAndUsed);
		makesLayout = (LinearLayout) getActivity().findViewById(R.id.inventoryFragmentMakes);
		modelsLayout = (LinearLayout) getActivity().findViewById(R.id.inventoryFragmentModels);
		yearsLayout = (LinearLayout) getActivity().findViewById(R.id.inventoryFragmentYears);
		stylesLayout = (LinearLayout) getActivity().findViewById(R.id.inventoryFragmentStyles);
		priceLayout = (LinearLayout) getActivity().findViewById(R.id.inventoryFragmentPrice);
		favoritesLayout = (LinearLayout) getActivity().findViewById(R.id.inventoryFragmentFavorites);
		locationsText = (TextView) getActivity().findViewById(R.id.inventoryFragmentLocationsText);
		newAndUsedText = (TextView) getActivity().findViewById(R.id.inventoryFragmentNewAndUsedText);
		makesText = (TextView) getActivity().findViewById(R.id.inventoryFragmentMakesText);
		modelsText = (TextView) getActivity().findViewById(R.id.inventoryFragmentModelsText);
		yearsText = (TextView) getActivity().findViewById(R.id.inventoryFragmentYearsText);
		stylesText = (TextView) getActivity().findViewById(R.id.inventoryFragmentStylesText);
		priceText = (TextView) getActivity().findViewById(R.id.inventoryFragmentPriceText);
		searchButton = (Button) getActivity().findViewById(R.id.inventoryFragmentSearchNow);
		progressLayout = (RelativeLayout) getActivity().findViewById(R.id.inventoryFragmentProgressBarLayout);
		searchEditText = (EditText) getActivity().findViewById(R.id.inventoryFragmentTextSearch);

		String primaryColorString = DealerStore.getCurrent(context).getPrimaryColor();
		// Below API 16 View.setBackground does not exist, so a flat primary colour is used instead
		// of a state drawable.
		if (android.os.Build.VERSION.SDK_INT < 16) {
			searchButton.setBackgroundColor(Color.parseColor(primaryColorString));
		} else {
			// Insert an alpha value after the leading '#' of the colour string
			String pressedColor = new StringBuilder(primaryColorString.trim()).insert(1, "99").toString();
			// For example "#1A2B3C" becomes "#551A2B3C", which Color.parseColor reads as ARGB with
			// alpha 0x55; a colour string that already has eight digits would grow to ten and fail
			// to parse.
			String unpressedColor = new StringBuilder(primaryColorString.trim()).insert(1, "55").toString();

			// The state_pressed entry is added first; the empty state set matches every state, so
			// it must come last or the pressed entry would never be picked.
			StateListDrawable states = new StateListDrawable();
			states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor(unpressedColor)));
			states.addState(new int[]{}, new ColorDrawable(Color.parseColor(pressedColor)));
			searchButton.setBackground(states);
		}

		// Each filter row gets its own listener carrying the field it edits.
		locationsLayout.setOnClickListener(createOptionListener(FilterField.LOCATION));
		newAndUsedLayout.setOnClickListener(createOptionListener(FilterField.NEWUSED));
		makesLayout.setOnClickListener(createOptionListener(FilterField.MAKE));
		modelsLayout.setOnClickListener(createOptionListener(FilterField.MODEL));
		yearsLayout.setOnClickListener(createOptionListener(FilterField.YEAR));
		stylesLayout.setOnClickListener(createOptionListener(FilterField.STYLE));
		priceLayout.setOnClickListener(createOptionListener(FilterField.PRICE));

		searchButton.setOnClickListener(new SearchClickListener(this));

		searchEditText.addTextChangedListener(new SearchTextWatcher(this));

		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));

		// Needs the layouts found above; hides the rows the dealer does not show before any labels
		// are set.
		configureDividers();

		// Location choices come from the current dealer store, so the location label reflects them
		// when updateSearchLabels runs next.
		searchData.setFilterChoices(FilterField.LOCATION, DealerStore.getCurrent(context).locations);

		updateSearchLabels();

		optionLabels = new String[6];

		if (DealerStore.getCurrent(getActivity()).savedSearch != null) {
			savedSearch = DealerStore.getCurrent(getActivity()).savedSearch;
		}

		// Unlike the lookups above, the background is found in the fragment's own view.
		backgroundImage = (ImageView) getView().findViewById(R.id.inventoryBg);

		// Must follow the favoritesLayout lookup above, since it sets that row's visibility.
		refreshFavorites();

		// The loaded background and the background-or-placeholder bitmap are merged by
		// BitmapUtils.combine into the single image shown.
		Bitmap background = ImageResources.loadBackground(getActivity());
		Bitmap placeHolderBitmap = ImageResources.loadBackgroundOrPlaceholder(context);
		Bitmap bm = BitmapUtils.combine(context, background, placeHolderBitmap);

		backgroundImage.setImageBitmap(bm);
	}

	@Override
	public void onResume() {
		// Reloads favorites so a favorite added or removed on another screen changes the row when
		// the user comes back.
		refreshFavorites();

		// Logs the name of every live thread under the "Threads" tag, adding isAlive for four
		// named AsyncTask threads; nothing here changes state.
		Map<Thread, StackTraceElement[]> stackTraces = Thread.getAllStackTraces();

		Iterator iter = stackTraces.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Thread, StackTraceElement[]> entry = (Entry<Thread, StackTraceElement[]>) iter
					.next();

			String threadName = entry.getKey().getName();

			if (threadName
					.equalsIgnoreCase("InventorySearchActivity - ParseSearchOptions (AsyncTask)")) {
				Log.d("Threads", "InventorySearchActivity - ParseSearchOptions (AsyncTask) isAlive: " + entry.getKey().isAlive());
			} else if (threadName
					.equalsIgnoreCase("InventoryDetailFragment - GetInventoryButtonOrder (AsyncTask)")) {
				Log.d("Threads", "InventoryDetailFragment - GetInventoryButtonOrder (AsyncTask) isAlive: " + entry.getKey().isAlive());
			} else if (threadName
					.equalsIgnoreCase("InventorySearchActivity - NextSearchAsync (AsyncTask)")) {
				Log.d("Threads", "InventorySearchActivity - NextSearchAsync (AsyncTask) isAlive: " + entry.getKey().isAlive());
			} else if (threadName
					.equalsIgnoreCase("ToolkitFragment - cleanCache (AsyncTask)")) {
				Log.d("Threads", "ToolkitFragment - cleanCache (AsyncTask) isAlive: " + entry.getKey().isAlive());
			} else {
				Log.d("Threads", entry.getKey().getName());
			}
		}
		super.onResume();
	}

	/**
	 * The listener keeps a reference to this fragment and reads its searchData when tapped.
	 */
	private View.OnClickListener createOptionListener(FilterField step) {
		return new SearchOptionClickListener(this, step);
	}

	/**
	 * Hides the divider and row of each filter the dealer does not show and records how many
	 * filters are visible.
	 */
	private void configureDividers() {
		View locationsDivider = getActivity().findViewById(R.id.inventoryFragmentLocationDivider);
		View newAndUsedDivider = getActivity().findViewById(R.id.inventoryFragmentNewAndUsedDivider);
		View yearsDivider = getActivity().findViewById(R.id.inventoryFragmentYearsDivider);
		View makesDivider = getActivity().findViewById(R.id.inventoryFragmentMakesDivider);
		View modelsDivider = getActivity().findViewById(R.id.inventoryFragmentModelsDivider);
		View priceDivider = getActivity().findViewById(R.id.inventoryFragmentPriceDivider);
		stylesDivider = getActivity().findViewById(R.id.inventoryFragmentStylesDivider);

		List<String> locations = DealerStore.getFilteredNames(context);
		// With one or no filtered location names there is nothing to choose, so the location row
		// and divider are hidden.
		if (locations.size() <= 1) {
			locationsDivider.setVisibility(View.GONE);
			locationsLayout.setVisibility(View.GONE);
		} else {
			optionCount++;
		}

		FilterField[] stepOrder = searchOptionOrder();
		FilterField[] visibleSearchOptions = DealerStore.getCurrent(context).getVisibleFilters();
		optionCount = visibleSearchOptions.length;
		// All six start hidden, one flag per position of searchOptionOrder.
		boolean[] hideOptions = new boolean[]{true, true, true, true, true, true};
		FilterField[] searchOptions = searchOptionOrder();

		// Each field in the dealer's visible list clears the flag at its position; for example
		// visible {MAKE, PRICE} clears positions 2 and 5, leaving NEWUSED, YEAR, MODEL and STYLE
		// hidden, and a visible LOCATION matches nothing here.
		for (FilterField visibleOption : visibleSearchOptions) {
			for (int i = 0; i < 6; i++) {
				if (visibleOption == searchOptions[i]) {
					hideOptions[i] = false;
				}
			}
		}

		for (int i = 0; i < 6; i++) {
			if (!hideOptions[i])
				continue;

			// stepOrder holds the same order as searchOptions, so index i names the field whose
			// flag was checked.
			switch (stepOrder[i]) {
				case NEWUSED:
					newAndUsedDivider.setVisibility(View.GONE);
					newAndUsedLayout.setVisibility(View.GONE);
					break;
				case MAKE:
					makesDivider.setVisibility(View.GONE);
					makesLayout.setVisibility(View.GONE);
					break;
				case MODEL:
					modelsDivider.setVisibility(View.GONE);
					modelsLayout.setVisibility(View.GONE);
					break;
				case YEAR:
					yearsDivider.setVisibility(View.GONE);
					yearsLayout.setVisibility(View.GONE);
					break;
				case STYLE:
					hideStylesOption();
					break;
				case PRICE:
					priceDivider.setVisibility(View.GONE);
					priceLayout.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}

	}

	@Override
	public void onStart() {
		// Reports the screen view each time the fragment starts, before the superclass call.
		AnalyticsTracker.trackScreen(getActivity(), "Inventory");
		super.onStart();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results from the search options screen, started with request code 42 by
		// SearchOptionClickListener, are handled; a cancelled result keeps the current searchData.
		if (requestCode == 42) {
			if (resultCode == Activity.RESULT_OK) {
				// The returned copy replaces the shared searchData, so the listeners read it from
				// now on; the context is set on it again before its labels are read.
				searchData = (InventorySearchData) data
						.getParcelableExtra("searchData");
				searchData.setContext(context);

				updateSearchLabels();

				// Styles show only when the returned data has at least one style choice and the
				// dealer store does not hide STYLE; otherwise the row and divider are hidden.
				if (searchData.getStyleChoices() != null
						&& searchData.getStyleChoices().size() > 0) {
					if (DealerStore.getCurrent(context)
							.isHidden(FilterField.STYLE)) {
						stylesDivider.setVisibility(View.GONE);
						stylesLayout.setVisibility(View.GONE);
					} else {
						stylesDivider.setVisibility(View.VISIBLE);
						stylesLayout.setVisibility(View.VISIBLE);
					}
				} else {
					hideStylesOption();
				}
			}
		}
	}

	/**
	 * Pulls every row label and the button text from searchData; called after initial setup and
	 * after each returned search.
	 */
	private void updateSearchLabels() {
		locationsText.setText(searchData.getLocationsLabel());
		newAndUsedText.setText(searchData.getTypesLabel());
		makesText.setText(searchData.getMakesLabel());
		modelsText.setText(searchData.getModelsLabel());
		yearsText.setText(searchData.getYearsLabel());
		stylesText.setText(searchData.getStylesLabel());
		priceText.setText(searchData.getPriceLabel());

		searchButton.setText(searchData.getBrowseLabel());
	}

	private void hideStylesOption() {
		stylesDivider.setVisibility(View.GONE);
		stylesLayout.setVisibility(View.GONE);
	}

	/**
	 * Opens the favorites database, reads every favorite and closes it again on each call; the row
	 * shows only when at least one favorite exists, and a new FavoritesClickListener is attached
	 * each time.
	 */
	private void refreshFavorites() {
		FavoritesDao datasource = new FavoritesDao(getActivity());
		datasource.open();
		favorites = datasource.getAllFavorites();
		datasource.close();

		if (favorites.size() > 0) {
			favoritesLayout.setVisibility(View.VISIBLE);
		} else {
			favoritesLayout.setVisibility(View.GONE);
		}
		favoritesLayout.setOnClickListener(new FavoritesClickListener(this));
	}

	/**
	 * Fixed order of the six filter fields other than location; configureDividers builds its hide
	 * flags against this array and its loops assume exactly six entries.
	 */
	private static FilterField[] searchOptionOrder() {

		return new FilterField[]{FilterField.NEWUSED,
				FilterField.YEAR,
				FilterField.MAKE,
				FilterField.MODEL,
				FilterField.STYLE,
				FilterField.PRICE};
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		MenuInflater inf = getActivity().getMenuInflater();
		inf.inflate(R.menu.inventory_menu, menu);

		// The VIN scanner item is hidden when the "vin_scanning" key is in the app's config list
		// and left as inflated otherwise.
		if (ConfigListMatcher.isInConfigList(context, "vin_scanning")) {
			MenuItem menuVin = menu.findItem(R.id.menu_vin_scanner);
			menuVin.setVisible(false);
		}

		super.onCreateOptionsMenu(menu, inf);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		super.onOptionsItemSelected(item);
		// Only the VIN scanner item has an action, a dialog for the "inventory" screen; true is
		// returned for every item, so each selection is treated as handled.
		switch (item.getItemId()) {
			case R.id.menu_vin_scanner:
				Dialogs.showDialog(getActivity(), "inventory");
				break;
		}

		return true;
	}

}
