/*
 * Caches the label and checkbox of one inventory search row.
 */
package com.calnevex.dealerapp.pro.logic.adapters;

import android.widget.CheckBox;
import android.widget.TextView;

final class InventorySearchViewHolder {
	public TextView	text;
	public CheckBox	checkBox;
}
