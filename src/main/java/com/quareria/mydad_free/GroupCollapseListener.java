/*
 * Receives group-collapse events from the main list and does nothing with them, so collapsing
 * leaves expandedGroup unchanged.
 */
package com.quareria.mydad_free;

import android.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final LoadDataTask task;

	GroupCollapseListener(LoadDataTask task) {
		this.task = task;
	}

	@Override
	public void onGroupCollapse(int collapsed) {
	}
}
