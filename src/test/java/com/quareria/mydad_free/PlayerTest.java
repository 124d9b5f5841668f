/*
 * Drives PlayerAct in Robolectric on category 3 or 4 and checks what the user sees and hears: the
 * content shown, the playing state, the button icons and the keep-screen flag. Next and previous,
 * by button, fling or end of sound, move across both sibling categories and stop at either end.
 * Other tests cover mute, the picture tap, back, destroy, phone calls and an unknown id. Moves
 * only settle after slide idles the main looper past the slide and fade-in.
 */
package com.quareria.mydad_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/**
 * The player on the bundled Babam_9.dat. Category 3 holds contents 1 and 2, its sibling
 * category 4 holds 3 and 4, so the player opened on category 3 moves between contents 1 and 4.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * Runs before each test, because the player sets a data source as it opens and
	 * ShadowMediaPlayer fails on a source with no media info; every source gets 100 s of sound and
	 * no preparation delay.
	 */
	@Before
	public void soundDevice() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
	}

	/**
	 * Also used by OptionsTest; ROW_ID carries a category id, not a content id, and setup runs the
	 * activity up to resumed.
	 */
	static ActivityController<PlayerAct> open(long categoryId) {
		return Robolectric.buildActivity(PlayerAct.class,
				new Intent(RuntimeEnvironment.getApplication(), PlayerAct.class).putExtra("ROW_ID", categoryId))
				.setup();
	}

	private static String text(PlayerAct player) {
		return ((TextView) player.findViewById(R.id.tvText)).getText().toString();
	}

	/**
	 * Returns the drawable resource id the button's current image was created from, so the test
	 * can tell the play, pause, mute and unmute icons apart.
	 */
	private static int icon(PlayerAct player, int button) {
		return shadowOf(((ImageButton) player.findViewById(button)).getDrawable()).getCreatedFromResId();
	}

	private static boolean screenKeptOn(PlayerAct player) {
		return (player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	private static void click(PlayerAct player, int button) {
		player.findViewById(button).performClick();
	}

	/** Lets the slide and the fade-in run to their end. */
	private static void slide() {
		// 1100 ms is long enough for the slide and fade-in to finish, so contentId and the text
		// are final after this call.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	/** A down, a move and an up on the text, as a finger swipes from fromX to toX. */
	private static void fling(PlayerAct player, float fromX, float toX) {
		View view = player.findViewById(R.id.tvText);
		// All three events share one down time and are 20 ms apart, so the gesture handler sees a
		// short, fast swipe along y = 50.
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	/**
	 * Category 3 holds contents 1 and 2, and the player opens on the last one, 2, at the default
	 * 14 sp, with the picture decoded at 64 px wide, sound playing, the pause icon and the screen
	 * kept on.
	 */
	@Test
	public void openShowsTheLastContentOfTheCategoryAndPlaysIt() {
		PlayerAct player = open(3).get();
		assertEquals(2L, (long) player.contentId);
		assertEquals("\u200fقصه دوم: پدر برای ما از ستاره ها گفت.", text(player));
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				player.getResources().getDisplayMetrics()),
				((TextView) player.findViewById(R.id.tvText)).getTextSize(), 0.01);
		ImageView picture = player.findViewById(R.id.ivImage);
		assertEquals(64, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		assertTrue(player.player.isPlaying());
		assertEquals(R.drawable.player_pause, icon(player, R.id.BtnPlayPause));
		assertTrue(screenKeptOn(player));
	}

	/**
	 * Next from content 2 crosses into sibling category 4 and reaches 3. A left-to-right fling
	 * also moves forward, to 4, and Next at 4 leaves it unchanged because it is the last content
	 * of the group.
	 */
	@Test
	public void nextByButtonAndFlingStopsAtTheLastContentOfTheGroup() {
		PlayerAct player = open(3).get();
		click(player, R.id.BtnNext);
		slide();
		assertEquals(3L, (long) player.contentId);
		assertEquals("\u200fقصه سوم: با پدر به دریا رفتیم.", text(player));
		assertTrue(player.player.isPlaying());
		fling(player, 10, 300);
		slide();
		assertEquals(4L, (long) player.contentId);
		click(player, R.id.BtnNext);
		slide();
		assertEquals(4L, (long) player.contentId);
		assertEquals("\u200fقصه چهارم: در راه کوه باران آمد.", text(player));
	}

	/**
	 * Opening category 4 starts at content 4; Prev and a right-to-left fling step back to 2, and
	 * of the two further Prev presses, the second is made at content 1 and leaves it there.
	 */
	@Test
	public void previousByButtonAndFlingStopsAtTheFirstContentOfTheGroup() {
		PlayerAct player = open(4).get();
		assertEquals(4L, (long) player.contentId);
		click(player, R.id.BtnPrev);
		slide();
		assertEquals(3L, (long) player.contentId);
		fling(player, 300, 10);
		slide();
		assertEquals(2L, (long) player.contentId);
		click(player, R.id.BtnPrev);
		slide();
		click(player, R.id.BtnPrev);
		slide();
		assertEquals(1L, (long) player.contentId);
		// Each stored part begins with a right-to-left mark, U+200F, and content 1 is made of two
		// such parts.
		assertEquals("\u200fقصه یکم: پدر در باغ درختی کاشت.\u200fهر سال از میوه اش خوردیم.", text(player));
		assertTrue(player.player.isPlaying());
	}

	@Test
	public void playPauseTogglesPlaybackAndIcon() {
		PlayerAct player = open(3).get();
		click(player, R.id.BtnPlayPause);
		assertFalse(player.player.isPlaying());
		assertEquals(R.drawable.player_play, icon(player, R.id.BtnPlayPause));
		click(player, R.id.BtnPlayPause);
		assertTrue(player.player.isPlaying());
		assertEquals(R.drawable.player_pause, icon(player, R.id.BtnPlayPause));
	}

	/**
	 * While muted, play-pause is disabled, and a new content is prepared but not started until the
	 * user unmutes.
	 */
	@Test
	public void muteStopsPlayingAndKeepsNewContentsSilentUntilUnmuted() {
		PlayerAct player = open(3).get();
		click(player, R.id.BtnMute);
		assertFalse(player.player.isPlaying());
		assertFalse(player.findViewById(R.id.BtnPlayPause).isEnabled());
		assertEquals(R.drawable.player_mute, icon(player, R.id.BtnMute));
		click(player, R.id.BtnNext);
		slide();
		assertEquals(3L, (long) player.contentId);
		assertEquals(State.PREPARED, shadowOf(player.player).getState());
		click(player, R.id.BtnMute);
		assertTrue(player.findViewById(R.id.BtnPlayPause).isEnabled());
		assertEquals(R.drawable.player_unmute, icon(player, R.id.BtnMute));
	}

	/**
	 * The first tap on the picture hides the text and the controls and asks for landscape; the
	 * second tap brings them back and restores the orientation asked for before.
	 */
	@Test
	public void tapOnThePictureHidesTextAndControlsInLandscapeThenRestores() {
		PlayerAct player = open(3).get();
		int saved = player.getRequestedOrientation();
		click(player, R.id.ivImage);
		assertEquals(View.GONE, player.findViewById(R.id.svText).getVisibility());
		assertEquals(View.GONE, player.findViewById(R.id.controls).getVisibility());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
		click(player, R.id.ivImage);
		assertEquals(View.VISIBLE, player.findViewById(R.id.svText).getVisibility());
		assertEquals(View.VISIBLE, player.findViewById(R.id.controls).getVisibility());
		assertEquals(saved, player.getRequestedOrientation());
	}

	/**
	 * Back stops the sound and finishes with the slide-in animation. Destroy then releases the
	 * player and sets the field to null, and it leaves the phone listener registered with
	 * LISTEN_NONE. The hardware back key, pressed down and then up, stops the sound and finishes
	 * in the same way.
	 */
	@Test
	public void backStopsAndClosesAndDestroyReleases() {
		ActivityController<PlayerAct> controller = open(3);
		PlayerAct player = controller.get();
		MediaPlayer sound = player.player;
		click(player, R.id.BtnBack);
		assertEquals(State.STOPPED, shadowOf(sound).getState());
		assertTrue(player.isFinishing());
		assertEquals(R.anim.right_slide_in, shadowOf(player).getPendingTransitionEnterAnimationResourceId());
		controller.pause().stop().destroy();
		assertNull(player.player);
		assertEquals(State.END, shadowOf(sound).getState());
		TelephonyManager phone = (TelephonyManager) player.getSystemService(Context.TELEPHONY_SERVICE);
		assertSame(player.phoneListener, shadowOf(phone).getListener());
		assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());

		PlayerAct other = open(3).get();
		other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(State.STOPPED, shadowOf(other.player).getState());
		assertTrue(other.isFinishing());
	}

	/**
	 * Without AutoNext, the end of the sound stays on content 2, shows the play icon and clears
	 * the keep-screen flag. With AutoNext, set before opening, the flag is cleared at once, the
	 * player moves to 3 and plays. At the last content, 4, it stays put and shows play even with
	 * AutoNext on.
	 */
	@Test
	public void endOfSoundMovesOnWithAutoNextOrShowsPlay() {
		PlayerAct plain = open(3).get();
		shadowOf(plain.player).invokeCompletionListener();
		slide();
		assertEquals(2L, (long) plain.contentId);
		assertEquals(R.drawable.player_play, icon(plain, R.id.BtnPlayPause));
		assertFalse(screenKeptOn(plain));

		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("AutoNext", true).commit();
		PlayerAct auto = open(3).get();
		shadowOf(auto.player).invokeCompletionListener();
		assertFalse(screenKeptOn(auto));
		slide();
		assertEquals(3L, (long) auto.contentId);
		assertTrue(auto.player.isPlaying());

		PlayerAct last = open(4).get();
		shadowOf(last.player).invokeCompletionListener();
		slide();
		assertEquals(4L, (long) last.contentId);
		assertEquals(R.drawable.player_play, icon(last, R.id.BtnPlayPause));
	}

	/**
	 * The call state change reaches the listener through the main looper, hence the idle. Ringing
	 * pauses the sound, play-pause can start it again, and going off-hook pauses it once more.
	 */
	@Test
	public void ringingOrOffHookCallPausesPlayback() {
		PlayerAct player = open(3).get();
		TelephonyManager phone = (TelephonyManager) player.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(player.player.isPlaying());
		click(player, R.id.BtnPlayPause);
		assertTrue(player.player.isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(player.player.isPlaying());
	}

	/**
	 * An id matching no category shows a fixed no-information message and creates no media player.
	 */
	@Test
	public void unknownIdShowsNoInformation() {
		PlayerAct player = open(99).get();
		assertEquals("اطلاعات موجود نیست، لطفاً یه کاری بکنید.", text(player));
		assertNull(player.player);
	}
}
