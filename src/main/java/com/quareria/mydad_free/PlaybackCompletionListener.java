/*
 * Handles the end of a track. With autoNext on, it advances by clicking the next button; otherwise
 * it resets the play icon. In both cases, if lightOn is set, it clears the keep-screen-on flag.
 */
package com.quareria.mydad_free;

import android.media.MediaPlayer;
import android.view.WindowManager;
import android.widget.ImageButton;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final PlayerAct activity;

	private final ImageButton playButton;

	PlaybackCompletionListener(PlayerAct activity, ImageButton playButton) {
		this.activity = activity;
		this.playButton = playButton;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (activity.autoNext) {
			ImageButton nextButton = (ImageButton) activity
					.findViewById(R.id.BtnNext);
			nextButton.performClick();
			// When contentId equals lastId there is no next item to start, so the icon goes back
			// to play.
			if (activity.contentId.equals(activity.lastId)) {
				playButton.setImageResource(R.drawable.player_play);
			}
		} else {
			playButton.setImageResource(R.drawable.player_play);
		}

		// Let the screen turn off again once playback has finished
		if (activity.lightOn) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
}
