package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LitePal's model base class (the library is not served): each subclass is a table
 * named after it in the app's SQLite database, with a text column for each of its String fields.
 */
public class DataSupport {

	/**
	 * In this stub, save() always inserts a new row and never records the new id on the object, so
	 * saving the same object twice gives two rows; LitePal instead updates a row it has already
	 * saved.
	 */
	public boolean save() {
		return db(getClass()).insert(table(getClass()), null, values(true)) != -1;
	}

	/** Updates every row with the fields of this object that are set. */
	public int updateAll() {
		ContentValues values = values(false);
		if (values.size() == 0) {
			return 0;
		}
		return db(getClass()).update(table(getClass()), values, null, null);
	}

	public static int deleteAll(Class<?> modelClass) {
		return db(modelClass).delete(table(modelClass), null, null);
	}

	public static <T> List<T> findAll(Class<T> modelClass) {
		List<T> rows = new ArrayList<T>();
		Cursor cursor = db(modelClass).query(table(modelClass), null, null, null, null, null, "id");
		try {
			while (cursor.moveToNext()) {
				T row = modelClass.newInstance();
				for (Field field : columns(modelClass)) {
					field.set(row, cursor.getString(cursor.getColumnIndexOrThrow(field.getName())));
				}
				rows.add(row);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return rows;
	}

	private ContentValues values(boolean withNulls) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(getClass())) {
				Object value = field.get(this);
				if (value != null) {
					values.put(field.getName(), value.toString());
				} else if (withNulls) {
					values.putNull(field.getName());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	/**
	 * Only non-static String fields become columns here, each stored as TEXT; LitePal also maps
	 * numeric, boolean and date fields, which this stub neither saves nor reads back.
	 */
	private static List<Field> columns(Class<?> modelClass) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : modelClass.getDeclaredFields()) {
			if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String table(Class<?> modelClass) {
		return modelClass.getSimpleName().toLowerCase();
	}

	private static SQLiteDatabase db(Class<?> modelClass) {
		SQLiteDatabase db = LitePal.getDatabase();
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table(modelClass)
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(modelClass)) {
			sql.append(", ").append(field.getName()).append(" TEXT");
		}
		db.execSQL(sql.append(")").toString());
		return db;
	}
}
