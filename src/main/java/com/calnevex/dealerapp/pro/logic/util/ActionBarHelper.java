package com.calnevex.dealerapp.pro.logic.util;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

// this class is used to manipulate the activity/application's action bar
public final class ActionBarHelper {

    /**
     *
     * @param context the context of the calling activity
     * @param displayArrow true if we want to display up navigation arrow
     * @param title set title in action bar
     */
    public static ActionBar setup(Context context, boolean displayArrow, String title) {
        // The context must be an ActionBarActivity, or the cast throws. With a null title, the bar
        // is shown and its title is kept; with a title, show() is not called.
        ActionBar actionBar = ((ActionBarActivity)context).getSupportActionBar();
        // based on value, show up navigation arrow
        actionBar.setDisplayHomeAsUpEnabled(displayArrow);
        // set the title if one is given
        if (title != null)
            actionBar.setTitle(title);
        else
            actionBar.show();

        return actionBar;
    }


} // end class
