/*
 * Wraps a second PopupWindow that shows the menubar_prompt layout as a focusable window sized to
 * its content. ShowMenu anchors that inner window below the given view.
 */
package com.fenririx.utility;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import mig.com.facebookphotogrid.R;

public class PopUpMenu extends PopupWindow {
	
	Context context;
	private PopupWindow popupWindow;

	public PopUpMenu(Context context) {
		super();
		this.context = context;
		LayoutInflater layoutInflater  = (LayoutInflater)context
		     .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.menubar_prompt, null);  
		popupWindow = new PopupWindow(
			popupView ,
			LayoutParams.WRAP_CONTENT, 
			LayoutParams.WRAP_CONTENT,
			true);
		// Must follow the inner window's creation, because it configures popupWindow rather than
		// this object.
		INtializePopUpWindow();
		
	}
	
	public void INtializePopUpWindow() {
		popupWindow.setOutsideTouchable(true);
		
	}
	
	public void ShowMenu(View v) {
		popupWindow.showAsDropDown(v);
	};

}
