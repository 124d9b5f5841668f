package com.quareria.mydad_free;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands every touch on the next button to the shared gesture handler.
 */
class NextTouchListener implements View.OnTouchListener {
	/**
	 * The activity whose shared gesture handler receives this button's touches.
	 */
	final PlayerAct activity;

	NextTouchListener(PlayerAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning the handler's result means a consumed touch never reaches the button's own
		// click handling.
		return activity.gestures.onTouchEvent(event);
	}
}
