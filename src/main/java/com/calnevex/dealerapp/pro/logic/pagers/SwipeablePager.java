/*
 * A ViewPager whose swiping a string resource can turn off, and which leaves touches inside one
 * excluded view to that view. Returning false from onInterceptTouchEvent lets the child under the
 * touch keep the gesture.
 */
package com.calnevex.dealerapp.pro.logic.pagers;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.calnevex.dealerapp.R;

public final class SwipeablePager extends ViewPager
{
    /**
     * This flag is static, so all instances share it and the last pager constructed sets it for
     * every pager.
     */
    static boolean swipeEnabled;
    private int excludedViewId;

	public SwipeablePager(Context context) 
	{
		super(context);

        // Any resource value other than "true", ignoring case, disables swiping.
        if(context.getString(R.string.slidescreen_ui).equalsIgnoreCase("true"))
            SwipeablePager.swipeEnabled = true;
        else
            SwipeablePager.swipeEnabled=false;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event)
	{
        if (!SwipeablePager.swipeEnabled)
        {
            return false;
        }

		// Touches inside the excluded view are left to that view
		if (this.excludedViewId > 0)
        {
            // getHitRect gives bounds in the view's parent coordinates. These match the pager's
            // event coordinates only when the view is a direct child of the pager.
            View view = findViewById(this.excludedViewId);
            if (view != null)
            {
                Rect rect = new Rect();
                view.getHitRect(rect);
                if (rect.contains((int) event.getX(), (int) event.getY()))
                {
                    return false;
                }
            }
        }

		return super.onInterceptTouchEvent(event);
	}
	
	/**
	 * Once the exclusion is set, no method here clears it.
	 */
	public final void excludeInventoryGallery()
	{
		this.excludedViewId = R.id.inventoryDetailGallery;
	}
}
