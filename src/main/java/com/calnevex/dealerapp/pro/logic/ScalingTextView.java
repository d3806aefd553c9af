package com.calnevex.dealerapp.pro.logic;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Shrinks the text size until the text fits the width on one line, never above the size captured
 * at construction.
 */
public class ScalingTextView extends TextView {
	// Storage for original size
	private float originalTextSize;
	// Paint for measuring text.
	private Paint paint;

	/**
	 * Constructor, setup basic attributes
	 * 
	 * @param context
	 */
	public ScalingTextView(Context context) {
		super(context);
		init();
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public ScalingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Setup paint, get original font size.
	 */
	private void init() {
		// Create a paint instance to be used to measure size
		paint = new Paint();
		// Set paint to use textview's font
		paint.set(this.getPaint());
		// Get original font size
		originalTextSize = this.getTextSize();
	}

	/**
	 * Determine text size for provided width and string
	 * 
	 * @param text
	 *            Text to fit
	 * @param width
	 *            Width of TextView
	 */
	private void fitTextToWidth(String text, int width) {
		// Zero width, as before the first layout, leaves the text size unchanged.
		if (width > 0) {
			// Calculate available width
			int available = width - this.getPaddingLeft()
					- this.getPaddingRight();

			// Setup current and max text size when scaling
			float currentSize = originalTextSize;
			float maxSize = originalTextSize;

			// Measure the text at the original size
			paint.set(this.getPaint());
			// The view's paint is copied again so font changes made since init are measured.
			paint.setTextSize(currentSize);

			// Determine if text fits, if not, keep reducing text
			// size
			if (paint.measureText(text) >= available) {
				// Binary search between 2 px and the original size until the gap is at most 0.5
				// px, e.g. from 40 px the gap halves from 38 to about 0.3 in seven steps.
				float minSize = 2; // define min size

				// Reduce size until tested size is just larger than req. string
				while (maxSize - minSize > 0.5f) {
					currentSize = (maxSize + minSize) / 2; // determine
															// candidate size
					paint.setTextSize(currentSize); // set candidate size
					// Equal width counts as not fitting; minSize stays the largest tested size
					// that fit, or 2 px if none did.
					if (paint.measureText(text) >= available) {
						maxSize = currentSize; // decrease top, check to see
												// if candidate size fits
					} else {
						minSize = currentSize; // increase bottom, check to see
												// if candidate size fits
					}
				}

				// Set new text size
				this.setTextSize(TypedValue.COMPLEX_UNIT_PX, minSize);
			} else {
				// Set new text size
				this.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentSize);
			}
		}
	}

	/*
	 * Override onMeasure to determine bounds based on fixed height and
	 * programmatically set width.
	 * 
	 * @see android.widget.TextView#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Called first so the measured height is set; the width is then forced to the spec size in
		// every mode.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Get size of current view
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int height = this.getMeasuredHeight();

		// Determine text size based on parent view
		String text = this.getText().toString();
		fitTextToWidth(text, parentWidth);

		// Set new view bounds
		this.setMeasuredDimension(parentWidth, height);
	}

	/*
	 * Override onTextChanged to adjust text size when string changes.
	 * 
	 * @see android.widget.TextView#onTextChanged(java.lang.CharSequence, int,
	 * int, int)
	 */
	@Override
	protected void onTextChanged(final CharSequence text, final int start,
			final int before, final int after) {
		fitTextToWidth(text.toString(), this.getWidth());
	}

	/*
	 * Recompute text size when width changes.
	 * 
	 * @see
	 * android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w != oldw) {
			fitTextToWidth(this.getText().toString(), w);
		}
	}
}
