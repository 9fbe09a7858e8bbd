/*
 * Runs the normal ImageView measurement first. When the parent did not fix the height and the
 * drawable reports a positive size, it replaces the measured height with one derived from the
 * measured width.
 */
package com.fenririx.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that, unless its height is fixed, takes the height that keeps its picture's
 * proportions at the width it is given, so each cell of a staggered list is as tall as its photo.
 */
public class ScaleImageView extends ImageView {

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Drawable drawable = getDrawable();
		// Keeps the size super measured when the height is exact, when there is no picture, or
		// when its intrinsic size is unknown or zero; the last check also keeps the division below
		// from dividing by zero.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY || drawable == null
				|| drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
			return;
		int width = getMeasuredWidth();
		// Example: a 400x300 drawable at a measured width of 200 gives 200*300/400 = 150; integer
		// division rounds down.
		setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
	}
}
