/*
 * Makes the last group of the main list open a web page in a browser instead of expanding.
 */
package com.quareria.mydad_free;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;

class OpenLinkOnGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final LoadDataTask task;

	OpenLinkOnGroupClickListener(LoadDataTask task) {
		this.task = task;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		boolean call = false;

		// The last group opens the web site instead of expanding
		if (groupPosition == task.activity.adapter.getGroupCount() - 1) {
			Intent openLink = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://android.publisher.example"));
			task.activity.startActivity(openLink);
			call = true;
		}

		// True consumes the click, so the list does not expand the group; false lets every other
		// group expand normally. With 5 groups, only position 4 opens the link.
		return call;
	}
}
