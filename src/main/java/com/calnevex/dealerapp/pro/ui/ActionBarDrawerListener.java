package com.calnevex.dealerapp.pro.ui;

import android.app.Activity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.calnevex.dealerapp.R;
import com.calnevex.dealerapp.pro.logic.util.AnalyticsTracker;

/**
 * Drawer Toggle event listener.
 * <p />
 * Overrides {@link ActionBarDrawerToggle#onDrawerOpened(View drawerView)},
 * {@link ActionBarDrawerToggle#onDrawerClosed(View drawerView)},
 * and {@link ActionBarDrawerToggle#onDrawerSlide(View drawerView, float slideOffset)}.
 *
 */
final class ActionBarDrawerListener extends ActionBarDrawerToggle {



    /**
     * The drawer callbacks read and reset this activity's fragment state, so the same tabs
     * instance must own pendingFragment and currentFragment.
     */
    final ActionBarTabs tabs;
    
    /**
     * Constructor.
     *
     * @param tabs The tabs activity.
     * @param activity The parent activity.
     * @param drawerLayout The parent Drawer Layout.
     * @param toolbar The parent Bar/Toolbar.
     */
    ActionBarDrawerListener(ActionBarTabs tabs, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {

        // The two string resources are the toggle's accessibility descriptions for the open and
        // closed states.
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.tabs = tabs;

    }



    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDrawerOpened(View drawerView) {

        // Left drawer
        if(drawerView.getTag().equals("left")) {

            // Drawers are told apart only by their view tag, "left" or "right"; any other tag
            // records no analytics event.
            AnalyticsTracker.trackEvent(tabs.context, "main_menu", "action_result", "main_menu_opened");

            // Right drawer
        }else if(drawerView.getTag().equals("right")) {

            AnalyticsTracker.trackEvent(tabs.context, "contact_menu", "action_result", "contact_menu_opened");
        }

    } // onDrawerOpened()



    /**
     * {@inheritDoc}
     *
     * <b>Action Bar:</b> If a new fragment was selected while the drawer was open,
     * it replaces the content with that fragment and resets the pending state.
     */
    @Override
    public final void onDrawerClosed(View drawerView) {

        // If a new fragment is pending, show it
        if(tabs.fragmentChanged) {

            // Replace the content with the pending fragment
            tabs.getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(R.id.content_frame, tabs.pendingFragment).commit();
            // The swap waits until the drawer has fully closed. The pending fragment becomes
            // current and the pending slot is cleared, so a later close without a new selection
            // does nothing.
            tabs.currentFragment = tabs.pendingFragment;
            tabs.pendingFragment = null;

            // Reset the pending flag
            tabs.fragmentChanged = false;

        }

    } // onDrawerClosed()



    /**
     * {@inheritDoc}
     */
    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {

        // The right drawer always passes an offset of 0 to the toggle
        if(drawerView != null && drawerView.getTag().equals("right")) {

            // A fixed offset of 0 keeps the toggle icon still while the right drawer slides. Only
            // the left drawer animates it.
            super.onDrawerSlide(drawerView, 0f);

            // Normal behavior, pass slideOffset.
        }else {

            // Null views and all other tags keep the default toggle animation.
            super.onDrawerSlide(drawerView, slideOffset);

        }

    } // onDrawerSlide()



} // ActionBarDrawerListener
