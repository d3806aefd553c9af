/*
 * A Drawable that fills a single anti-aliased circle in the color given to the constructor,
 * centered in its width and height. Alpha and color filter calls have no effect.
 */
package com.calnevex.dealerapp.pro.logic.views;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class CircleDrawable extends Drawable {
    private Paint paint;

    public CircleDrawable(int textAndBorderColor) {
        paint = new Paint();
        paint.setColor(textAndBorderColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect rect = getBounds();
        float width = rect.right - rect.left;
        float height = rect.bottom - rect.top;
        float centerx = width / 2;
        float centery = height / 2;
        // Half the shorter side, less one pixel, is shrunk by 1.25. For 100x60 bounds: 60/2 - 1 =
        // 29, and 29/1.25 = 23.2.
        float radius = (Math.min(width, height) / 2 - 1) / 1.25f;
        canvas.drawCircle(centerx, centery, radius, paint);
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
    }

    @Override
    public final int getOpacity() {
        return 0;
    }

}
