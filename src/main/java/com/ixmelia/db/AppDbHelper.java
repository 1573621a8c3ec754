/*
 * Opens the SQLite database file iceapp at schema version 1 and creates its single iceapp table on
 * first open, keyed by package_name.
 */
package com.ixmelia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppDbHelper extends SQLiteOpenHelper {

	public AppDbHelper(Context context) {
		super(context, "iceapp", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table iceapp(package_name VARCHAR(255) PRIMARY KEY, path VARCHAR(255),img VARCHAR(255),app_name VARCHAR(255))");
	}

	/**
	 * No migration runs here, so the table created in onCreate stays as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
