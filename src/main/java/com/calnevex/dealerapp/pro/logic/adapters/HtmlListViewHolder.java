/*
 * Caches the title, site icon and thumbnail views of one HtmlListAdapter row.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class HtmlListViewHolder {
	public TextView title;
	public ImageView site;
	public ImageView image;
}
