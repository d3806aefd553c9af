/*
 * Holds the state of a step-by-step inventory search: the choices offered and the values picked
 * for each step (location, new/used, year, make, model, body style, price), the step currently
 * shown, and a free-text query. One shared instance comes from getInstance and starts out reset.
 * setType clears the chosen step's later state, advanceType moves to the next step in the current
 * dealer's filter order, and the add, remove, clear and has methods act on whichever step is
 * current. buildQuery and the label methods read the same lists to build URL parameters and
 * display text, and the Parcelable methods carry the whole state across, field by field in a fixed
 * order.
 */
package com.calnevex.dealerapp.pro.data.xml;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.FilterField;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.models.Manufacturer;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class InventorySearchData implements Parcelable {
	private static InventorySearchData instance;
	Context context;
	
	private ArrayList items;
	private ArrayList typeChoices;
	private ArrayList sortedMakes;
	/**
	 * Number of make matches the last sortMakes call moved to the front of sortedMakes.
	 */
	private int sortedCount;
	
	private ArrayList typeFilters;
	private ArrayList makeFilters;
	private ArrayList modelFilters;
	private ArrayList styleFilters;
	private ArrayList yearFilters;
	private ArrayList modelChoices;
	private ArrayList styleChoices;
	private ArrayList yearChoices;
	private ArrayList priceRange;
	/**
	 * -1 means no maximum price has been chosen, and getMaxPrice then falls back to the top of
	 * priceRange.
	 */
	private int maxPrice;
	private String searchText;
	private ArrayList locationFilters;
	private FilterField type;
	/**
	 * Whether the current step may advance; setType, advanceType and setReady change it.
	 */
	private boolean ready;
	private boolean pendingSearch;
	/**
	 * @return the instance
	 */
	public static InventorySearchData getInstance(Context c) {
		// Created lazily once; on later calls the argument is ignored, so setContext is the only
		// way to swap the stored context.
		if (instance == null) { 
			instance = new InventorySearchData(c);
		}
		return instance;
	}

	/**
	 * @param c the context to set
	 */
	public void setContext(Context c) {
		context = c;
	}
	
	/**
	 * private constructor
	 */
	private InventorySearchData(Context c) {
		this.context = c;
		reset();
	}

	/**
	 * @param in parcel
	 */
	InventorySearchData(Parcel in) {
		// Must read in exactly the order writeToParcel writes. The context is not in the parcel,
		// so setContext must be called before any method that reads it, such as advanceType,
		// sortMakes or getPriceLabel.
		items = (ArrayList)in.readSerializable();
		typeChoices = (ArrayList)in.readSerializable();
		sortedMakes = (ArrayList)in.readSerializable();
		modelChoices = (ArrayList)in.readSerializable();
		yearChoices = (ArrayList)in.readSerializable();
		styleChoices = (ArrayList)in.readSerializable();
		priceRange = (ArrayList)in.readSerializable();
		locationFilters = (ArrayList)in.readSerializable();
		typeFilters = (ArrayList)in.readSerializable();
		yearFilters = (ArrayList)in.readSerializable();
		makeFilters = (ArrayList)in.readSerializable();
		modelFilters = (ArrayList)in.readSerializable();
		styleFilters = (ArrayList)in.readSerializable();
		maxPrice = in.readInt();
		sortedCount = in.readInt();
		// The step is stored by enum ordinal, so reordering the FilterField constants changes what
		// an existing parcel decodes to.
		type = FilterField.values()[in.readInt()];
		searchText = in.readString();
		ready = in.readByte() != 0;
		pendingSearch = in.readByte() != 0;
	}
	
	/**
	 * reset member variables
	 */
	public void reset() {
		// Leaves items, sortedCount and pendingSearch as they are, so on a new instance items
		// stays null until setFilterChoices stores a list.
		type = FilterField.BASE;
		ready = true;
		typeChoices = new ArrayList();
		sortedMakes = new ArrayList();
		modelChoices = new ArrayList();
		yearChoices = new ArrayList();
		styleChoices = new ArrayList();
		priceRange = new ArrayList();
		locationFilters = new ArrayList();
		typeFilters = new ArrayList();
		yearFilters = new ArrayList();
		makeFilters = new ArrayList();
		modelFilters = new ArrayList();
		styleFilters = new ArrayList();
		maxPrice = -1;
		searchText = "";
	}
	
	/**
	 * @return the type currently being filtered by
	 */
	public FilterField getType() { 
		return type;
	}
	
	/**
	 * @param ft the type
	 */
	public void setType(FilterField ft) {
		// Entering a step keeps its own choices but clears everything after it. For example,
		// setType(MAKE) clears the model and style choices and filters plus the price, yet keeps
		// sortedMakes and makeFilters. Location filters are never cleared here, and PRICE or BASE
		// clear nothing.
		type = ft;

		// cases fall through: resetting a step also resets every later step
		switch(type) {
		case LOCATION:
			typeChoices = new ArrayList();
			typeFilters = new ArrayList(); 
		case NEWUSED:
			yearChoices = new ArrayList();
			yearFilters = new ArrayList();
		case YEAR:
			sortedMakes = new ArrayList();
			makeFilters = new ArrayList();
		case MAKE:	
			modelChoices = new ArrayList();
			modelFilters = new ArrayList();
		case MODEL:
			styleChoices = new ArrayList();
			styleFilters = new ArrayList();
		case STYLE:
			priceRange = new ArrayList();
			maxPrice = -1;
			break;
		}
		
		// Sets ready to true only when the entered step has no choices, and otherwise keeps its
		// earlier value. LOCATION is the one case that forces ready to false.
		switch(type) {
		case YEAR:
			if (yearChoices.size() == 0) {
				ready = true;
			}
			break;
		case NEWUSED:
			if (typeChoices.size() == 0) {
				ready = true;
			}
			break;
		case MODEL:
			if (modelChoices.size() == 0) {
				ready = true;
			}
			break;
		case STYLE:
			if (styleChoices.size() == 0) {
				ready = true;
			}
			break;
		case MAKE:
			if (sortedMakes.size() == 0) {
				ready = true;
			}
			break;
		case LOCATION:
			ready = false;
			break;
		case PRICE:
			if (priceRange.size() == 0) {
				ready = true;
			}
			break;
		}
	}
	
	/**
	 * advances to the next filtering type
	 */
	public void advanceType() {
		// The step sequence comes from the current dealer, so the order of steps can differ from
		// one dealer to another.
		FilterField[] fs = DealerStore.getCurrent(context).getFilterOrder();
		boolean advance = false;
		boolean noFiltersSet = false;
		switch(type) {
		case YEAR:
			noFiltersSet = yearFilters.size() == 0;
			break;
		case MAKE:
			noFiltersSet = makeFilters.size() == 0;
			break;
		case MODEL:
			noFiltersSet = modelFilters.size() == 0;
			break;
		case STYLE:
			noFiltersSet = styleFilters.size() == 0;
			break;
		case NEWUSED:
			noFiltersSet = typeFilters.size() == 0;
			break;
		}
		
		// noFiltersSet stays false for LOCATION, PRICE and BASE. Ready therefore ends up false
		// only when one of the five listed steps has an empty filter list.
		if (!noFiltersSet || type == FilterField.LOCATION) {
			ready = true;
		} else {
			ready = false;
		}
		
		// A linear search for the current step. Callers must check isLastType first, because when
		// type is the last entry fs[j + 1] runs past the array, and if type is absent j runs past
		// the end.
		for (int j = 0; !advance; j++) {
			if (fs[j] == type) {
				advance = true;
				type = fs[j + 1];
			}
		}
	}
	
	/**
	 * 
	 * @return - whether this selection is ready to advance
	 */
	public boolean isReady() { return ready; }
	public void setReady(boolean b) { ready = b; }
	
	/**
	 * 
	 * @return the collection of names
	 */
	public ArrayList getItems() {
		return items;
	}

	/**
	 * @param field the filtering type whose choices these are; the location step's are its items
	 * @param list the choices
	 */
	public void setFilterChoices(FilterField field, ArrayList list) {
		// Only LOCATION stores its list, into items; for any other field the call has no effect.
		if (field == FilterField.LOCATION) {
			items = list;
		}
	}

	/**
	 * 
	 * @return the collection of new and used choices
	 */
	public ArrayList getTypeChoices() { return typeChoices; }
	public void setTypeChoices(ArrayList list) { typeChoices = list; }

	/**
	 * @return the makes, the dealer's brands first
	 */
	public ArrayList getSortedMakes() { return sortedMakes; }
	/**
	 * Moves the makes that match the dealer's manufacturers, compared without regard to case, to
	 * the front and keeps the rest in their original order. For example, [Audi, Ford, Kia] with
	 * dealer makes [Kia, Ford] becomes [Ford, Kia, Audi] with sortedCount 2, because the front
	 * follows the input order, not the dealer list.
	 */
	public void sortMakes(ArrayList unsortedMakes) {
		
		
		
		List l = DealerItemList.getItemsForDealer(context, 
				DealerStore.getCurrent(context));
		ArrayList sorted = new ArrayList();
		ArrayList tmpCopy = new ArrayList(unsortedMakes);
		sortedCount = 0;
		
		for (int i = 0; i < unsortedMakes.size(); i++) {
			for (int j = 0; j < l.size(); j++) {
				if (unsortedMakes.size() != 0) {
					if (((String)unsortedMakes.get(i))
						.equalsIgnoreCase(((Manufacturer)l.get(j)).name)) {
						
						sorted.add(unsortedMakes.get(i));
						// remove(Object) drops the first equal entry, so tmpCopy ends up holding
						// the unmatched makes in their input order.
						tmpCopy.remove(unsortedMakes.get(i));
						sortedCount++;
					}
				}
			}
		}
		
		for (int i = 0; i < tmpCopy.size(); i++) {
			sorted.add(tmpCopy.get(i));
		}
		
		sortedMakes = sorted;
	}
	
	/**
	 * @return the sortedCount
	 */
	public int getSortedCount() {
		return sortedCount;
	}
	
	/**
	 * 
	 * @return the collection of model choices
	 */
	public ArrayList getModelChoices() { return modelChoices; }
	public void setModelChoices(ArrayList list) { modelChoices = list; }
	/**
	 * 
	 * @return the collection of style choices
	 */
	public ArrayList getStyleChoices() { return styleChoices; }
	public void setStyleChoices(ArrayList list) { styleChoices = list; }
	/**
	 * 
	 * @return the collection of year choices
	 */
	public ArrayList getYearChoices() { return yearChoices; }
	public void setYearChoices(ArrayList list) { yearChoices = list; }
	/**
	 * 
	 * @return the collection of price range choices
	 */
	public ArrayList getPriceRange() { return priceRange; }
	public void setPriceRange(ArrayList list) { priceRange = list; }
	
	public void setMaxPrice(int value) { maxPrice = value; }
	public int getMaxPrice() {
		// With no chosen maximum, index 1 of priceRange is parsed and truncated, so "45999.99"
		// gives 45999. priceRange must then hold at least two numeric strings.
		return (maxPrice == -1) ?
			((int)Double.valueOf((String)priceRange.get(1))
					.doubleValue()) :
					maxPrice;
	}
	public void setSearchText(String query) {
		searchText = query;
	}
	public void setPendingSearch(boolean bool) {
		pendingSearch = bool;
	}
	public boolean isPendingSearch() {
		return pendingSearch;
	}
	/**
	 * Routes the value to the current step's list. A value already present is not added again, and
	 * PRICE or BASE add nothing.
	 */
	public void addCurrentFilter(String label) {
		addFilterValue(type, label);
	}
	public void addFilterValue(FilterField field, String value) {
		switch (field) {
		case LOCATION:
			if (! locationFilters.contains(value))
				locationFilters.add(value);
			
			break;
		case NEWUSED:
			if (! typeFilters.contains(value))
				typeFilters.add(value);
			
			break;
		case YEAR:
			if (! yearFilters.contains(value))
				yearFilters.add(value);
			
			break;
		case MAKE:
			if (! makeFilters.contains(value))
				makeFilters.add(value);
			
			break;
		case MODEL:
			if (! modelFilters.contains(value))
				modelFilters.add(value);
			
			break;
		case STYLE:
			if (! styleFilters.contains(value))
				styleFilters.add(value);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 
	 * @param value - the filter value to remove
	 */
	public void removeFilter(String value) {
		
		// Acts only on the list of the current step; a value that isn't present changes nothing.
		switch(type) {
		case LOCATION:
			if (locationFilters.contains(value)) {
				locationFilters.remove(value);
			}
			break;
		case MAKE:
			if (makeFilters.contains(value)) {
				makeFilters.remove(value);
			}
			break;
		case MODEL:
			if (modelFilters.contains(value)) {
				modelFilters.remove(value);
			}
			break;
		case YEAR:
			if (yearFilters.contains(value)) {
				yearFilters.remove(value);
			}
			break;
		case STYLE:
			if (styleFilters.contains(value)) {
				styleFilters.remove(value);
			}
			break;
		case NEWUSED:
			if (typeFilters.contains(value)) {
				typeFilters.remove(value);
			}
			break;
		}
	
	}
	
	/**
	 * Replaces filter lists only, never the choice lists. PRICE and BASE change nothing.
	 */
	public void clearFilters() {
		
		switch(type) {
		case LOCATION:
			locationFilters = new ArrayList();
			break;
		case MAKE:
			makeFilters = new ArrayList();
			break;
		case MODEL:
			modelFilters = new ArrayList();
			break;
		case YEAR:
			yearFilters = new ArrayList();
			break;
		case NEWUSED:
			typeFilters = new ArrayList();
			// falls through: the style filters are cleared as well
		case STYLE:
			styleFilters = new ArrayList();
			break;
		}
	}
	
	/**
	 * Looks only at the current step, so the same value picked under another step returns false.
	 */
	public boolean hasFilter(String value) {
		boolean result = false;
		
		switch(type) {
		case LOCATION:
			result = locationFilters.contains(value);
			break;
		case MAKE:
			result = makeFilters.contains(value);
			break;
		case MODEL:
			result = modelFilters.contains(value);
			break;
		case YEAR:
			result = yearFilters.contains(value);
			break;
		case STYLE:
			result = styleFilters.contains(value);
			break;
		case NEWUSED:
			result = typeFilters.contains(value);
			break;
		}
	
		return result;
	}
	
	/**
	 * True when the current step has at least one value; always false for PRICE and BASE.
	 */
	public boolean hasFilters() {
		boolean result = false;
		
		switch(type) {
		case LOCATION:
			result = (locationFilters.size() > 0) ? true : false;
			break;
		case MAKE:
			result = (makeFilters.size() > 0) ? true : false;
			break;
		case MODEL:
			result = (modelFilters.size() > 0) ? true : false;
			break;
		case YEAR:
			result = (yearFilters.size() > 0) ? true : false;
			break;
		case STYLE:
			result = (styleFilters.size() > 0) ? true : false;
			break;
		case NEWUSED:
			result = (typeFilters.size() > 0) ? true : false;
			break;
		}
	
		return result;
	}
	
	/**
	 * @return a label describing the locations that have been selected
	 */
	public String getLocationsLabel() {
		return describeList(locationFilters, "Locations");
	}
	
	/**
	 * @return a label describing the vehicle types that have been selected
	 */
	public String getTypesLabel() {
		return describeList(typeFilters, "Types");
	}
	
	/**
	 *
	 * @return a label describing the years that have been selected
	 */
	public String getYearsLabel() {
		return describeList(yearFilters, "Years");
	}
	
	/**
	 * @return a label describing the vehicle makes that have been selected
	 */
	public String getMakesLabel() {
		return describeList(makeFilters, "Makes");
	}
	
	/**
	 * @return a label describing the vehicle models that have been selected
	 */
	public String getModelsLabel() {
		return describeList(modelFilters, "Models");
	}
	
	/**
	 * @return a label describing the vehicle styles that have been selected
	 */
	public String getStylesLabel() {
		return describeList(styleFilters, "Body Styles");
	}
	
	/**
	 * @return a human readable price description
	 */
	public String getPriceLabel() {
		// Short-circuiting means priceRange is read only when maxPrice is 0 or more. A maximum
		// equal to the rounded-up range top counts as no limit: with a top of "45999.5", maxPrice
		// 46000 gives "Any Price". With a currency symbol of "$", 20000 gives "< $20000".
		if (maxPrice < 0 || (maxPrice == (int)Math.ceil(Double.parseDouble((String)priceRange.get(1))))) {
			return "Any Price";
		}
		
		if (maxPrice == 0) {
			return context.getResources().getString(R.string.na);
		}
		
		return "< " + DealerStore.getCurrent(context).getCurrencySymbol() + maxPrice;
	}
	
	public String getBrowseLabel() {
		// Counts the six filter lists only, so a price or a search text alone still yields "Browse
		// All".
		int filterCount = locationFilters.size() + typeFilters.size() + 
		yearFilters.size() + makeFilters.size() + modelFilters.size() + 
		styleFilters.size();
		
		return filterCount == 0 ? "Browse All" : "Search";
	}
	
	/**
	 * describes a list of selected values
	 * @param items
	 * @param defaultName
	 * @return the single item, "Multiple" or "All" followed by the default name
	 */
	private static String describeList(ArrayList items, String defaultName) {
		// With defaultName "Makes": ["Ford"] gives "Ford", two or more entries give "Multiple
		// Makes", and an empty or null list gives "All Makes".
		if (items ==  null) {
			return "All " + defaultName;
		}
		if (items.size() == 1) {
			return (String)items.get(0);
		} else if (items.size() > 1) {
			return "Multiple " + defaultName;
		} else {
			return "All " + defaultName;
		}
	}

	/**
	 * 
	 * @return a list of inventory ids
	 */
	private List getInventoryIdList() {
		// Each picked location name is looked up by name and its locationKeywords added. With none
		// picked, the dealer store's full value list is used, so a query always carries an
		// inventory_id.
		List inventoryIdList = new ArrayList();
		if (locationFilters != null && locationFilters.size() != 0) {
			AppConfig2 c;
			for(Object ll : locationFilters) {
				c = DealerStore.findByName(context, (String)ll);
				inventoryIdList.add(c.locationKeywords);
			}
		} else {
			inventoryIdList = DealerStore.getValues(context);
		}
		return inventoryIdList;
	}
	
	/**
	 * 
	 * @return a URL string with all the applicable parameters
	 */
	public String buildQuery( boolean ignoreCurrent ) {
		// Parameters come in a fixed order: inventory_id, new_used, make, model, body, year,
		// max_price, then q. With ignoreCurrent false the current step's own list is left out: on
		// step MAKE with makes [Ford] and years [2019], the make part is omitted and &year=2019 is
		// kept. Passing true adds &make=Ford as well.
		String paramString = "&inventory_id=" + AppUtils.joinList(getInventoryIdList());
		
		if ( typeFilters != null && typeFilters.size() > 0 && !(type == FilterField.NEWUSED && !ignoreCurrent) ) {
			paramString += "&new_used=" + AppUtils.joinList(typeFilters);
		}
		
		if ( makeFilters != null && makeFilters.size() > 0 && !(type == FilterField.MAKE && !ignoreCurrent) ) {
			paramString += "&make=" + AppUtils.joinList(makeFilters);
		}
		
		if ( modelFilters != null && modelFilters.size() > 0 && !(type == FilterField.MODEL && !ignoreCurrent) ) {
			paramString += "&model=" + AppUtils.joinList(modelFilters);
		}
		
		if ( styleFilters != null && styleFilters.size() > 0 && !(type == FilterField.STYLE && !ignoreCurrent) ) {
			paramString += "&body=" + AppUtils.joinList(styleFilters);
		}
		
		if ( yearFilters != null && yearFilters.size() > 0 && !(type == FilterField.YEAR && !ignoreCurrent) ) {
			paramString += "&year=" + AppUtils.joinList(yearFilters);
		}
		
		// Both the -1 unset marker and 0 leave the price parameter out.
		if (maxPrice > 0) {
			paramString += "&max_price=" + maxPrice;
		}

		if (searchText != null && searchText.length() > 0) {
			paramString += "&q=" + searchText;
		}
		
		return paramString;
	}
	
	/**
	 * Gives the string "true" only when at least one filter is set and the search text is empty; a
	 * non-empty search text always gives "false".
	 */
	public String getShouldShowClear() {
		int filterCount = locationFilters.size() + typeFilters.size() + 
		yearFilters.size() + makeFilters.size() + modelFilters.size() + 
		styleFilters.size();
		
		return (filterCount == 0) || (searchText != null && searchText.length() > 0) ? 
				"false" : "true";
	}
	
	/**
	 * Compares against the final entry of the current dealer's filter order, which is the entry
	 * advanceType cannot move past.
	 */
	public boolean isLastType() {
		FilterField[] ft = DealerStore.getCurrent(context).getFilterOrder();

		return ft[ft.length - 1] ==type;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must stay in step with the Parcel constructor; adding or reordering a field means
		// changing both.
		dest.writeSerializable(items);
		dest.writeSerializable(typeChoices);
		dest.writeSerializable(sortedMakes);
		dest.writeSerializable(modelChoices);
		dest.writeSerializable(yearChoices);
		dest.writeSerializable(styleChoices);
		dest.writeSerializable(priceRange);
		dest.writeSerializable(locationFilters);
		dest.writeSerializable(typeFilters);
		dest.writeSerializable(yearFilters);
		dest.writeSerializable(makeFilters);
		dest.writeSerializable(modelFilters);
		dest.writeSerializable(styleFilters);
		dest.writeInt(maxPrice);
		dest.writeInt(sortedCount);
		dest.writeInt(type.ordinal());
		dest.writeString(searchText);
		dest.writeByte((byte) (ready ? 1 : 0));
		dest.writeByte((byte) (pendingSearch ? 1 : 0));
	}

	/**
	 * Used by Android to rebuild instances from a parcel via the package-private Parcel
	 * constructor, so these copies are separate from the one getInstance hands out.
	 */
	public static final Parcelable.Creator CREATOR 
	= new InventorySearchDataCreator();
	
	/**
	  * implement the Parcelable.Creator
	  */
	public static class InventorySearchDataCreator implements Parcelable.Creator {
		@Override
		public InventorySearchData createFromParcel(Parcel in) {
			return new InventorySearchData(in);
		}
		@Override
		public InventorySearchData[] newArray(int size) {
			return new InventorySearchData[size];
		}
	}
	
}
