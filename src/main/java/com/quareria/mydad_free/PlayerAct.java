package com.quareria.mydad_free;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.GestureDetectorCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Full-screen viewer for one content row. It shows the picture and text, plays the sound, and
 * moves between sibling contents with the buttons or by swiping.
 */
public class PlayerAct extends Activity implements GestureDetector.OnDoubleTapListener,
		GestureDetector.OnGestureListener {

	public boolean muted = false; // display selected state of MUTE
									// button
	MediaPlayer player; // MediaPlayer object to play sound
	public boolean autoNext; // auto switch after sound played option
	public boolean lightOn; // if need to keep screen on while app is running
	int savedOrientation; // saving initial phone rotation
	GestureDetectorCompat gestures;
	Long contentId; // current content being shown
	/**
	 * The lowest and highest content ids under the same parent category. Navigation stops at these
	 * bounds.
	 */
	Long firstId, lastId; // first and last sibling contents of the current one

	public DatabaseHelper db; // database object
	PhoneStateListener phoneListener; // call-state listener, unregistered in onDestroy

	public int fontSize = 14;

	// ************************************************************************
	// shows content with specified id
	// ************************************************************************
	public void showContent(long id) {
		Content curData;
		TextView tv = (TextView) findViewById(R.id.tvText);
		ImageView iv = (ImageView) findViewById(R.id.ivImage);

		try {
			// read all content data from database into a single object
			curData = db.getContent(contentId);

			// A missing row returns here, before the null picture and sound are touched.
			if (curData.getRowId() == -1) {
				// -1 id means no content record was found
				tv.setText("اطلاعات موجود نیست، لطفاً یه کاری بکنید.");
				return;
			} else {
				byte[] b = curData.getPicture(); // get image binary data
				iv.setImageBitmap(BitmapFactory.decodeByteArray(b, 0, b.length)); // display
																					// image
				tv.setTextSize(fontSize); // set font size based on user settings
				// set text
				// replace all new-lines with RLM character to make the paragraph
				// alignment correct
				tv.setText("\u200f"
						+ curData.getText().replaceAll("\n", "\u200f").trim());
			}

			// The sound goes into the private file "temp.mp3" and is played from there. Each call
			// overwrites the file.
			try {
				// create temporary physical file for playback of sound
				FileOutputStream fOut = openFileOutput("temp.mp3",
						MODE_PRIVATE);
				fOut.write(curData.getSound(), 0, curData.getSound().length);
				fOut.close();

			} catch (Exception curException) {
				throw new Error("Error creating temp file.");
			}

			// A new player is made on every call. SlideAnimationListener stops and releases the
			// old one before calling this.
			player = new MediaPlayer();
			try {

				FileInputStream fin = new FileInputStream(
						getApplicationContext().getFilesDir().getPath()
								+ "/temp.mp3");

				ImageButton btnPlay = (ImageButton) findViewById(R.id.BtnPlayPause);

				// listener for playback completion
				player.setOnCompletionListener(new PlaybackCompletionListener(this, btnPlay));

				// setDataSource needs the idle state, and start needs prepare to have finished.
				// This order keeps both rules.
				player.reset();
				player.setDataSource(fin.getFD());
				player.prepare();

				// When muted, the sound is prepared but not started, and the play button keeps its
				// current image.
				if (!muted) // if music is playing now
				{
					player.start();

					// change button image to pause when playing starts
					btnPlay.setImageResource(R.drawable.player_pause);
				}

				// The descriptor may be closed once setDataSource has returned.
				fin.close();

				// if always screen on option is checked, set the flag
				if (lightOn) {
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			} catch (Exception e) {
				throw new Error("Error playing temp file.");
			}
		} catch (Exception e) {
			throw new Error("Error reading DB. (setdata)");
		}
	}

	// intercept back press to do some cleanup and override
	// slide-out animation
	// ************************************************************************
	@Override
	public void onBackPressed() {
		// Playback is only stopped here. The player is released in onDestroy.
		if (player != null) {
			if (player.isPlaying())
				player.stop();
		}

		finish();

		// override activity animation
		overridePendingTransition(R.anim.right_slide_in,
				R.anim.right_slide_out);
	}

	// ************************************************************************
	// Activity created
	// ************************************************************************
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_player);

		// read available user options
		SharedPreferences optionPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		autoNext = optionPreferences.getBoolean("AutoNext", false);
		lightOn = optionPreferences.getBoolean("LightOn", true);
		// Spinner index to text size: 0 gives 14, 1 gives 18, 2 gives 22. Any other value keeps
		// the default 14.
		if (optionPreferences.getInt("FontSize", 0) == 0) {
			fontSize = 14;
		} else if (optionPreferences.getInt("FontSize", 0) == 1) {
			fontSize = 18;
		} else if (optionPreferences.getInt("FontSize", 0) == 2) {
			fontSize = 22;
		}

		// save original orientation
		savedOrientation = getRequestedOrientation();

		// init gesture handler
		gestures = new GestureDetectorCompat(this, this);
		gestures.setOnDoubleTapListener(this);

		// volume keys control the music stream
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// initial DB setup
		this.db = new DatabaseHelper(this);
		try {
			db.ensureDatabase();
		} catch (IOException ioe) {
			Log.w("MainActivity", "Unable to create database.");
			throw new Error("Unable to create database.");
		}

		// register a new Phone Call state listener
		phoneListener = new CallPauseListener(this);
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);

		// receive notifications of incoming call state
		if (telephonyManager != null) {
			// getSystemService can return null on devices without telephony. Call-state listening
			// is skipped then.
			telephonyManager.listen(phoneListener,
					PhoneStateListener.LISTEN_CALL_STATE);
		}

		// add listener to custom ALL-Navigation scheme
		TextView tv = (TextView) findViewById(R.id.tvText);
		tv.setOnTouchListener(new TextViewTouchListener(this));

		// add listener to text to handle touch scrolling of it
		ScrollView sv = (ScrollView) findViewById(R.id.svText);
		sv.setOnTouchListener(new TextTouchListener(this));

		// add listeners to play-pause button
		ImageButton btnPlay = (ImageButton) findViewById(R.id.BtnPlayPause);
		btnPlay.setOnTouchListener(new PlayPauseTouchListener(this));
		btnPlay.setOnClickListener(new PlayPauseListener(this, btnPlay));

		// add swipe and click listeners to next button
		ImageButton btnNext = (ImageButton) findViewById(R.id.BtnNext);
		btnNext.setOnTouchListener(new NextTouchListener(this));
		btnNext.setOnClickListener(new SlideOutListener(this));

		// add swipe and click listeners to previous button
		ImageButton btnPrev = (ImageButton) findViewById(R.id.BtnPrev);
		// Touches on the previous button go through the shared gesture detector, so a fling there
		// reaches onFling.
		btnPrev.setOnTouchListener(new PrevTouchListener(this));
		btnPrev.setOnClickListener(new PrevClickListener(this));

		// add listeners to mute button and initialize it
		ImageButton btnMute = (ImageButton) findViewById(R.id.BtnMute);
		btnMute.setSelected(false);
		muted = false;
		btnMute.setOnTouchListener(new MuteTouchListener(this));
		btnMute.setOnClickListener(new MuteToggleListener(this, btnMute, btnPlay));

		// add listener to back(store) button
		ImageButton btnBack = (ImageButton) findViewById(R.id.BtnBack);
		btnBack.setOnTouchListener(new BackTouchListener(this));
		btnBack.setOnClickListener(new BackClickListener(this));

		// add touch and click listeners to image
		ImageView iv = (ImageView) findViewById(R.id.ivImage);
		iv.setOnTouchListener(new ImageTouchListener(this));
		iv.setOnClickListener(new TextToggleListener(this));

		// read passed input parameters
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			contentId = bundle.getLong("ROW_ID");
		}

		// The passed id is used as a category id. The sibling bounds come from its parent
		// category, and the first content shown is the last one in this category.
		try {
			// read previous and next ids for navigation feature
			firstId = db.getFirstSiblingContentId(contentId);
			lastId = db.getLastSiblingContentId(contentId);
			// first show last content in current category
			contentId = db.getLastContentIdInCategory(contentId);
		} catch (SQLiteException sqle) {
			throw new Error("Error reading DB. (get ids)");
		}

		// show current content
		showContent(contentId);
	}

	@Override
	public void onDestroy() {
		// Releasing here frees the native player. Stopping it in onBackPressed does not do that.
		if (player != null) {
			player.release();
			player = null;
		}
		TelephonyManager telephonyManager = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}

	// ************************************************************************
	// inherited handlers needed for Swipe ALL-Navigation scheme
	// ************************************************************************
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// These callbacks return false so that taps, scrolls and presses stay with the views.
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// Only the raw start and end x are compared, and velocity is ignored, so any fling changes
		// content. A right-to-left fling goes to the previous item.
		if (e1.getRawX() > e2.getRawX()) // if swiped from right to left,
												// press previous button
		{
			((ImageButton) this.findViewById(R.id.BtnPrev)).performClick();
		} else
		// if swiped from left to right, press next button
		{
			((ImageButton) this.findViewById(R.id.BtnNext)).performClick();
		}

		// The fling is always consumed.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
