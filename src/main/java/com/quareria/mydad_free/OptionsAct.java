/*
 * Settings screen. It reads the AutoNext, LightOn and FontSize values from the default shared
 * preferences, with defaults false, true and 0. It shows them in two checkboxes and a spinner,
 * then passes those widgets to SaveOptionsListener on the save button, which writes them back.
 */
package com.quareria.mydad_free;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

public class OptionsAct extends Activity {
	public SharedPreferences prefs; // Shared preferences
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("تنظیم ها");
		setContentView(R.layout.activity_options);

		// read current preferences
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Boolean PrefAutoNext = prefs.getBoolean("AutoNext", false);
		Boolean PrefLightOn = prefs.getBoolean("LightOn", true);
		int PrefFontSize = prefs.getInt("FontSize", 0);

		// set proper values to view objects
		CheckBox chkAutoPlay = (CheckBox) findViewById(R.id.chkAutoNext);
		chkAutoPlay.setChecked(PrefAutoNext);
		CheckBox chkLightOn = (CheckBox) findViewById(R.id.chkLightOn);
		chkLightOn.setChecked(PrefLightOn);
		Spinner fsSpinner = (Spinner) findViewById(R.id.fsSpinner);
		// FontSize is stored as the spinner position; PlayerAct maps positions 0, 1 and 2 to text
		// sizes 14, 18 and 22.
		fsSpinner.setSelection(PrefFontSize);

		Button btnSave = (Button) findViewById(R.id.btnOpSave);
		btnSave.setOnClickListener(new SaveOptionsListener(this, chkAutoPlay,
				chkLightOn, fsSpinner));
	}
}
