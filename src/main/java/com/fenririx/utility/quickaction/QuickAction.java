/*
 * The popup's content is a single LinearLayout. addActionItem appends one TextView per item. Each
 * view forwards its touches, together with its item's id, to whichever listener is set at the
 * moment of the touch.
 */
package com.fenririx.utility.quickaction;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A popup menu of ActionItems, laid out in a row (orientation 0) or a column (1). Touches on an
 * item go to the listener with that item's action id.
 */
public class QuickAction extends PopupWindow {

	public interface OnActionItemTouchListener {
		boolean onTouch(View v, MotionEvent event, int actionId);
	}

	private final LinearLayout tray;
	private OnActionItemTouchListener listener;

	public QuickAction(Context context, int orientation) {
		super(context);
		tray = new LinearLayout(context);
		// Any orientation other than LinearLayout.VERTICAL, including invalid values, gives a row.
		tray.setOrientation(orientation == LinearLayout.VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		tray.setBackgroundColor(0xFF303030);
		setContentView(tray);
		// Wrap content lets the popup size itself to the items, which are added only after
		// construction.
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public void addActionItem(final ActionItem item) {
		TextView view = new TextView(tray.getContext());
		view.setText(item.title);
		view.setTextColor(0xFFFFFFFF);
		view.setPadding(24, 16, 24, 16);
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The field is read at touch time, so the listener may be set after items are
				// added; with no listener set, the touch is not consumed.
				return listener != null && listener.onTouch(v, event, item.actionId);
			}
		});
		tray.addView(view);
	}

	public void setonActionItemTouchListener(OnActionItemTouchListener listener) {
		this.listener = listener;
	}
}
