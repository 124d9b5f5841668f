/*
 * Opens the player activity for the tapped child entry. It passes the entry's database row id as
 * the long extra ROW_ID and slides the new screen in from the right.
 */
package com.quareria.mydad_free;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class OpenPlayerOnChildClickListener implements ExpandableListView.OnChildClickListener {
	final LoadDataTask task;

	OpenPlayerOnChildClickListener(LoadDataTask task) {
		this.task = task;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		long SelectedID = task.activity.adapter.getChildRowId(groupPosition,
				childPosition);
		Intent Player = new Intent(task.activity.getApplicationContext(),
				PlayerAct.class);
		Player.putExtra("ROW_ID", SelectedID);
		task.activity.startActivity(Player);
		task.activity.overridePendingTransition(R.anim.right_slide_in,
				R.anim.right_slide_out);
		// Returning true marks the click as handled, so the list takes no default action for it.
		return true;
	}
}
