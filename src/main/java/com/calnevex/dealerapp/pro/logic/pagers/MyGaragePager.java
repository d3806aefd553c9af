/*
 * Hosts the My Garage detail screen. onCreate records a screen view and adds a
 * MyGarageDetailFragment that receives the launching intent's extras. It also enables the up
 * button and builds a cached, fading image loader, which is returned by getImageLoader. The action
 * bar and loader are only assigned in onCreate, so setTitle and getImageLoader must not run before
 * it.
 */
package com.calnevex.dealerapp.pro.logic.pagers;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import com.calnevex.dealerapp.pro.logic.images.CachedImageLoader;
import com.calnevex.dealerapp.pro.logic.images.ImageCache;
import com.calnevex.dealerapp.pro.logic.images.ImageLoader2;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;
import com.calnevex.dealerapp.pro.ui.mygarage.MyGarageDetailFragment;

public class MyGaragePager extends ActionBarActivity {

    private ActionBar actionBar;
    private ImageLoader2 imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.trackScreen(this, "My Garage Detail");

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            MyGarageDetailFragment fragment = new MyGarageDetailFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The loader gets the display width in pixels and the cache named "images". A new loader
        // is built on every onCreate, including recreation.
        imageLoader = new CachedImageLoader(this, getWindowManager().getDefaultDisplay().getWidth());
        imageLoader.setImageCache(ImageCache.get(this, "images"));
        imageLoader.setFadeIn(true);
    }

    public final void setTitle(String title) {
        actionBar.setTitle(title);
    }

    public final ImageLoader2 getImageLoader() {
        return imageLoader;
    }

}
