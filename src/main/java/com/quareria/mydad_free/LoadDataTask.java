package com.quareria.mydad_free;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ExpandableListView;

import java.io.IOException;

/**
 * Opens the database off the UI thread, then builds the expandable list on the UI thread once it
 * is ready.
 */
public class LoadDataTask extends AsyncTask<Void, Void, Void> {
	final MainActivity activity;
	private Context context;
	private ProgressDialog progressDialog;

	public LoadDataTask(MainActivity mainActivity, Context c, ProgressDialog p) {
		activity = mainActivity;
		this.context = c;
		this.progressDialog = p;

	}

	// ﺵﺭﻭﻉ
	@Override
	protected void onPreExecute() {
		progressDialog
				.setMessage("\u0644\u0637\u0641\u0627\u064b \u06a9\u0645\u06cc \u0635\u0628\u0631 \u06a9\u0646\u06cc\u062f...");
		progressDialog.show();
	}

	// ﮎﺍﺭ ﺮﺪﻬﺎﯾﯽ ﺎﺴﺗ ﮎﻪ ﺮﺨﻳﻝﯽ ﺯﻣﺎﻥ ﺏﺮﮔﺭﺥﻥﺩ
	@Override
	protected Void doInBackground(Void... params) {
		// The helper is stored on the activity once its file is copied, because onResume opens it
		// and onPostExecute and the list listeners read it later.
		DatabaseHelper helper = new DatabaseHelper(context);

		try {
			helper.ensureDatabase();
		} catch (IOException x) {
			Log.w("MainActivity", "Unable to create database.");
			// Throwing an Error here ends the app instead of continuing with no database; the log
			// line is written first.
			throw new Error("Unable to create database.");
		}
		activity.db = helper;

		return null;
	}

	// ﺎﺠﺮﺍ ﺲﭘﺱ ﺯ ﺎﺗﻡﺎﻣ ﮎﺍﺭ ﺩﺭ ﺫﻩ ﮎﺎﻣﻝ ﻩﺩﺎﺑ ﻩﺎﻴﯾ ﺪﻬﻨﺸﯿﻧ ﻂﻤﺽ ﺮﺒﺳﺖ ﻡﯽﮮﻥﺩ
	@Override
	protected void onPostExecute(Void result) {
		// The view lookup and list setup must stay in onPostExecute, since views may only be
		// touched on the UI thread.
		activity.list = (ExpandableListView) activity
				.findViewById(R.id.lvMain);
		activity.items = activity.db.loadTopCategories();

		activity.adapter = new ExpandableAdapter(context, activity.items);
		activity.list.setAdapter(activity.adapter);

		activity.list
				.setOnGroupClickListener(new OpenLinkOnGroupClickListener(this));
		activity.list
				.setOnGroupExpandListener(new SingleExpandListener(this));
		activity.list
				.setOnGroupCollapseListener(new GroupCollapseListener(this));
		activity.list
				.setOnChildClickListener(new OpenPlayerOnChildClickListener(
						this));

		// Dismissed only after the adapter and listeners are set, so the list is never visible
		// half wired.
		progressDialog.dismiss();

	}

}
