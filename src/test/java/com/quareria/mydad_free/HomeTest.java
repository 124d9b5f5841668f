/*
 * Drives MainActivity in Robolectric on the bundled database and checks each part of the home
 * screen: the data copy, the three groups, expansion, the links opened from a group or a child,
 * the menu, the back dialog and database closing on pause. Each test calls start, which waits for
 * LoadDataTask to set the adapter before touching the list. The last two tests work on
 * DatabaseHelper and Decoder directly, with no activity.
 */
package com.quareria.mydad_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.Menu;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The home screen on the bundled Babam_9.dat, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Kept from start so a test can drive later lifecycle steps, such as pause and resume, on the
	 * same activity.
	 */
	private ActivityController<MainActivity> controller;

	/**
	 * setup runs create, start and resume; the list only exists once LoadDataTask has set the
	 * adapter, so this idles the main looper until then and fails the test if the bounded wait ran
	 * out.
	 */
	private MainActivity start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		AppStart.waitForList(activity);
		assertNotNull("LoadDataTask did not finish", activity.adapter);
		return activity;
	}

	/**
	 * Builds a fresh group view with no view to recycle, and reads its header label, which is the
	 * text the user sees.
	 */
	private static String groupText(MainActivity activity, int group) {
		TextView view = (TextView) activity.adapter.getGroupView(group, false, null, activity.list)
				.findViewById(R.id.lblListHeader);
		return view.getText().toString();
	}

	/**
	 * Builds each child view of the group in turn, so the texts come back in adapter order.
	 */
	private static List<String> childTexts(MainActivity activity, int group) {
		List<String> names = new ArrayList<>();
		for (int c = 0; c < activity.adapter.getChildrenCount(group); c++) {
			names.add(((TextView) activity.adapter.getChildView(group, c, false, null, activity.list)
					.findViewById(R.id.lblListItem)).getText().toString());
		}
		return names;
	}

	/**
	 * performItemClick takes a flat position, so the group index is packed and then mapped to the
	 * list's flat position; group 0 maps to flat position 0 while all groups are collapsed.
	 */
	private static void clickGroup(MainActivity activity, int group) {
		ExpandableListView list = activity.list;
		list.performItemClick(null,
				list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
	}

	@Test
	public void launchCopiesTheDataAndListsTopCategoriesThenContinue() {
		MainActivity activity = start();
		// The copy lands in the app's database directory under the same file name.
		assertTrue(activity.getDatabasePath("Babam_9.dat").exists());
		// The latest dialog is the loading ProgressDialog, and it has already been dismissed once
		// the list is filled.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(3, activity.adapter.getGroupCount());
		assertEquals("قصه های پدر", groupText(activity, 0));
		assertEquals("خاطره ها", groupText(activity, 1));
		assertEquals("ادامه داستان ها...", groupText(activity, 2));
	}

	/**
	 * Opening group 1 must close group 0, so at most one group is open at a time.
	 */
	@Test
	public void expandingAGroupShowsItsChildrenInIdOrderAndCollapsesTheOther() {
		MainActivity activity = start();
		clickGroup(activity, 0);
		assertTrue(activity.list.isGroupExpanded(0));
		assertEquals(List.of("قصه های شب", "قصه های سفر"), childTexts(activity, 0));
		clickGroup(activity, 1);
		assertTrue(activity.list.isGroupExpanded(1));
		assertFalse(activity.list.isGroupExpanded(0));
		assertEquals(List.of("خاطره های کودکی"), childTexts(activity, 1));
	}

	/**
	 * The third group is a link rather than a real group: clicking it starts a view intent and
	 * leaves the group collapsed.
	 */
	@Test
	public void continueGroupOpensThePublishersLink() {
		MainActivity activity = start();
		clickGroup(activity, 2);
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://android.publisher.example", link.getDataString());
		assertFalse(activity.list.isGroupExpanded(2));
	}

	/**
	 * Child 1 of group 0 is the second category under the first top group; the player receives its
	 * id, 4, as ROW_ID and is entered with a slide-in animation.
	 */
	@Test
	public void childOpensThePlayerWithItsCategoryId() {
		MainActivity activity = start();
		clickGroup(activity, 0);
		ExpandableListView list = activity.list;
		// The packed child position (0, 1) is mapped to a flat position, which only counts when
		// group 0 is already expanded.
		list.performItemClick(null,
				list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1)), 1);
		Intent player = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlayerAct.class.getName(), player.getComponent().getClassName());
		assertEquals(4L, player.getLongExtra("ROW_ID", -1));
		assertEquals(R.anim.right_slide_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
	}

	/**
	 * Menu items by index: 0 opens OptionsAct, 1 shows the about dialog without finishing, 2
	 * finishes the activity.
	 */
	@Test
	public void menuOpensSettingsShowsAboutAndExits() {
		MainActivity activity = start();
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals(3, menu.size());
		activity.onOptionsItemSelected(menu.getItem(0));
		assertEquals(OptionsAct.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.onOptionsItemSelected(menu.getItem(1));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("درباره برنامه", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertFalse(activity.isFinishing());
		activity.onOptionsItemSelected(menu.getItem(2));
		assertTrue(activity.isFinishing());
	}

	/**
	 * AlertDialog delivers button clicks as main-looper messages, so each click is followed by an
	 * idle before the finishing state is checked.
	 */
	@Test
	public void backAsksBeforeClosing() {
		MainActivity activity = start();
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirm.isShowing());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	/**
	 * While paused, reading the database throws IllegalStateException; after resume, reads and
	 * group expansion work again.
	 */
	@Test
	public void pauseClosesTheDatabaseAndResumeReopensIt() {
		MainActivity activity = start();
		controller.pause();
		assertThrows(IllegalStateException.class, () -> activity.db.getContent(1));
		controller.resume();
		assertEquals(1, activity.db.getContent(1).getRowId());
		clickGroup(activity, 1);
		assertEquals(List.of("خاطره های کودکی"), childTexts(activity, 1));

		// The second part holds back LoadDataTask's background work, so pause and resume happen
		// before loading finishes; running it afterwards must still fill all three groups.
		List<Runnable> loading = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(loading::add);
		ActivityController<MainActivity> early = Robolectric.buildActivity(MainActivity.class).setup();
		early.pause().resume();
		loading.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, early.get().adapter.getGroupCount());
	}

	/**
	 * Robolectric gives each test its own empty app directory, so the file is absent at the start.
	 * The row inserted after the first copy still shows up after a second ensureDatabase, which
	 * proves the existing file is not copied over again.
	 */
	@Test
	public void databaseIsCopiedOnFirstStartAndKeptAfter() throws Exception {
		File file = RuntimeEnvironment.getApplication().getDatabasePath("Babam_9.dat");
		assertFalse(file.exists());
		new DatabaseHelper(RuntimeEnvironment.getApplication()).ensureDatabase();
		SQLiteDatabase copied = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		copied.execSQL("INSERT INTO Cats (ID, CatDesc) VALUES (9, 'kept')");
		copied.close();
		DatabaseHelper again = new DatabaseHelper(RuntimeEnvironment.getApplication());
		again.ensureDatabase();
		ArrayList<?> groups = again.loadTopCategories();
		assertEquals(4, groups.size());
		// The inserted row comes back third among the four top categories.
		assertEquals("kept", ((GroupItem) groups.get(2)).getTitle());
	}

	/**
	 * Checks one known scrambled string, that an empty string stays empty, and standard Base64,
	 * where aGk= decodes to the bytes of hi.
	 */
	@Test
	public void decoderUndoesTheStoredForms() {
		assertEquals("abc", Decoder.unscramble("bdf"));
		assertEquals("", Decoder.unscramble(""));
		assertArrayEquals("hi".getBytes(), Decoder.base64Decode("aGk=".getBytes()));
	}
}
