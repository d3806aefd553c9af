/*
 * An ImageView that scales its drawable to the view's width, keeping the aspect ratio and
 * anchoring it at the top-left. Both constructors switch to MATRIX scale type so that the matrix
 * set in setFrame is applied.
 */
package com.calnevex.dealerapp.pro.logic.views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ToolkitImageView extends ImageView {

    public ToolkitImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ToolkitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Without a drawable there is no intrinsic width to scale against, so the frame is applied
        // unchanged.
        if (getDrawable() == null) {
            return super.setFrame(l, t, r, b);
        }
        Matrix matrix = getImageMatrix();
        // Width 300 over an intrinsic width of 150 gives a factor of 2, which is applied to both
        // axes so the height doubles too.
        float scaleFactor = (float) (r - l) / (float) getDrawable().getIntrinsicWidth();
        matrix.setScale(scaleFactor, scaleFactor, 0, 0);
        setImageMatrix(matrix);
        
        return super.setFrame(l, t, r, b);
    }
}
