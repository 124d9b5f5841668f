/*
 * Toggles the mute button's selected state and icon, and keeps the activity's muted flag and the
 * play button's enabled state in step.
 */
package com.quareria.mydad_free;

import android.view.View;
import android.widget.ImageButton;

class MuteToggleListener implements View.OnClickListener {
	final PlayerAct activity;

	private final ImageButton muteButton;
	private final ImageButton playButton;

	MuteToggleListener(PlayerAct activity, ImageButton muteButton,
			ImageButton playButton) {
		this.activity = activity;
		this.muteButton = muteButton;
		this.playButton = playButton;
	}

	@Override
	public void onClick(View view) {
		if (!muteButton.isSelected()) {
			muteButton.setImageResource(R.drawable.player_mute);
			muteButton.setSelected(true);
			// Muting while audio plays fires the play button's own click handler rather than
			// touching the player directly.
			if (activity.player != null && activity.player.isPlaying()) {
				playButton.performClick();
			}
		} else {
			muteButton.setImageResource(R.drawable.player_unmute);
			muteButton.setSelected(false);
		}
		// This reads muted before it is flipped. Muting from false disables play, and unmuting
		// from true enables it again.
		playButton.setEnabled(activity.muted);
		activity.muted = !activity.muted;
	}
}
