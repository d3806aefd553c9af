/*
 * Handles a tap on a links-screen button. It finds the dealer link at index view id minus one,
 * because LinksFragment gives each button the id index+1, and splits that link's url on commas.
 * The first part chooses the action: RATE_THIS_APP and SHARE_THIS_APP use this app's bundle_id,
 * FACEBOOK_LIKE opens the second part, a part containing plus.google.com goes to a VIEW intent,
 * and any other non-empty value opens through LinkOpener. Every branch logs a links button_press
 * analytics event first.
 */
package com.calnevex.dealerapp.pro.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.xml.DealerStore;
import com.calnevex.dealerapp.pro.logic.LinkOpener;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

final class LinksClickListener implements View.OnClickListener {

	final LinksFragment fragment;

	LinksClickListener(LinksFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		
		// Get link url
		String[] str = DealerStore.getCurrent(fragment.context).links[view
				.getId() - 1].url.split(",");
		
		// An empty url splits into a single empty part, so it matches no branch and the tap does
		// nothing.
		if (str[0].equals("RATE_THIS_APP")) {
			// Analytics
			AnalyticsTracker.trackEvent(fragment.context, "links",
					"button_press", "rate_this_app");
			Uri uri = Uri.parse((new StringBuilder())
					.append("market://details?id=")
					.append(fragment.getString(R.string.bundle_id))
					.toString());
			Intent googlePlay = new Intent(
					"android.intent.action.VIEW", uri);
			fragment.startActivity(googlePlay);
		} else if (str[0].equals("SHARE_THIS_APP")) {
			// Analytics
			AnalyticsTracker.trackEvent(fragment.context, "links",
					"button_press", "share_this_app");
			// Builds a plain-text share whose body is the web address of this app's store page.
			Intent t = new Intent("android.intent.action.SEND");
			t.setType("text/plain");
			t.putExtra("android.intent.extra.SUBJECT",
					"Download this app!");
			t.putExtra(
					"android.intent.extra.TEXT",
					(new StringBuilder())
							.append("http://")
							.append("play.google.com/store/apps/details?id=")
							.append(fragment.getString(R.string.bundle_id))
							.toString());
			// Launched through a chooser titled "Share with", so the user picks the app that
			// receives the text.
			fragment.context.startActivity(Intent.createChooser(
					t, "Share with"));
		} else if (str[0].equals("FACEBOOK_LIKE")) {
			// Analytics
			AnalyticsTracker
					.trackEvent(fragment.context, "links",
							"button_press",
							(new StringBuilder())
									.append("link/type=")
									.append(DealerStore
											.getCurrent(fragment.context).links[view
													.getId() - 1].type)
									.append("/name=")
									.append(DealerStore
											.getCurrent(fragment.context).links[view
													.getId() - 1].name)
									.toString()
					);
			// Only the second comma part is opened here: a url of FACEBOOK_LIKE,x opens x. The
			// page title is "WebView " followed by the link name.
			LinkOpener
					.openLink(
							fragment.context,
							str[1],
							(new StringBuilder())
									.append("WebView ")
									.append(DealerStore.getCurrent(fragment.context).links[view
											.getId() - 1].name)
									.toString());
		} else if (str[0].contains("plus.google.com")) {
			// The analytics label has the form link/type=<type>/name=<name>, taken from the same
			// link entry.
			AnalyticsTracker
					.trackEvent(fragment.context, "links",
							"button_press",
							(new StringBuilder())
									.append("link/type=")
									.append(DealerStore
											.getCurrent(fragment.context).links[view
													.getId() - 1].type)
									.append("/name=")
									.append(DealerStore
											.getCurrent(fragment.context).links[view
													.getId() - 1].name)
									.toString()
					);
			// Only the first comma part is parsed, so anything after a comma is dropped for these
			// links.
			Uri uri = Uri.parse(str[0]);
			Intent googlePlus = new Intent(
					"android.intent.action.VIEW", uri);
			fragment.startActivity(googlePlus);
		} else if (str[0].length() > 0) {
			AnalyticsTracker
					.trackEvent(fragment.context, "links",
							"button_press",
							(new StringBuilder())
									.append("link/type=")
									.append(DealerStore
											.getCurrent(fragment.context).links[view
													.getId() - 1].type)
									.append("/name=")
									.append(DealerStore
											.getCurrent(fragment.context).links[view
													.getId() - 1].name)
									.toString()
					);
			String fullURL = str[0];
			// A url that itself contained commas is rebuilt from all its parts, each followed by a
			// comma. For example, a,b becomes a,b, with a trailing comma, while a single-part url
			// passes through unchanged.
			if (str.length > 1) {
				StringBuilder sb = new StringBuilder();
				for (String s : str)
					sb.append((new StringBuilder()).append(s)
							.append(",").toString());

				fullURL = sb.toString();
			}
			LinkOpener
					.openLink(
							fragment.context,
							fullURL,
							(new StringBuilder())
									.append("WebView ")
									.append(DealerStore.getCurrent(fragment.context).links[view
											.getId() - 1].name)
									.toString());
		}
		
	}// end onClick

}// end LinksClickListener
