/*
 * Click handler that passes the detail fragment to MyGarageDetailFragment.addToCalendar; the
 * clicked view is not used.
 */
package com.calnevex.dealerapp.pro.ui.mygarage;

import android.view.View;

final class DetailBackClickListener implements View.OnClickListener{
	final MyGarageDetailFragment detailView;
	
	DetailBackClickListener(MyGarageDetailFragment detailView){
		this.detailView = detailView;
	}
	public final void onClick(View view) {MyGarageDetailFragment.addToCalendar(detailView);}
}
