/*
 * Checks OptionsAct from end to end: its three widgets show the defaults, saving writes them under
 * the AutoNext, LightOn and FontSize keys, a new OptionsAct reads them back, and a player opened
 * after the save applies the font size and screen setting.
 */
package com.quareria.mydad_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** OptionsAct shows and saves the options that PlayerAct reads. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
	/**
	 * Defaults are auto-next off, light on and the first of three font sizes; the test changes all
	 * three before saving.
	 */
	@Test
	public void saveStoresTheWidgetsAndThePlayerUsesThem() {
		OptionsAct options = Robolectric.buildActivity(OptionsAct.class).setup().get();
		CheckBox autoNext = options.findViewById(R.id.chkAutoNext);
		CheckBox lightOn = options.findViewById(R.id.chkLightOn);
		Spinner fontSize = options.findViewById(R.id.fsSpinner);
		assertFalse(autoNext.isChecked());
		assertTrue(lightOn.isChecked());
		assertEquals(0, fontSize.getSelectedItemPosition());
		assertEquals(3, fontSize.getCount());

		autoNext.setChecked(true);
		lightOn.setChecked(false);
		fontSize.setSelection(2);
		// A save also shows a toast and finishes the activity.
		options.findViewById(R.id.btnOpSave).performClick();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(options);
		assertTrue(prefs.getBoolean("AutoNext", false));
		assertFalse(prefs.getBoolean("LightOn", true));
		assertEquals(2, prefs.getInt("FontSize", 0));
		assertEquals("ذخیره شد", ShadowToast.getTextOfLatestToast());
		assertTrue(options.isFinishing());

		// A new OptionsAct must load the saved values rather than the defaults.
		OptionsAct again = Robolectric.buildActivity(OptionsAct.class).setup().get();
		assertTrue(((CheckBox) again.findViewById(R.id.chkAutoNext)).isChecked());
		assertEquals(2, ((Spinner) again.findViewById(R.id.fsSpinner)).getSelectedItemPosition());

		// ShadowMediaPlayer needs media info for every data source before it can prepare; each
		// source gets a 100000 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
		PlayerAct player = PlayerTest.open(3).get();
		TextView text = player.findViewById(R.id.tvText);
		// Font index 2 yields 22 sp, against 14 sp for the default in PlayerTest; both sides are
		// converted with the same display metrics and compared within 0.01 px.
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22,
				player.getResources().getDisplayMetrics()), text.getTextSize(), 0.01);
		// With LightOn saved as false, the keep-screen-on window flag stays clear.
		assertEquals(0, player.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
}
