package com.calnevex.dealerapp.pro.logic.adapters;

import android.widget.ImageView;
import android.widget.TextView;

// A view holder for icon-label items 
public final class IconLabelHolder {
	/**
	 * A plain holder: whoever inflates the row fills both fields.
	 */
	public ImageView icon;
	public TextView label; 
}
