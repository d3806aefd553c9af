package com.calnevex.dealerapp.pro.logic.pagers;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.data.database.VehicleDataSource;
import com.calnevex.dealerapp.pro.logic.images.CachedImageLoader;
import com.calnevex.dealerapp.pro.logic.images.ImageCache;
import com.calnevex.dealerapp.pro.logic.images.ImageLoader2;
import com.calnevex.dealerapp.pro.logic.models.Vehicle;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

import java.util.ArrayList;

public class MyGaragePager extends ActionBarActivity {

    private ActionBar actionBar;
    private ImageLoader2 imageLoader;
    ArrayList vehicles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.trackScreen(this, "My Garage Detail");

        setContentView(R.layout.pro_my_garage_pager);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        imageLoader = new CachedImageLoader(this, getWindowManager().getDefaultDisplay().getWidth());
        imageLoader.setImageCache(ImageCache.get(this, "images"));
        imageLoader.setFadeIn(true);

        // One page a vehicle, in the list's order (default first), starting at the chosen one
        VehicleDataSource dataSource = new VehicleDataSource(this);
        dataSource.open();
        vehicles = (ArrayList) dataSource.getVehiclesDefaultFirst();
        ViewPager viewPager = (ViewPager) findViewById(R.id.myGaragePager);
        viewPager.setAdapter(new MyGaragePagerAdapter(this));
        viewPager.setOnPageChangeListener(new MyGaragePageChangeListener(this));
        for (int i = 0; i < vehicles.size(); i++) {
            if (((Vehicle) vehicles.get(i)).getName().equals(getIntent().getStringExtra("chosenVehicleName"))) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    public final void setTitle(String title) {
        actionBar.setTitle(title);
    }

    public final ImageLoader2 getImageLoader() {
        return imageLoader;
    }

}
