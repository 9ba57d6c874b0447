package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stand-in for the LitePal library (not served): opens the app's SQLite database,
 * where org.litepal.crud.DataSupport keeps its models' rows.
 */
public class LitePal {

	private static SQLiteOpenHelper helper;

	public static void initialize(Context context) {
		helper = new SQLiteOpenHelper(context.getApplicationContext(), "litepal.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public static SQLiteDatabase getDatabase() {
		return helper.getWritableDatabase();
	}
}
