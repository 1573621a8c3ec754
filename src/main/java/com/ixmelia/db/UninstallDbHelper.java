package com.ixmelia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UninstallDbHelper extends SQLiteOpenHelper {

	public UninstallDbHelper(Context context) {
		// One row per installed package, written by GetBroadcast so that the uninstall screen can
		// still name the app and its size once it is gone.
		super(context, "uninstall", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table uninstall(package_name VARCHAR(255), typ VARCHAR(20), app_name VARCHAR(255), img TEXT, size VARCHAR(20), version VARCHAR(50))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
