/*
 * Stores package entries in the baimingdan table, grouped by a typ value, through
 * WhitelistDbHelper, and reads one group back as AppInfo objects. add and getByType close the
 * database after use. The two remove methods delete rows either by package or by a whole typ.
 */
package com.ixmelia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixmelia.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class WhitelistStore {

	private WhitelistDbHelper dbHelper;

	public WhitelistStore(Context context) {
		dbHelper = new WhitelistDbHelper(context);
	}

	/**
	 * timesort picks the order. The value timesort keeps the database's default row order,
	 * zimusort sorts by app_name ascending, and any other value runs no query and returns null. A
	 * typ with no rows also gives null rather than an empty list. timesort must not be null.
	 */
	public List<AppInfo> getByType(String typ, String timesort) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor e = null;
		if (timesort.equals("timesort")) {
			e = db.query("baimingdan", null, "typ=?", new String[] { "" + typ },
					null, null, null);
		} else if (timesort.equals("zimusort")) {
			e = db.query("baimingdan", null, "typ=?", new String[] { "" + typ },
					null, null, "app_name ASC");
		}
		List<AppInfo> entriess = new ArrayList<AppInfo>();
		if (null != e) {
			while (e.moveToNext()) {
				AppInfo app = new AppInfo();
				app.setPackageName(e.getString(e.getColumnIndex("package_name")));
				app.setAppName(e.getString(e.getColumnIndex("app_name")));
				entriess.add(app);
			}
		}
		if (null != e) {
			if (e.getCount() == 0) {
				e.close();
				db.close();
				return null;
			} else {
				e.close();
				db.close();
				return entriess;
			}
		}
		return null;
	}

	public void removeByPackage(String packages) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("baimingdan", "package_name=?",
				new String[] { "" + packages });
	}

	/**
	 * package_name is the primary key, so adding a package that is already present under any typ
	 * fails and leaves the existing row.
	 */
	public void add(String packages, String appName, String typ) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("package_name", packages);
		values.put("app_name", appName);
		values.put("typ", typ);
		db.insert("baimingdan", null, values);
		db.close();
	}

	/**
	 * Deletes every row whose typ equals the given value.
	 */
	public void removeByType(String type) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("baimingdan", "typ=?",
				new String[] { "" + type });
	}

}
