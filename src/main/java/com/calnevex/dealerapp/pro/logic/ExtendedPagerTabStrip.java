/*
 * Pager title strip whose touch handling and interception both depend on one flag: when it is set,
 * events go to the base strip; otherwise they are reported as unhandled.
 */
package com.calnevex.dealerapp.pro.logic;

import android.content.Context;
import android.support.v4.view.PagerTitleStrip;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ExtendedPagerTabStrip extends PagerTitleStrip{
	/**
	 * Starts true, so by default the strip behaves like the base class.
	 */
	private boolean touchEnabled = true;

	public ExtendedPagerTabStrip(Context ctx, AttributeSet attrs){
		super(ctx, attrs);
	}

	@Override
	public boolean onTouchEvent (MotionEvent ev){
		if (touchEnabled)
			return super.onTouchEvent(ev);
		
		else
			return false;
	}
	
	@Override
	public boolean onInterceptTouchEvent (MotionEvent ev){
		if (touchEnabled)
			return super.onInterceptTouchEvent(ev);
		
		else
			return false;
	}
}
