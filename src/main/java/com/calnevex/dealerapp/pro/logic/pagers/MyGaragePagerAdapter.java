package com.calnevex.dealerapp.pro.logic.pagers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.ui.mygarage.MyGarageDetailFragment;

/**
 * One MyGarageDetailFragment a page, for the garage's vehicles in the list's order
 */
final class MyGaragePagerAdapter extends FragmentStatePagerAdapter {

    final MyGaragePager activity;

    MyGaragePagerAdapter(MyGaragePager activity) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.vehicles.size();
    }

    @Override
    public final Fragment getItem(int position) {
        MyGarageDetailFragment fragment = new MyGarageDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString("chosenVehicleName", ((Vehicle) activity.vehicles.get(position)).getName());
        fragment.setArguments(arguments);
        return fragment;
    }
}
