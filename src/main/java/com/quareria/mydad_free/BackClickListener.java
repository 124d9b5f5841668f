/*
 * Routes a click on the back button to the player activity's onBackPressed, so it acts like the
 * system back key.
 */
package com.quareria.mydad_free;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final PlayerAct activity;

	BackClickListener(PlayerAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onBackPressed();
	}
}
