/*
 * Main screen of the app. On create it sets the layout, makes the volume keys adjust the music
 * stream, and starts LoadDataTask with a progress dialog the user cannot cancel. The db field is
 * filled by that task, and the lifecycle methods use it: onPause closes the database and onResume
 * reopens it. The options menu opens the settings screen, shows an about dialog, or exits. The
 * back key asks for confirmation before leaving.
 */
package com.quareria.mydad_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import java.util.ArrayList;

public class MainActivity extends Activity {

	ExpandableListView list;
	public DatabaseHelper db;
	ArrayList items;
	ExpandableAdapter adapter;
	int expandedGroup = -1;

	// intercept back press and ask user to confirm
	// ************************************************************************
	@Override
	public void onBackPressed() {
		// The negative button has no listener, so choosing it only dismisses the dialog.
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("خروج از برنامه")
				.setMessage("آیا مایل به خروج از برنامه هستید؟")
				.setPositiveButton("بله", new FinishOnClickListener(this))
				.setNegativeButton("خیر", null).show();
	}

	// add options menu
	// ************************************************************************
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item ids Menu.FIRST, FIRST + 1 and FIRST + 2 must match the cases in
		// onOptionsItemSelected.
		menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "تنظیم ها...");
		menu.add(Menu.NONE, Menu.FIRST + 1, Menu.NONE, "درباره برنامه...");
		menu.add(Menu.NONE, Menu.FIRST + 2, Menu.NONE, "خروج");
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		ProgressDialog progressDialog = new ProgressDialog(this);
		// Non-cancelable, so back presses cannot dismiss the dialog while data is loading.
		progressDialog.setCancelable(false);
		LoadDataTask loadData = new LoadDataTask(this, getApplicationContext(),
				progressDialog);
		loadData.execute();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	// options menu item handling
	// ************************************************************************
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		AlertDialog.Builder ad;
		boolean retVal = true;
		switch (item.getItemId()) {
		case Menu.FIRST: // options
			Intent btnAct = new Intent(getApplicationContext(),
					OptionsAct.class);
			startActivity(btnAct);
			break;
		case Menu.FIRST + 1: // about
			ad = new AlertDialog.Builder(this);
			ad.setTitle("درباره برنامه");
			ad.setMessage("تهیه شده در استودیو نمونه\n\nبرنامه نویس: علی رضایی\n\nنگارش 1");
			ad.setPositiveButton("تایید", null).show();
			break;
		case Menu.FIRST + 2: // exit
			// The exit menu item finishes at once, without the confirmation that the back key asks
			// for.
			this.finish();
			break;
		default:
			// Returning false for unknown items lets the framework handle them.
			retVal = false;
		}
		return retVal;
	}

	@Override
	public void onPause() {
		// db is set by LoadDataTask, so a pause while it is still loading finds it null.
		if (db != null) {
			// This close also closes the helper's own read-only connection, so onResume must
			// reopen it.
			db.close();
		}

		super.onPause();
	}

	@Override
	public void onResume() {
		if (db != null) {
			// Reopens the read-only connection that onPause closed, before any screen code queries
			// it again.
			db.openDatabase();
		}
		super.onResume();
	}
}
