package com.quareria.mydad_free;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands every touch on the text's scroll view to the shared gesture handler.
 */
class TextTouchListener implements View.OnTouchListener {
	final PlayerAct activity;

	TextTouchListener(PlayerAct activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return activity.gestures.onTouchEvent(event);
	}
}
