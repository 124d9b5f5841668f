package com.quareria.mydad_free;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands every touch on this view to the shared gesture handler.
 */
class ScreenTouchListener implements View.OnTouchListener {
	final PlayerAct activity;

	ScreenTouchListener(PlayerAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestures.onTouchEvent(event);
	}
}
