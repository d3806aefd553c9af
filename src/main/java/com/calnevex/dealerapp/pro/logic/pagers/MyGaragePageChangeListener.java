package com.calnevex.dealerapp.pro.logic.pagers;

import android.support.v4.view.ViewPager;

import com.calnevex.dealerapp.pro.logic.models.Vehicle;

/**
 * The title follows the vehicle paged to
 */
final class MyGaragePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final MyGaragePager activity;

    MyGaragePageChangeListener(MyGaragePager activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.setTitle(((Vehicle) activity.vehicles.get(position)).getMake());
    }
}
