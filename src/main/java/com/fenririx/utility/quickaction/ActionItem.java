/*
 * Pair whose package-visible fields QuickAction reads directly when it builds a menu row.
 */
package com.fenririx.utility.quickaction;

/**
 * One entry of a QuickAction menu: the id handed to the touch listener and the title shown.
 */
public class ActionItem {
	int actionId;
	String title;

	public ActionItem(int actionId, String title) {
		this.actionId = actionId;
		this.title = title;
	}
}
