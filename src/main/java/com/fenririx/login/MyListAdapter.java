/*
 * Serves an expandable list straight from the caller's Continent list, which it holds by
 * reference, so changes to that list show once the adapter is notified. Groups and children use
 * built-in one-line Android layouts filled by the shared row helper. Positions double as ids.
 */
package com.fenririx.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the remove-ads feature groups: each Continent's name, with its features as children.
 */
public class MyListAdapter extends BaseExpandableListAdapter {
	private final LayoutInflater inflater;
	/**
	 * Not copied: the caller's list is read on every call, so changes made through the caller's
	 * reference show up on the next redraw.
	 */
	private final ArrayList<Continent> continents;

	public MyListAdapter(Context context, ArrayList<Continent> continents) {
		inflater = LayoutInflater.from(context);
		this.continents = continents;
	}

	@Override
	public int getGroupCount() {
		return continents.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return continents.get(groupPosition).features.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return continents.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return continents.get(groupPosition).features.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups (the first child of each group is 0), so they are unique
		// only within a group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they describe the same item only while the groups and features are
		// not reordered.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return row(android.R.layout.simple_expandable_list_item_1, convertView, parent,
				continents.get(groupPosition).name);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		return row(android.R.layout.simple_list_item_1, convertView, parent,
				continents.get(groupPosition).features.get(childPosition));
	}

	private View row(int layout, View convertView, ViewGroup parent, String text) {
		// Inflates only when no recycled row is offered; both layouts used here expose their text
		// view as android.R.id.text1, which the cast relies on.
		if (convertView == null)
			convertView = inflater.inflate(layout, parent, false);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(text);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children only show text, so a tap on them is never reported as a selection.
		return false;
	}
}
