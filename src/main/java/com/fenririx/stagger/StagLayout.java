package com.fenririx.stagger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in three equal columns, each child going under the shortest column, so
 * pictures of different heights stack without gaps.
 */
public class StagLayout extends ViewGroup {
	private static final int COLUMNS = 3;

	public StagLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int columnSpec = MeasureSpec.makeMeasureSpec(width / COLUMNS, MeasureSpec.EXACTLY);
		int[] heights = new int[COLUMNS];
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(columnSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			heights[shortest(heights)] += child.getMeasuredHeight();
		}
		int tallest = 0;
		for (int h : heights)
			tallest = Math.max(tallest, h);
		setMeasuredDimension(width, resolveSize(tallest, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int columnWidth = (r - l) / COLUMNS;
		int[] heights = new int[COLUMNS];
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int column = shortest(heights);
			child.layout(column * columnWidth, heights[column], (column + 1) * columnWidth,
					heights[column] + child.getMeasuredHeight());
			heights[column] += child.getMeasuredHeight();
		}
	}

	private static int shortest(int[] heights) {
		int column = 0;
		for (int i = 1; i < heights.length; i++)
			if (heights[i] < heights[column])
				column = i;
		return column;
	}
}
