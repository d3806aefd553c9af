/*
 * Builds the links screen. For each dealer link whose type is not bank, it creates a white button
 * with an icon, the link name and a LinksClickListener. The buttons are stacked down a
 * RelativeLayout, each with a thin black divider below it. Each button's id is its link index plus
 * one, and both the click handler and the BELOW rules rely on that id. onActivityCreated finds
 * linkButtonsLayout through the activity and empties it first, so running it again does not
 * duplicate rows. loadIconDrawable picks each icon from a chain of stored files and bundled
 * resources.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.ImageNames;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.data.xml.ImageResources;
import com.calnevex.dealerapp.pro.logic.models.AppConfig2;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.logic.util.AppUtils;

import java.io.File;

public class LinksFragment extends Fragment {
	Context context;
	AppConfig2 linksData; // Current dealer configuration
	/**
	 * Indexed like linksData.links, so the entries for skipped bank links stay null.
	 */
	Button[] buttons; 
	RelativeLayout buttonsLayout;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		View rootView = inflater.inflate(R.layout.pro_links_fragment, container,
				false);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		
		// Analytics
		AnalyticsTracker.trackScreen(getActivity(), "Links");
		
		// Get link data
		linksData = DealerStore.getCurrent(context);
				
		buttons = new Button[linksData.links.length];
		
		// Grab RelativeLayout elementsContainer associated with fragment
		buttonsLayout = (RelativeLayout) getActivity()
				.findViewById(R.id.linkButtonsLayout);
		
		// Remove all elements from layout
		buttonsLayout.removeAllViews();
		
		// Track skipped bank rows
		boolean bankAdded = false;
		// bankCount counts the bank links skipped since the last button was added. It decides
		// which earlier button the next row sits below.
		int bankCount = 0;
		
		// Add all link rows, skipping "bank" ones
		for (int i = 0; i < linksData.links.length; i++) {
							
			// Skip bank rows
			if (linksData.links[i].type.equals("bank")) {
				bankAdded = true;
				bankCount++;
				continue;
			}
			
			buttons[i] = new Button(getActivity().getApplicationContext());
			
			// Format buttons
			Drawable tmpIcon = loadIconDrawable(i);
			// Icons are drawn as 50dp squares, converted to pixels for the screen's density.
			tmpIcon.setBounds(0, 0, AppUtils.dpToPx(50, context), AppUtils.dpToPx(50, context));
			buttons[i].setCompoundDrawables(tmpIcon, null, null, null);
			buttons[i].setCompoundDrawablePadding(AppUtils.dpToPx(8, context));
			buttons[i].setBackgroundColor(Color.WHITE);
			buttons[i].setText(linksData.links[i].name);
			buttons[i].setTextSize(20);
			buttons[i].setGravity(Gravity.LEFT);
			buttons[i].setGravity(Gravity.CENTER_VERTICAL);
			buttons[i].setPadding(AppUtils.dpToPx(16, context), AppUtils.dpToPx(8, context), AppUtils.dpToPx(16, context), AppUtils.dpToPx(8, context));
			// Ids start at 1 and follow the link index; for example, link 3 gets id 4.
			// LinksClickListener subtracts one to find the link again.
			buttons[i].setId(i+1);
			
			// Set the click listener
			buttons[i].setOnClickListener(new LinksClickListener(this));
			
			// Set text Color
			buttons[i].setTextColor(Color.BLACK);
			
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			param.addRule(RelativeLayout.CENTER_HORIZONTAL, buttonsLayout.getId());
			
			// Set the top of the first row
			if (i == 0) {
				// -1 is RelativeLayout.TRUE, which switches this rule on.
				param.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
				param.setMargins(0, AppUtils.dpToPx(2, context), 0, 0);
			} else {					
				// Places the row below the last button actually added. For example, with links
				// web, bank, bank, phone, the phone row at i=3 has bankCount 2 and goes below id
				// 1, the web button.
				param.addRule(RelativeLayout.BELOW, i - bankCount);
				param.setMargins(0, AppUtils.dpToPx(2, context), 0, 0);
			}
			
			// Divider parameters
			View divider = new View(context);
			RelativeLayout.LayoutParams dividerParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
			// The divider sits below its own button, but the next button is positioned from the
			// previous button's id, not from the divider.
			dividerParam.addRule(RelativeLayout.BELOW, buttons[i].getId());
			divider.setBackgroundColor(Color.BLACK);
			divider.setLayoutParams(dividerParam);
			
			buttons[i].setLayoutParams(param);
			
			// Add element to view
			buttonsLayout.addView(buttons[i]);
			buttonsLayout.addView(divider);
			
			// Reset bank tracking after the first row following bank rows
			if (bankAdded) {
				bankAdded = false;
				bankCount = 0;
			}
		}// end for
		
	}// end onActivityCreated

	/**
	 * Loads the icon of a link from a file, or a default drawable from
	 * resources if no file exists.
	 *
	 * @param linkId the index of the link
	 * @return the drawable
	 */
	private Drawable loadIconDrawable(int linkId) {
		Drawable bitmapDrawable;
		try {
			// An uploaded icon is used when Loc<dealer id>Link<link id>.png exists in private
			// storage and decodes. Otherwise the type-based choices below apply.
			if (linksData.links[linkId].iconSource != null
					&& linksData.links[linkId].iconSource.equals("uploaded")) {
				File linkImage = getActivity().getFileStreamPath(
						"Loc"
								+ DealerStore.getCurrent(getActivity()).id
								+ "Link"
								+ DealerStore.getCurrent(getActivity()).links[linkId].id
								+ ".png");
				if (linkImage.exists()) {
					Drawable d = Drawable.createFromPath(linkImage.toString());
					if (d != null)
						return d;
				}
			}
			// rate_this_app and share_this_app use bundled drawables and skip the stored-file
			// lookups.
			if (linksData.links[linkId].type.equals("rate_this_app")) {
				bitmapDrawable = getResources().getDrawable(R.drawable.google_play);
			} else if (linksData.links[linkId].type.equals("share_this_app"))
				bitmapDrawable = getResources().getDrawable(R.drawable.dashboard_feed_area_row_icon_share_this_app);
			else {
				// For other links, and for bank links whose iconSource is manufacturer_icon, the
				// stored manuIcon<manufacturerId>.png is tried first and then the stored dealer
				// logo.
				if (linksData.links[linkId].type.equals("other")
						|| (linksData.links[linkId].type.equals("bank") && linksData.links[linkId].iconSource
								.equals("manufacturer_icon"))) {
					// If it's an other, show the manufactures icon if there is one
					// or the dealer logo.
					File file = getActivity().getFileStreamPath(
							"manuIcon" + linksData.links[linkId].manufacturerId + ".png");
					if (file.exists()) {
						bitmapDrawable = Drawable.createFromPath(file.toString());
						if (bitmapDrawable != null)
							return bitmapDrawable;
					}
					file = getActivity().getFileStreamPath(
							ImageNames.dealerLogoName(DealerStore.getCurrent(context).id));
					if (file.exists()) {
						bitmapDrawable = Drawable.createFromPath(file.toString());
						if (bitmapDrawable != null)
							return bitmapDrawable;
					}
				}
				// Bank links whose iconSource is dealer_logo, as well as other links, try the
				// stored dealer logo here.
				if (linksData.links[linkId].type.equals("other")
						|| (linksData.links[linkId].type.equals("bank") && linksData.links[linkId].iconSource
								.equals("dealer_logo"))) {
					File file = getActivity().getFileStreamPath(
							ImageNames.dealerLogoName(DealerStore.getCurrent(context).id));
					if (file.exists()) {
						bitmapDrawable = Drawable.createFromPath(file.toString());
						if (bitmapDrawable != null)
							return bitmapDrawable;
					}
				}
				// When no stored file exists or decodes, ImageResources.getIconResource maps the
				// link type to a bundled icon.
				bitmapDrawable = getResources().getDrawable(
						ImageResources.getIconResource(linksData.links[linkId].type));
			}
		} catch (Exception e) {
			// Any exception thrown above lands here. The fallback is the dealer logo file if it
			// exists, else the bundled icon for the link type.
			e.printStackTrace();
			File file = getActivity().getFileStreamPath(
					ImageNames.dealerLogoName(DealerStore.getCurrent(context).id));
			if (file.exists()) {
				bitmapDrawable = Drawable.createFromPath(file.toString());
			} else
				bitmapDrawable = getResources().getDrawable(
						ImageResources.getIconResource(linksData.links[linkId].type));
		}
		return bitmapDrawable;
	}// end loadIconDrawable
	
}// end LinksFragment
