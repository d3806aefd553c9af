/*
 * Feeds a slide-out navigation menu from an array of media items. Row 0 always shows the dealer's
 * name and slogan and gets a click listener on that header. Every other row is either a section
 * header, when its item's active flag is set, or a selectable entry with an icon chosen by the
 * item's source type. Items flagged active are treated as disabled and are skipped by the lookup
 * by type.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.HomeTileType;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.models.MediaItem;

public final class NavigationMenuAdapter extends ArrayAdapter {
	Context 		context;
	MediaItem[] 	menuItems; 
	AppConfig2 dealer; 
	
	public NavigationMenuAdapter(Context ctx, MediaItem[] items) {
		super(ctx, R.layout.navigation_menu_item, items);
		context = ctx;
		menuItems = items;
		// The current dealer is read once here, so the name and slogan stay as they were when the
		// adapter was built.
		dealer = DealerStore.getCurrent(ctx);
	}
	
	/**
	 * Scans items in order and returns the first non-header one whose source matches; with no
	 * match it returns the item at index 0, and an empty array throws.
	 */
	public final MediaItem findItemByType(HomeTileType itemType) {
		for (MediaItem item : menuItems) {
			if (!item.isActive() && item.getSource() == itemType) {
				return item;
			}
		}
		return menuItems[0];
	}

	/**
	 * Rows whose item has the active flag set cannot be selected; row 0 follows its item's flag
	 * like any other row.
	 */
	public final boolean isEnabled(int position) {
		if (menuItems[position].isActive()) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Null Check (Better performance for lists)
		if(v == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService
					(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.navigation_menu_item, null);
		}
		// Fill Layout with data
		if(menuItems != null){
			ImageView menuImage = (ImageView)v.findViewById(R.id.slideMenuItemImage);
			TextView menuText = (TextView)v.findViewById(R.id.slideMenuItemTitle);
			TextView menuHeaderText = (TextView)v.findViewById(R.id.slideMenuItemHeader);
			LinearLayout titleHeader = (LinearLayout) v.findViewById(R.id.slideMenuItemHeaderLayout);
			LinearLayout menuItemSelection = (LinearLayout) v.findViewById(R.id.slideMenuItemSelection);
			LinearLayout menuMainHeader = (LinearLayout) v.findViewById(R.id.slideMenuMainHeaderLayout);
			TextView menuDealerName = (TextView)v.findViewById(R.id.slideMenuMainHeaderName);
			TextView menuDealerSlogan = (TextView)v.findViewById(R.id.slideMenuMainHeaderSlogan);
			
			// Set Dealer name and slogan
			menuDealerName.setText(dealer.name);
			// Name and slogan are set on every row, including rows where the header holding them
			// is hidden.
			menuDealerSlogan.setText(dealer.slogan);
			
			// Sets the row view's id to its position, replacing any id it had before being
			// recycled.
			v.setId(position);
			

			// Main Logo Header
			if (position == 0){
				// Each branch sets the visibility of all three sections, since a recycled view may
				// come from any kind of row.
				menuItemSelection.setVisibility(View.GONE);
				titleHeader.setVisibility(View.GONE);
				menuMainHeader.setVisibility(View.VISIBLE);
				// A new listener is attached each time row 0 is bound.
				menuMainHeader.setOnClickListener(new DealerHeaderClickListener(context));
			}else {
				if (!menuItems[position].isActive()){
					menuItemSelection.setVisibility(View.VISIBLE);
					titleHeader.setVisibility(View.GONE);
					menuMainHeader.setVisibility(View.GONE);
					menuText.setText(menuItems[position].getTitle());
					
					// Any source not listed below leaves the icon null, which clears the image;
					// dealer and manufacturer news share one icon.
					HomeTileType menuSource = menuItems[position].getSource();
					Drawable selectedMenuIcon = null;
					
					if (menuSource == HomeTileType.INVENTORY){
						selectedMenuIcon = context.getResources().getDrawable(R.drawable.menu_icon_inventory_browse);
					} else if (menuSource == HomeTileType.MY_GARAGE){
						selectedMenuIcon = context.getResources().getDrawable(R.drawable.menu_icon_my_garage);
					} else if (menuSource == HomeTileType.POSTBOARD){
						selectedMenuIcon = context.getResources().getDrawable(R.drawable.menu_icon_postboard);
					} else if (menuSource == HomeTileType.TOOLKIT){
						selectedMenuIcon = context.getResources().getDrawable(R.drawable.menu_icon_toolkit);
					} else if (menuSource == HomeTileType.DEALER_NEWS){
						selectedMenuIcon = context.getResources().getDrawable(R.drawable.menu_icon_news);
					} else if (menuSource == HomeTileType.MANUFACTURER_NEWS){
						selectedMenuIcon = context.getResources().getDrawable(R.drawable.menu_icon_news);
					} else if (menuSource == HomeTileType.LINKS){
						selectedMenuIcon = context.getResources().getDrawable(R.drawable.menu_icon_links);
					} else if (menuSource == HomeTileType.CHANGE_LOCATION){
						selectedMenuIcon = context.getResources().getDrawable(R.drawable.menu_icon_location);
					} else if (menuSource == HomeTileType.SETTINGS){
						selectedMenuIcon = context.getResources().getDrawable(R.drawable.menu_icon_settings);
					} else if (menuSource == HomeTileType.ABOUT_US){
						selectedMenuIcon = context.getResources().getDrawable(R.drawable.menu_icon_about_us);
					} else if (menuSource == HomeTileType.PRIVACY_POLICY){
						selectedMenuIcon = context.getResources().getDrawable(R.drawable.menu_icon_privacy_policy);
					}
					
					menuImage.setImageDrawable(selectedMenuIcon);
				}else {
					// Active items render as section titles in the header layout.
					menuItemSelection.setVisibility(View.GONE);
					titleHeader.setVisibility(View.VISIBLE);
					menuMainHeader.setVisibility(View.GONE);
					menuHeaderText.setText(menuItems[position].getTitle());
				}
			}
		}
		return v;
	}
}
