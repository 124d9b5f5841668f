/*
 * Flips the media player between playing and paused on each click. The button icon shows the
 * action the next click will take.
 */
package com.quareria.mydad_free;

import android.view.View;
import android.widget.ImageButton;

class PlayPauseListener implements View.OnClickListener {
	final PlayerAct activity;

	private final ImageButton playButton;

	PlayPauseListener(PlayerAct activity, ImageButton playButton) {
		this.activity = activity;
		this.playButton = playButton;
	}

	@Override
	public void onClick(View v) {
		// The player must already exist when the button is clicked.
		if (activity.player.isPlaying()) {
			playButton.setImageResource(R.drawable.player_play);
			activity.player.pause();
		} else {
			playButton.setImageResource(R.drawable.player_pause);
			activity.player.start();
		}
	}
}
