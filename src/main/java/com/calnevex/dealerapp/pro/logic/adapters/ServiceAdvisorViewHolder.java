/*
 * Caches the name label and photo view of one ServiceAdvisorAdapter row.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public final class ServiceAdvisorViewHolder {
	public TextView name;
	public ImageView image;
}
