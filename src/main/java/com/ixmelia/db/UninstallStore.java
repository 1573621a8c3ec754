/*
 * Stores and looks up per-package rows of the uninstall table through UninstallDbHelper. add
 * writes one row of six text columns. getAppName and getSize query by package_name, copy the
 * matching rows into AppEntry objects and return one field of the first match, or null when
 * nothing matches.
 */
package com.ixmelia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvavio.model.AppEntry;

import java.util.ArrayList;
import java.util.List;

public class UninstallStore {

    private UninstallDbHelper dbHelper;

    public UninstallStore(Context context) {
        dbHelper = new UninstallDbHelper(context);
    }

    /**
     * Returns the app_name of the first row for the package, or null if there is none. Prefixing
     * "" turns a null argument into the text null, so a null lookup matches only a row stored
     * under that text.
     */
    public String getAppName(String packages) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor e = db.query("uninstall", null, "package_name=?", new String[] { "" + packages }, null, null,
                null);
        List<AppEntry> entriess = new ArrayList<AppEntry>();
        if (null != e) {
            while (e.moveToNext()) {
                AppEntry app = new AppEntry();
                app.setName(e.getString(e.getColumnIndex("app_name")));
                app.setLabel(e.getString(e.getColumnIndex("img")));
                entriess.add(app);
            }
        }
        // With no rows, the helper is closed and control falls through to the null return below.
        if (null != e) {
            if (e.getCount() == 0) {
                e.close();
                dbHelper.close();
            } else {
                e.close();
                db.close();
                return entriess.get(0).getName();
            }
        }
        return null;
    }

    /**
     * Every value is stored as text, size and version included; callers format them.
     */
    public void add(String packages, String appName, String typ, String img, String size, String version) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("package_name", packages);
        values.put("app_name", appName);
        values.put("typ", typ);
        values.put("img", img);
        values.put("size", size);
        values.put("version", version);
        db.insert("uninstall", null, values);
        db.close();
    }

    /**
     * Works like getAppName but returns the size column of the first matching row, or null when
     * the package has no row.
     */
    public String getSize(String packages) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor e = db.query("uninstall", null, "package_name=?", new String[] { "" + packages }, null, null,
                null);
        List<AppEntry> entriess = new ArrayList<AppEntry>();
        if (null != e) {
            while (e.moveToNext()) {
                AppEntry app = new AppEntry();
                app.setName(e.getString(e.getColumnIndex("app_name")));
                app.setLabel(e.getString(e.getColumnIndex("img")));
                // The size value is carried in the AppEntry path field so that the return below
                // can read it back with getPath.
                app.setPath(e.getString(e.getColumnIndex("size")));
                entriess.add(app);
            }
        }
        if (null != e) {
            if (e.getCount() == 0) {
                e.close();
                dbHelper.close();
            } else {
                e.close();
                db.close();
                return entriess.get(0).getPath();
            }
        }
        return null;
    }

}
