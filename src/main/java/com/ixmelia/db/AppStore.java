/*
 * Reads and writes rows of the iceapp table through AppDbHelper, converting them to and from
 * FrozenItem. Each call opens the database itself; getAll and add close it afterwards.
 */
package com.ixmelia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melvavio.model.FrozenItem;

import java.util.ArrayList;
import java.util.List;

public class AppStore {

	private AppDbHelper dbHelper;

	public AppStore(Context context) {
		dbHelper = new AppDbHelper(context);
	}

	/**
	 * Returns every row, or null when the table is empty, never an empty list. Columns map onto
	 * fields as package_name to label, app_name to name, img to version and path to path.
	 */
	public List<FrozenItem> getAll() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor e = db.query("iceapp", null, null, null, null, null, null);
		List<FrozenItem> entriess = new ArrayList<FrozenItem>();
		if (null != e) {
			while (e.moveToNext()) {
				FrozenItem app = new FrozenItem();
				app.label = e.getString(e.getColumnIndex("package_name"));
				app.name = e.getString(e.getColumnIndex("app_name"));
				app.version = e.getString(e.getColumnIndex("img"));
				app.path = e.getString(e.getColumnIndex("path"));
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
		db.delete("iceapp", "package_name=?", new String[] { "" + packages });
	}

	/**
	 * package_name is the primary key and insert does not replace, so adding a package that is
	 * already stored fails and keeps the existing row.
	 */
	public void add(String packages, String path, String img, String appname) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("package_name", packages);
		values.put("path", path);
		values.put("img", img);
		values.put("app_name", appname);
		db.insert("iceapp", null, values);
		db.close();
	}

}
