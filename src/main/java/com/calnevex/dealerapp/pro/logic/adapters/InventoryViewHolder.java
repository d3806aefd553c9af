package com.calnevex.dealerapp.pro.logic.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

// Views of an inventory list row (InventoryListAdapter); the price shows on the photo, or beside the text without one
final class InventoryViewHolder {
	public TextView makeText;
	public TextView modelText;
	public TextView mileageText;
	public TextView priceText;
	public TextView retailPriceText;
	public TextView priceNoImageText;
	public TextView retailPriceNoImageText;
	public LinearLayout imagePriceLayout;
	public LinearLayout noImagePriceLayout;
	public View retailPriceNoImagePadding;
	public LinearLayout noImagePadding;
	public ImageView icon;
	public ProgressBar progressBar;
}
