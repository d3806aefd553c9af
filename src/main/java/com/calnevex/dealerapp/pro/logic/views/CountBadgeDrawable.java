/*
 * Draws a count badge: a white filled circle in the top-right corner of its bounds, with the count
 * centered in bold text of the constructor's color. Nothing is drawn until setCount gets a
 * positive value. setCount stores the number as text, sets visibility and calls invalidateSelf so
 * the host redraws. Alpha and color filter calls are ignored.
 */
package com.calnevex.dealerapp.pro.logic.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public final class CountBadgeDrawable extends Drawable {
    private Paint textPaint, circlePaint;
    private boolean visible;
    private String text;
    private float textSize;
    private Rect textBounds;

    public CountBadgeDrawable(int textAndBorderColor) {
        visible = false;
        textBounds = new Rect();
        // The text size stays a fixed 20 pixels whatever the badge size.
        textSize = 20;
        text = "";
        circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(textAndBorderColor);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (!visible) {
            return;
        }

        Rect rect = getBounds();
        float width = rect.right - rect.left;
        float height = rect.bottom - rect.top;
        // The radius is a quarter of the shorter side less a pixel. For 48x48 bounds: (24 - 1)/2 =
        // 11.5, so the center is at x = 35.5 and y = 12.5.
        float radius = (Math.min(width, height) / 2 - 1) / 2;
        float centerx = width - radius - 1;
        float centery = radius + 1;
        canvas.drawCircle(centerx, centery, radius, circlePaint);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float textHeight = textBounds.bottom - textBounds.top;
        // Text is aligned center horizontally. Adding half the measured glyph height to the center
        // y places the baseline so the digits sit roughly in the middle of the circle.
        float textY = centery + (textHeight / 2);

        canvas.drawText(text, centerx, textY, textPaint);
    }

    public final void setCount(int count) {
        text = Integer.toString(count);
        // Zero or negative counts hide the badge, but the text is still updated.
        visible = count > 0 ? true : false;
        invalidateSelf();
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
