package com.quareria.mydad_free;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands every touch on the image to the shared gesture handler.
 */
class ImageTouchListener implements View.OnTouchListener {
	/**
	 * The activity whose shared gesture handler receives this image's touches.
	 */
	final PlayerAct activity;

	ImageTouchListener(PlayerAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning the handler's result means a consumed touch never reaches the image's own
		// click handling.
		return activity.gestures.onTouchEvent(event);
	}
}
