/*
 * Switches the player between a full view, with text and controls, and an image-only view locked
 * to landscape.
 */
package com.quareria.mydad_free;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

class TextToggleListener implements View.OnClickListener {
	final PlayerAct activity;

	TextToggleListener(PlayerAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LinearLayout controls = (LinearLayout) activity
				.findViewById(R.id.controls);
		ScrollView text = (ScrollView) activity.findViewById(R.id.svText);

		// The text view's visibility holds the toggle state, and the controls always follow it.
		if (text.getVisibility() == View.GONE) {
			text.setVisibility(View.VISIBLE);
			controls.setVisibility(View.VISIBLE);
			// Showing the text restores the orientation held in savedOrientation.
			activity.setRequestedOrientation(activity.savedOrientation);
		} else {
			// Hiding both the text and the controls leaves only the image on screen.
			text.setVisibility(View.GONE);
			controls.setVisibility(View.GONE);

			// The orientation request is changed only when it is not already landscape.
			if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
	}
}
