package com.quareria.mydad_free;

import android.view.MotionEvent;
import android.view.View;

/**
 * 	listener for touch events on previous button
 *	handles gestures
 */
class PrevTouchListener implements View.OnTouchListener {
	final PlayerAct activity;

	/**
	 * 
	 * @param activity : external reference to activity object
	 */
	PrevTouchListener(PlayerAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch goes to the activity's gesture detector. A false result lets the button
		// handle the touch as usual.
		return activity.gestures.onTouchEvent(event);
	}
}
