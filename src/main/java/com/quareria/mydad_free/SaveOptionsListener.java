/*
 * Writes the options screen's choices to the activity's preferences, shows a short confirmation
 * toast and closes the screen.
 */
package com.quareria.mydad_free;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

class SaveOptionsListener implements View.OnClickListener {
	final OptionsAct activity;

	private final CheckBox autoNextBox;
	private final CheckBox lightBox;
	private final Spinner fontSpinner;

	SaveOptionsListener(OptionsAct activity, CheckBox a, CheckBox l, Spinner f) {
		this.activity = activity;
		this.autoNextBox = a;
		this.lightBox = l;
		this.fontSpinner = f;
	}

	@Override
	public void onClick(View view) {
		SharedPreferences.Editor modifier = activity.prefs.edit();
		modifier.putBoolean("AutoNext", autoNextBox.isChecked());
		modifier.putBoolean("LightOn", lightBox.isChecked());
		// The spinner's index is stored, not a size value, so readers must map the position back
		// to a size.
		modifier.putInt("FontSize", fontSpinner.getSelectedItemPosition());
		// commit writes synchronously, so the values are saved before the screen closes.
		modifier.commit();
		Toast.makeText(activity.getApplicationContext(), "ذخیره شد",
				Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
