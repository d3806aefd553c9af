/*
 * Supplies ViewPager pages, one per DateHolder entry, each with a subject, a short date, a source
 * icon and a WebView holding the entry's HTML body. setContext must be called before any page is
 * built, because instantiateItem loads the current dealer's manufacturers and icon files through
 * that context. setItems replaces the list that getCount and instantiateItem read. Each page is
 * built fresh and removed in destroyItem, and saveState returns null, so no pager state is kept.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerItemList;
import com.calnevex.dealerapp.pro.logic.models.DateHolder;
import com.calnevex.dealerapp.pro.logic.models.Manufacturer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class RssPagerAdapter extends PagerAdapter {
	
	/**
	 * icon and webView hold only the views of the most recently built page, because each
	 * instantiateItem call overwrites them.
	 */
	ImageView icon;
	WebView webView;
	List items;
	List manufacturers;
	Context context;

	public RssPagerAdapter() {
		
		items = new ArrayList();
	}
	
	
	@Override
	public final Object instantiateItem(ViewGroup viewgroup, int position) {
		
		LayoutInflater layoutinflater = (LayoutInflater) viewgroup.getContext().getSystemService("layout_inflater");
		View view = layoutinflater.inflate(R.layout.pro_rss_detail_view, null);
		((TextView) view.findViewById(R.id.proRssDetailSubject)).setText(((DateHolder) items.get(position)).note);
		((TextView) view.findViewById(R.id.proRssDetailDate)).setText(((DateHolder) items.get(position)).formatShortDate());
		icon = (ImageView) view.findViewById(R.id.proRssDetailIcon);
		manufacturers = DealerItemList.getItemsForCurrentDealer(context);
		// Non-blog entries use count as a drawable resource id set as the icon background. Blog
		// entries need count to lie within the manufacturer list's bounds.
		if (!((DateHolder) items.get(position)).subtitle.equals("blog")) {
			icon.setBackgroundResource(((DateHolder) items.get(position)).count);
		} else {
			// For blog items the count field holds the manufacturer's index
			File f = context.getFileStreamPath("manuIcon" + ((Manufacturer) manufacturers.get(((DateHolder) items.get(position)).count)).id + ".png");
			Log.d("TEST","From RSSPagerAdapter manuIcon" + ((Manufacturer) manufacturers.get(((DateHolder) items.get(position)).count)).id + ".png");
			icon.setImageDrawable(Drawable.createFromPath(f.toString()));
		}
		
		webView = (WebView) view.findViewById(R.id.proRssDetailWebView);
		String text;
		// The label is preferred as the page body, and an empty label falls back to the title.
		if (!((DateHolder) items.get(position)).label.equals("")&&!((DateHolder) items.get(position)).label.equals("")) {
			text = ((DateHolder) items.get(position)).label;
			
		} else {
			
			text = ((DateHolder) items.get(position)).title;
		}
		// Every entry except youtube ones gets a "Click here to view" link appended, pointing at
		// the entry's description value.
		if (!((DateHolder) items.get(position)).subtitle.equals("youtube")) {
			text += "<br/><br/><a href=\""
					+ ((DateHolder) items.get(position)).description
					+ "\">Click here to view</a><br/><br/>";
		}
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// With a null base URL, relative links in the body have no page address to resolve
		// against.
		webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
		((ViewPager) viewgroup).addView(view,0);
		// The page's root view doubles as its key object, which isViewFromObject relies on.
		return view;
	}

	@Override
	public final int getCount() {
		
		return items.size();
	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject) {
		
		// The key object is the page's root view, so a reference comparison identifies the page.
		return paramView == (View) paramObject;
	}

	/**
	 * Uses the View-based overload and assumes the container is a ViewPager.
	 */
	@Override
	public final void destroyItem(View viewgroup, int arg1, Object obj) {
		
		((ViewPager) viewgroup).removeView((View) obj);
	}
	
	@Override
	public final Parcelable saveState() { return null; }

	public final void setItems(List items) {
		
		this.items = items;
	}
	
	public final void setContext(Context context) {
		this.context = context;
	}
}
