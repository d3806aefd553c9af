/*
 * One-shot layout listener that, after the first layout pass, records the toolkit grid's measured
 * height as the gradient offset and applies the faded background.
 */
package com.calnevex.dealerapp.pro.ui;

import android.os.Build;
import android.view.ViewTreeObserver;

final class MeasureHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ToolkitFragment fragment;
    
    MeasureHeightListener(final ToolkitFragment fragment) { this.fragment = fragment; }

    @SuppressWarnings("deprecation")
    @Override
    public final void onGlobalLayout() {
        // Unregisters itself first so this runs once; the removal method was renamed at API 16,
        // hence the version branch.
        if (Build.VERSION.SDK_INT < 16) {
            fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        fragment.gradientOffset = fragment.toolkitGrid.getMeasuredHeight();//this is how you get Height when view created
        ToolkitFragment.applyFadedBackground(fragment);
    }
}
