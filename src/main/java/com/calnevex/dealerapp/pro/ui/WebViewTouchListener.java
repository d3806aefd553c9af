/*
 * Gives the touched view focus on press or release if it lacks it, then returns false so the view
 * still handles the touch normally.
 */
package com.calnevex.dealerapp.pro.ui;

import android.view.MotionEvent;
import android.view.View;

final class WebViewTouchListener implements View.OnTouchListener {
    final WebViewActivity activity;
    
    WebViewTouchListener(final WebViewActivity activity) { this.activity = activity; }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
                break;
        }
        return false;
    }
}
