/*
 * Draws a bitmap drawable clipped to a shape with rounded right corners and square left corners,
 * building it on an offscreen bitmap the size of the view and then drawing that onto the view's
 * canvas.
 */
package com.calnevex.dealerapp.pro.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedImageView extends ImageView {

    public RoundedImageView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        
        // Only bitmap drawables are reshaped; anything else, including no drawable, draws as a
        // plain image view.
        if (!(this.getDrawable() instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }
        Bitmap b =  ((BitmapDrawable)this.getDrawable()).getBitmap() ;
        if (b != null) {
        // Works on a mutable ARGB_8888 copy, so the drawable's own bitmap is not drawn into.
        Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);

        int w = getWidth(), h = getHeight();
        Context context = this.getContext();
        
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas borderCanvas = new Canvas(output);
        float density = context.getResources().getDisplayMetrics().density;
        Paint borderPaint = new Paint();
        Rect rect = new Rect(0, 0, w,h);
        RectF rectF = new RectF(rect);

        // Corner radius of 10 dp in pixels; at density 2 this is 20 px.
        float roundPx = 10* density;
        
                // Paint the border with rounded edges
                borderPaint.setAntiAlias(true);
                borderCanvas.drawARGB(0, 0, 0, 0);
                borderPaint.setColor(0xFF424242);
                // The two rectangles drawn after this fill the whole left half, so only the right
                // corners stay rounded.
                borderCanvas.drawRoundRect(rectF, roundPx, roundPx, borderPaint);
				
				//Draw rectangle for top-left corner
				borderCanvas.drawRect(0, 0, w/2, h/2, borderPaint);
				
				//Draw rectangle for bottom-left corner
				borderCanvas.drawRect(0, h/2, w/2, h, borderPaint);
                
                // SRC_IN keeps bitmap pixels only where the mask is opaque, and the inner blur
                // softens that edge.
                borderPaint.setMaskFilter(new BlurMaskFilter(15,BlurMaskFilter.Blur.INNER)); 
                borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                borderCanvas.drawBitmap(bitmap, 0,0, borderPaint);
                canvas.drawBitmap(output, 0,0, null);
        }
    }
}
