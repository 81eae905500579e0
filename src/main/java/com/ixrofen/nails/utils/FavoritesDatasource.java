/*
 * Keeps favorite image URLs in a local SQLite table and returns them as Favorite objects. The
 * helper creates the table the first time the database is opened. open() must run before
 * createFavorite, deleteFavorite or getAllFavorites, because they use the database field that
 * open() sets. close() releases the helper's connection.
 */
package com.ixrofen.nails.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrofen.nails.beans.Favorite;

import java.util.ArrayList;
import java.util.List;

/**
 * The favorite images, kept in SQLite. open() before use, close() after.
 */
public class FavoritesDatasource {

	private static final String TABLE = "favorites";

	private final SQLiteOpenHelper helper;
	private SQLiteDatabase database;

	public FavoritesDatasource(Context context) {
		// Schema version 1; onCreate runs only when the database file is first created.
		helper = new SQLiteOpenHelper(context, "favorites.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE
						+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, descr TEXT)");
			}

			// Empty, so raising the version number would leave the existing table and its rows
			// untouched.
			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public void open() {
		database = helper.getWritableDatabase();
	}

	public void close() {
		helper.close();
	}

	public Favorite createFavorite(String url) {
		ContentValues values = new ContentValues();
		values.put("url", url);
		// insert returns the new row id, or -1 if the insert fails, and that value goes into the
		// Favorite unchecked.
		long id = database.insert(TABLE, null, values);
		return new Favorite(id, url, null);
	}

	public void deleteFavorite(long id) {
		// Deleting an id that is not stored removes no rows and raises no error.
		database.delete(TABLE, "id = ?", new String[] { String.valueOf(id) });
	}

	public List<Favorite> getAllFavorites() {
		List<Favorite> favorites = new ArrayList<Favorite>();
		// Ordered by id, so favorites come back in the order they were added: stored 2.jpg then
		// 1.jpg, they return as 2.jpg, 1.jpg. AUTOINCREMENT keeps new ids rising even after
		// deletes.
		Cursor cursor = database.query(TABLE, new String[] { "id", "url", "descr" }, null, null, null, null, "id");
		try {
			while (cursor.moveToNext())
				favorites.add(new Favorite(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
		} finally {
			// Closed in finally, so the cursor is released even if reading a row throws.
			cursor.close();
		}
		return favorites;
	}
}
