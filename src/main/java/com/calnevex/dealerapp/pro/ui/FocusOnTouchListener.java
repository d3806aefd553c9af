package com.calnevex.dealerapp.pro.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener.
 * <p />
 * Requests focus for the touched view on touch down or up.
 *
 */
final class FocusOnTouchListener implements View.OnTouchListener {



    /**
     * The webview.
     */
    final ProPaymentWebview webview;



    /**
     * Constructor.
     *
     * @param webview The webview reference.
     */
    FocusOnTouchListener(ProPaymentWebview webview) {

        this.webview = webview;

    }



    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        // ACTION_UP falls through to ACTION_DOWN, so both request focus. Moves, cancels and other
        // actions are ignored.
        switch(event.getAction()) {

            // Touch up
            case MotionEvent.ACTION_UP:

                // Touch down
            case MotionEvent.ACTION_DOWN:

                // Refocus
                if(!v.hasFocus()) {

                    // Skipped when the view already has focus, so repeated touches cause no extra
                    // focus changes.
                    v.requestFocus();

                }

                break;

        }

        // Do not consume the event
        return false;

    } // onTouch()



} // FocusOnTouchListener
