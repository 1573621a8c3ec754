/*
 * Keeps the set of locked package names in a one-table SQLite database, one row per package. Every
 * method opens the database through the private helper, runs a single statement and closes it
 * again, so no connection is held between calls and a store can be made wherever a Context is at
 * hand.
 */
package com.melvavio.applock.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The packages the user has locked, one row per package in the "applock" database.
 */
public class LockedAppStore {

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "applock", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The primary key keeps each package at most once; adding one already present makes
            // the insert fail, which SQLiteDatabase.insert reports by returning -1 rather than
            // throwing, so add leaves the existing row as it was.
            db.execSQL("create table lockedapp(package_name VARCHAR(255) PRIMARY KEY)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private DbHelper dbHelper;

    public LockedAppStore(Context context) {
        dbHelper = new DbHelper(context);
    }

    public boolean isLocked(String packageName) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("lockedapp", null, "package_name=?",
                new String[] { packageName }, null, null, null);
        // Any matching row means locked; an unknown or never-added package gives false.
        boolean locked = cursor.moveToNext();
        cursor.close();
        db.close();
        return locked;
    }

    public void add(String packageName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        db.insert("lockedapp", null, values);
        db.close();
    }

    public void delete(String packageName) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete("lockedapp", "package_name=?", new String[] { packageName });
        db.close();
    }

    public List<String> findAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query("lockedapp", new String[] { "package_name" }, null, null,
                null, null, null);
        List<String> packages = new ArrayList<String>();
        while (cursor.moveToNext()) {
            packages.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        return packages;
    }
}
