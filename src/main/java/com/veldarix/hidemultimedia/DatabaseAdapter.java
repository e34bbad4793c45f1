/*
 * Records file paths in a SQLite database kept in a hidden folder on external storage. One table
 * stores a directory path with an integer media type; the other stores plain file paths for
 * non-media files. Callers construct the adapter, call open() to get the writable handle in db,
 * run inserts, queries and deletes, then call close(). Each query method walks a Cursor and closes
 * it before returning. Lookups and deletes match the path and the type exactly, so a path stored
 * under one type is not found under another.
 */
package com.veldarix.hidemultimedia;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DatabaseAdapter {
	private final Context context;
	// Field names
	private static final String TABLE_CRYPTED_PATH_DETAIL = "CryptedPathTable";

	private static final String DATABASE_NAME = "dbCryptedImages";
	private static final int DATABASE_VERSION = 2;

	// Table Creation Statement for Encrypted Image Path Details
	private static final String CREATETABLE_CRYPTED_PATH_DETAILS = "create table CryptedPathTable "
			+ "(image_id integer primary key autoincrement, directory_path text, media_type integer);";

	/**
	 * DBHelper is created in the constructor, but db stays null until open(), so every method
	 * below except close() needs open() first.
	 */
	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;

	public DatabaseAdapter(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			// Passing a full path rather than a bare name puts the database file under
			// .CryptographyDB on external storage instead of the app's private database folder.
			super(context, Environment.getExternalStorageDirectory()
					+ File.separator + ".CryptographyDB" + File.separator
					+ DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATETABLE_CRYPTED_PATH_DETAILS);
			// Both tables are created together, so a new database always has the media table and
			// the non-media table.
			db.execSQL(CREATETABLE_CRYPTED_NON_MEDIA_PATH_DETAILS);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops both tables and rebuilds them, so every stored path is
			// discarded on upgrade.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_CRYPTED_PATH_DETAIL);
			db.execSQL("DROP TABLE IF EXISTS "
					+ TABLE_CRYPTED_NON_MEDIA_PATH_DETAIL);
			onCreate(db);
		}
	}

	// ---open the database---
	public DatabaseAdapter open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	// ---closes the database---
	public void close() {
		DBHelper.close();
	}

	private static final String DIRECTORY_PATH = "directory_path";
	private static final String MEDIA_TYPE = "media_type";

	/*
	 * to add entire media directory path to table
	 */
	public void insertMedia(String path, int mediatype) {
		ContentValues values = new ContentValues();
		try {
			values.put(DIRECTORY_PATH, path);
			values.put(MEDIA_TYPE, mediatype);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// ---insert a record into the table --
		db.insert(TABLE_CRYPTED_PATH_DETAIL, null, values);
	}

	/*
	 * load the media directory paths of the given media type from table
	 */
	public List<String> getDataMediatype(int mediatype) {
		List<String> listArray = new ArrayList<String>();
		// The type is passed as a bound string argument; for example, mediatype 2 becomes {"2"}
		// and matches rows whose media_type is 2.
		String[] selectionArgs = { String.valueOf(mediatype) };
		Cursor crs = db
				.rawQuery(
						"SELECT * FROM CryptedPathTable WHERE media_type=?",
						selectionArgs);
		if (crs.moveToFirst()) {
			do {
				// Only directory_path is read from each row; if nothing matches, the method
				// returns an empty list.
				listArray.add(crs.getString(crs.getColumnIndex(DIRECTORY_PATH)));
			} while (crs.moveToNext());
		}
		crs.close();
		return listArray;
	}

	public boolean isImageExist(String imagepath, int mediatype) {
		String[] selectionArgs = { String.valueOf(imagepath),
				String.valueOf(mediatype) };
		Cursor crs = db
				.rawQuery(
						"SELECT * FROM CryptedPathTable WHERE directory_path =? AND media_type =? ",
						selectionArgs);
		boolean exist = false;
		// One matching row is enough to return true; the cursor is closed on both branches before
		// returning.
		if (crs.moveToFirst()) {
			exist = true;
			crs.close();
		} else {
			crs.close();
		}
		return exist;

	}

	public void deleteImage(String imagepath, int mediatype) {
		// Removes every row with this path and type, duplicates included; if no row matches,
		// nothing is deleted.
		db.delete(TABLE_CRYPTED_PATH_DETAIL,
				"directory_path =? AND media_type =? ", new String[] {
						String.valueOf(imagepath),
						String.valueOf(mediatype) });

	}

	public void deleteAll() {
		// A null where clause deletes all rows of the media table; the non-media table is left
		// untouched.
		db.delete(TABLE_CRYPTED_PATH_DETAIL, null, null);
	}

	private static final String TABLE_CRYPTED_NON_MEDIA_PATH_DETAIL = "CryptedNonMediaTable";
	private static final String NON_MEDIA_FILE_PATH = "non_media_file_path";
	private static final String CREATETABLE_CRYPTED_NON_MEDIA_PATH_DETAILS = "create table CryptedNonMediaTable "
			+ "(non_media_id integer primary key autoincrement, non_media_file_path text);";

	public void insertNonMedia(String path) {
		ContentValues values = new ContentValues();
		try {
			values.put(NON_MEDIA_FILE_PATH, path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// ---insert a record into the table --
		db.insert(TABLE_CRYPTED_NON_MEDIA_PATH_DETAIL, null, values);
	}

	public ArrayList<String> getDataNonMediatype() {
		ArrayList<String> listArray = new ArrayList<String>();

		// Returns every stored non-media path with no filter, or an empty list when the table is
		// empty.
		Cursor crs = db.rawQuery("SELECT * FROM CryptedNonMediaTable", null);
		if (crs.moveToFirst()) {
			do {
				listArray.add(crs.getString(crs
						.getColumnIndex(NON_MEDIA_FILE_PATH)));
			} while (crs.moveToNext());
		}
		crs.close();
		return listArray;
	}

	public boolean isNonMedidExist(String filepath) {
		String[] selectionArgs = { String.valueOf(filepath) };
		Cursor crs = db
				.rawQuery(
						"SELECT * FROM CryptedNonMediaTable WHERE non_media_file_path =? ",
						selectionArgs);
		boolean exist = false;
		if (crs.moveToFirst()) {

			exist = true;
			crs.close();
		} else {
			crs.close();
		}
		return exist;

	}

	public void deleteNonMediaFile(String filepath) {
		// Deletes all rows whose path equals filepath exactly.
		db.delete(TABLE_CRYPTED_NON_MEDIA_PATH_DETAIL,
				"non_media_file_path =? ",
				new String[] { String.valueOf(filepath) });

	}

	public void deleteAllNonMediaFile() {
		// Clears only the non-media table.
		db.delete(TABLE_CRYPTED_NON_MEDIA_PATH_DETAIL, null, null);
	}

}
