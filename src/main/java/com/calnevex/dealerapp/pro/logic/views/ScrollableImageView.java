/*
 * A View that draws its bitmap field at the top-left corner with a default Paint on each draw, and
 * draws nothing while that field is null.
 */
package com.calnevex.dealerapp.pro.logic.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ScrollableImageView extends View {
    private Paint paint;
    private Bitmap bitmap;
    private int scrollOffset;

    public ScrollableImageView(Context context, AttributeSet attrs) {
        // Delegates with style 0 so both constructors share the same paint and offset setup.
        this(context, attrs, 0);
    }

    public ScrollableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        scrollOffset = 0;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	if (this.bitmap != null) {
    		canvas.drawBitmap(bitmap, 0, 0, paint);	 
    	}        
    }
}
