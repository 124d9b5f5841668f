/*
 * Pauses the player activity's media player when the phone starts ringing or a call goes off hook.
 * The idle state does nothing, so playback is not resumed after a call ends.
 */
package com.quareria.mydad_free;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallPauseListener extends PhoneStateListener {
	final PlayerAct activity;

	CallPauseListener(PlayerAct activity) {
		this.activity = activity;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// Pause playback while a call rings or is active
		if (state == TelephonyManager.CALL_STATE_RINGING) {
			// The player can be null here, so it is checked before pausing.
			if (activity.player != null)
				activity.player.pause();
		}
		else if (state == TelephonyManager.CALL_STATE_IDLE) {

		}
		else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
			if (activity.player != null)
				activity.player.pause();
		}
		super.onCallStateChanged(state, incomingNumber);
	}
}
