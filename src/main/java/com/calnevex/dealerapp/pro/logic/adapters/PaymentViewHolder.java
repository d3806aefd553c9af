package com.calnevex.dealerapp.pro.logic.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

// A view holder for payment chat items
final class PaymentViewHolder {
	/**
	 * The fields stay null until the adapter inflating a payment row assigns them.
	 * HidePanelAnimationListener hides confirmPanel.
	 */
	public RelativeLayout paymentPanel;
	public TextView priceText;
	public TextView statusText; 
	public Button payButton;
	public Button noThanksButton;
	

	// confirm panel in payment items
	public RelativeLayout confirmPanel;
	public TextView nameText; 
	public TextView addressText;

	public View divider; 
	public ImageView imageOne;
	public ImageView imageTwo;
	public ImageView imageThree;
	
	PaymentViewHolder() {
	}
}
