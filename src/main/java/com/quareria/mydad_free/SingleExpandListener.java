/*
 * Keeps at most one group of the main list open by collapsing the previously expanded group
 * whenever another group expands.
 */
package com.quareria.mydad_free;

import android.widget.ExpandableListView;

class SingleExpandListener implements ExpandableListView.OnGroupExpandListener {
	final LoadDataTask task;

	SingleExpandListener(LoadDataTask task) {
		this.task = task;
	}

	@Override
	public void onGroupExpand(int expanded) {
		// A value of -1 means no group is open. For example, with group 1 open, expanding group 3
		// collapses 1 and stores 3.
		if (task.activity.expandedGroup != -1 && expanded != task.activity.expandedGroup) {
			task.activity.list.collapseGroup(task.activity.expandedGroup);
		}
		task.activity.expandedGroup = expanded;
    }
}
