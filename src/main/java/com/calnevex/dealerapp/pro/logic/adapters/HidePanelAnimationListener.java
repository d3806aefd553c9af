package com.calnevex.dealerapp.pro.logic.adapters;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides a payment row's confirm panel when its animation ends. INVISIBLE keeps the panel's space
 * in the layout, unlike GONE.
 */
final class HidePanelAnimationListener implements Animation.AnimationListener {
	final ChatAdapter owner;
	final PaymentViewHolder holder;

	HidePanelAnimationListener(ChatAdapter adapter, PaymentViewHolder pvh) {
		owner = adapter;
		holder = pvh;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Set confirm panel to invisible after animation
		holder.confirmPanel.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
	
}
