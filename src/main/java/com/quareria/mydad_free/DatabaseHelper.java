package com.quareria.mydad_free;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Read-only access to a database file copied from assets on first use. onCreate and onUpgrade do
 * nothing because the schema comes with the copied file.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private final Context context;
	private SQLiteDatabase database;
	private String dbPath = "";

	public DatabaseHelper(Context context) {
		super(context, "Babam_9.dat", null, 1);
		this.context = context;
		// The path comes from the same name given to super, so the copy lands where
		// SQLiteOpenHelper looks for it.
		dbPath = context.getDatabasePath("Babam_9.dat").getPath();
	}

	/**
	 * Tests for the file by opening it read-only. Any open failure counts as missing, so an
	 * unreadable file is copied over again.
	 */
	private boolean databaseExists() {
		SQLiteDatabase checkDB = null;

		try {
			checkDB = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.OPEN_READONLY
							| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (SQLiteException e) {
			// if we couldn't open the file, then it doesn't exist yet so no
			// error at all.
		}

		if (checkDB != null)
			checkDB.close();

		// checkDB stays non-null after close, so the result shows whether the open worked.
		return checkDB != null;
	}

	/**
	 * 
	 * @param catId
	 *            category id
	 * @return items in that category as an array
	 */
	private ArrayList loadChildCategories(long catId) {
		Cursor cursor = null;
		ArrayList children = new ArrayList();

		// Opened lazily. Every query method opens the database on first use.
		if (database == null) {
			this.openDatabase();
		}

		// Children are the categories whose ParentID equals catId, in ID order.
		cursor = this.database.rawQuery(
				"SELECT ID _id, CatDesc, ParentID FROM Cats WHERE ParentID = "
						+ catId + " ORDER BY ID;", null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				while (cursor.isAfterLast() == false) {
					CatItem item = new CatItem();
					item.setRowId(cursor.getLong(0));
					item.setName(cursor.getString(1));
					cursor.moveToNext();
					children.add(item);
				}
			}
		}

		cursor.close();

		return children;
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transferring byte stream.
	 * */
	private void copyFromAssets() throws IOException {
		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open("Babam_9.dat");

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(this.dbPath);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop. Data is copied in 1024-byte
		// chunks.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	// ************************************************************************
	// return first row id in the current category
	// ************************************************************************
	public long getFirstSiblingContentId(long contentId) {
		Cursor cursor = null;
		long parentId, ret;
		ret = -1;

		if (database == null) {
			this.openDatabase();
		}

		// get parent category id for passed content id
		cursor = this.database.rawQuery(
				"SELECT ID _id, ParentID FROM Cats WHERE ID = " + contentId
						+ ";", null);

		parentId = -1;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				parentId = cursor.getLong(cursor.getColumnIndex("ParentID"));
			}
		}
		cursor.close();

		// get first content id in that category
		cursor = this.database.rawQuery(
				"SELECT Contents.ID _id FROM Contents JOIN Cats ON Cats.ID = Contents.CatID WHERE ParentID = "
						+ parentId + " ORDER BY Contents.ID;", null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				ret = cursor.getLong(0);
			}
		}

		cursor.close();
		return ret;
	}

	// ************************************************************************
	// make sure DB exists, creates as necessary
	// ************************************************************************
	public void ensureDatabase() throws IOException {
		boolean dbExists = this.databaseExists();

		if (!dbExists) {
			// create blank one
			this.getReadableDatabase();
			try {
				// copy conents from DB file installed as assets
				this.copyFromAssets();
			} catch (IOException e) {
				Log.w("DBHelper", "Error copying database!");
				throw new Error("Error copying database!");
			}
		}
	}

	// ************************************************************************
	// return last row id in the current category
	// ************************************************************************
	public long getLastSiblingContentId(long contentId) {
		Cursor cursor = null;
		long parentId, ret;
		ret = -1;

		if (database == null) {
			this.openDatabase();
		}

		// get parent category id with passed content id
		cursor = this.database.rawQuery(
				"SELECT ID _id, ParentID FROM Cats WHERE ID = " + contentId
						+ ";", null);
		parentId = -1;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				parentId = cursor.getLong(cursor.getColumnIndex("ParentID"));
			}
		}
		cursor.close();

		// get last content id in that category
		cursor = this.database.rawQuery(
				"SELECT Contents.ID _id FROM Contents JOIN Cats ON Cats.ID = Contents.CatID WHERE ParentID = "
						+ parentId + " ORDER BY Contents.ID;", null);
		if (cursor != null) {
			if (cursor.moveToLast()) {
				ret = cursor.getLong(0);
			}
		}

		cursor.close();
		return ret;
	}

	// ************************************************************************
	// open Database
	// ************************************************************************
	public void openDatabase() {
		try {
			// Opened read-only. NO_LOCALIZED_COLLATORS skips localized collator setup, so the
			// copied file needs no locale metadata table.
			this.database = SQLiteDatabase.openDatabase(dbPath, null,
					SQLiteDatabase.OPEN_READONLY
							| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (SQLiteException e) {
			Log.w("DBHelper", "Error opening DB.");
			throw new Error("Error opening DB.");
		}
	}

	// ************************************************************************
	// return last row id in the current category
	// ************************************************************************
	public long getLastContentIdInCategory(long catId) {
		Cursor c = null;

		if (database == null) {
			this.openDatabase();
		}

		c = this.database.rawQuery(
				"SELECT ID _id FROM Contents WHERE CatID = " + catId + ";",
				null);
		long ret = -1;
		if (c != null) {
			if (c.moveToLast()) {
				ret = c.getLong(0);
			}
		}
		c.close();

		return ret;
	}

	// ************************************************************************
	// return filled object of Category
	// ************************************************************************
	public ArrayList loadTopCategories() {
		Cursor cursor = null;
		ArrayList categories = new ArrayList();

		if (database == null) {
			this.openDatabase();
		}

		cursor = this.database
				.rawQuery(
						"SELECT ID _id, CatDesc, ParentID FROM Cats WHERE ParentID IS NULL ORDER BY ID;",
						null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				while (cursor.isAfterLast() == false) {
					GroupItem item = new GroupItem();
					item.setRowId(cursor.getLong(0));
					item.setTitle(cursor.getString(1));
					item.setChildren(this.loadChildCategories(cursor.getLong(0)));
					cursor.moveToNext();
					categories.add(item);
				}
			}
		}

		cursor.close();

		// add extra "continue" group
		GroupItem item = new GroupItem();
		item.setRowId(-1L);
		item.setTitle("ادامه داستان ها...");
		categories.add(item);

		return categories;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public synchronized void close() {
		// Closes the handle from openDatabase as well as any held by the base class. openDatabase
		// does not go through SQLiteOpenHelper.
		if (database != null)
			this.database.close();

		super.close();
	}

	// ************************************************************************
	// return all content data in one single object
	// ************************************************************************
	public Content getContent(long curContentId) {
		Cursor cursor = null;
		Content ret = new Content();

		if (database == null) {
			this.openDatabase();
		}

		cursor = this.database
				.rawQuery(
						"SELECT ID _id, aText, aPicture, aSound FROM Contents WHERE ID = "
								+ curContentId + ";", null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				ret.setRowId(cursor.getLong(0));
				ret.setText(Decoder.unscramble(cursor.getString(1)));
				ret.setPicture(Decoder.base64Decode(cursor.getBlob(2)));
				ret.setSound(Decoder.base64Decode(cursor.getBlob(3)));
			} else {
				ret.setRowId(-1L);
				ret.setText("\u00d8\u00a7\u00d8\u00b7\u00d9\u201e\u00d8\u00a7\u00d8\u00b9\u00d8\u00a7\u00d8\u00aa \u00d9\u2026\u00d9\u02c6\u00d8\u00ac\u00d9\u02c6\u00d8\u00af \u00d9\u2020\u00db\u0152\u00d8\u00b3\u00d8\u00aa.");
				ret.setPicture(null);
				ret.setSound(null);
			}
		}
		cursor.close();

		return ret;
	}

}
