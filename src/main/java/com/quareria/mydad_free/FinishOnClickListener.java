/*
 * Closes the main activity when the dialog button it is attached to is pressed, whichever button
 * that is.
 */
package com.quareria.mydad_free;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	FinishOnClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
