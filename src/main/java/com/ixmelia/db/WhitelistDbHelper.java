/*
 * Opens the SQLite database file baimingdan at schema version 1 and creates its one table on first
 * open, holding a typ and an app name for each package.
 */
package com.ixmelia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WhitelistDbHelper extends SQLiteOpenHelper {

	public WhitelistDbHelper(Context context) {
		super(context, "baimingdan", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table baimingdan(package_name VARCHAR(255) PRIMARY KEY, typ VARCHAR(20),app_name VARCHAR(255))");
	}

	/**
	 * No migration runs here, so an existing table is left unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
