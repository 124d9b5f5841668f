package com.quareria.mydad_free;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: launches the manifest's launcher activity in Robolectric, waits for
 * LoadDataTask and prints what the home list shows. Run with mvn -q test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		MainActivity activity = (MainActivity) Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class), launch)
				.setup().get();
		// The adapter is null until loading ends, so the list is read only after this wait.
		waitForList(activity);
		for (int g = 0; g < activity.adapter.getGroupCount(); g++) {
			System.out.println(((GroupItem) activity.adapter.getGroup(g)).getTitle());
			// The g == 0 condition limits child output to the first group; the other groups print
			// only their titles.
			for (int c = 0; g == 0 && c < activity.adapter.getChildrenCount(g); c++) {
				System.out.println("    " + activity.adapter.getChild(g, c));
			}
		}
	}

	/** Idles the main looper until LoadDataTask has set the list's adapter, within a bound. */
	static void waitForList(MainActivity activity) {
		// The wait is capped at 20 seconds. If loading never ends, the loop exits with the adapter
		// still null, so callers must check it.
		long end = System.currentTimeMillis() + 20000;
		while (activity.adapter == null && System.currentTimeMillis() < end) {
			// The loading result is delivered through the main looper, so posted work must be run
			// here for the adapter to be set.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
	}
}
