/*
 * Adapts a list of GroupItem objects, each holding a list of CatItem children, to an expandable
 * list view. Group rows show the group title, and child rows show the category name. Each child's
 * TextView also gets the child's database row id as its tag, so a click handler can read the id
 * from the view. Group and child ids are their list positions. The database row id comes from
 * getChildRowId instead.
 */
package com.quareria.mydad_free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Raw list whose elements are cast to GroupItem, and whose children are cast to CatItem; any
	 * other element type fails with ClassCastException.
	 */
	private ArrayList groups;

	public ExpandableAdapter(Context context, ArrayList groups) {
		this.context = context;
		this.groups = groups;
	}

	/**
	 * Gives the database row id of a child, unlike getChildId, which gives its position; positions
	 * out of range throw IndexOutOfBoundsException.
	 */
	public long getChildRowId(int groupPosition, int childPosition) {
		// content's row id from DB
		return ((CatItem) ((GroupItem) this.groups.get(groupPosition))
				.getChildren().get(childPosition)).getRowId();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((GroupItem) this.groups.get(groupPosition)).getChildren()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Position-based id, so for group 2, child 3 this returns 3 whatever the row id is.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// get item object
		final CatItem item = (CatItem) getChild(groupPosition, childPosition);

		// create a new view of my layout and inflate it in the row
		if (convertView == null) {
			// Inflates a new row only when no recycled view is passed in; otherwise the recycled
			// view is reused and overwritten.
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_item, null);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.lblListItem);
		tv.setText(item.getName());
		// store item's ID in tag for later use
		tv.setTag(item.getRowId());

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((GroupItem) this.groups.get(groupPosition)).getChildren()
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupItem item = (GroupItem) getGroup(groupPosition);
		if (convertView == null) {
			// Same recycling rule as child rows, using the group header layout.
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.lblListHeader);
		tv.setText(item.getTitle());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
