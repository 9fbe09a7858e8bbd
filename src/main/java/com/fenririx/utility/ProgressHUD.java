/*
 * The static show method builds the dialog with the ProgressHUD style, sets its layout, fills in
 * the message and shows it. Callers keep the returned dialog in order to dismiss it later.
 */
package com.fenririx.utility;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import mig.com.facebookphotogrid.R;

/**
 * A small modal box with a spinner and a message, shown while a task runs.
 */
public class ProgressHUD extends Dialog {

	public ProgressHUD(Context context) {
		super(context, R.style.ProgressHUD);
	}

	/**
	 * Builds and shows a box with the spinner and the message. A cancelable box also closes on the
	 * back key.
	 */
	public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
			boolean cancelable) {
		ProgressHUD dialog = new ProgressHUD(context);
		// The layout must be set before findViewById, which otherwise finds no message view and
		// the cast text call fails.
		dialog.setContentView(R.layout.progress_hud);
		((TextView) dialog.findViewById(R.id.message)).setText(message);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}
}
