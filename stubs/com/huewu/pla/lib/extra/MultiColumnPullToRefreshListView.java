// Stand-in for the huewu multi-column pull-to-refresh list: columns of adapter views, each item in the shortest column.
package com.huewu.pla.lib.extra;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.huewu.pla.lib.internal.PLA_AdapterView;

public class MultiColumnPullToRefreshListView extends PLA_AdapterView<ListAdapter> {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final LinearLayout mColumnRow;
	private final TextView mHeader;
	private final int mPullDistance;
	private ListAdapter mAdapter;
	private OnRefreshListener mOnRefreshListener;
	private boolean mRefreshing;
	private float mDownY = -1;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public MultiColumnPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The column count is fixed at two here, while the library reads it from the layout
		// attributes, which this stub ignores.
		int columns = 2;
		float density = getResources().getDisplayMetrics().density;
		mPullDistance = (int) (64 * density);
		setFillViewport(true);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		mHeader = new TextView(context);
		mHeader.setText("Refreshing...");
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
		mHeader.setVisibility(View.GONE);
		content.addView(mHeader, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mColumnRow = new LinearLayout(context);
		mColumnRow.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < columns; i++) {
			LinearLayout column = new LinearLayout(context);
			column.setOrientation(LinearLayout.VERTICAL);
			mColumnRow.addView(column, new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		content.addView(mColumnRow, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		addView(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		fill();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/** Ends a refresh: hides the header and lets the next pull start another. */
	public void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(View.GONE);
	}

	/** Puts every adapter item, in order, at the foot of the shortest column so far. */
	private void fill() {
		int columns = mColumnRow.getChildCount();
		int[] heights = new int[columns];
		for (int c = 0; c < columns; c++) {
			((ViewGroup) mColumnRow.getChildAt(c)).removeAllViews();
		}
		if (mAdapter == null) {
			return;
		}
		int width = (getWidth() - getPaddingLeft() - getPaddingRight()) / columns;
		int widthSpec = width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < mAdapter.getCount(); i++) {
			int shortest = 0;
			for (int c = 1; c < columns; c++) {
				if (heights[c] < heights[shortest]) {
					shortest = c;
				}
			}
			LinearLayout column = (LinearLayout) mColumnRow.getChildAt(shortest);
			// Every item's view is made anew on each fill, with no convertView, so nothing is
			// recycled, unlike the library's list, which reuses scrapped views.
			final View item = mAdapter.getView(i, null, column);
			final int position = i;
			item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					performItemClick(item, position, mAdapter.getItemId(position));
				}
			});
			column.addView(item, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			item.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			heights[shortest] += Math.max(1, item.getMeasuredHeight());
		}
	}

	/** A downward drag of mPullDistance that starts at the top starts a refresh. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = getScrollY() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (mDownY >= 0 && !mRefreshing && ev.getY() - mDownY >= mPullDistance) {
				mDownY = -1;
				mRefreshing = true;
				mHeader.setVisibility(View.VISIBLE);
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onRefresh();
				}
			}
			break;
		default:
			mDownY = -1;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
