/*
 * Fake media store registered under MediaStore.AUTHORITY, so the media queries of the choosers and
 * MainActivity reach it. Each query ignores its URI, projection, selection and sort and returns
 * one DATA column holding every added path in the order added. The write operations do nothing.
 */
package com.veldarix.hidemultimedia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's media store for tests: answers every query with the paths of the files a test made.
 */
public class TestMediaStore extends ContentProvider {

	private final List<String> paths = new ArrayList<String>();
	/**
	 * Volatile because a test polls it while another thread may be running the query.
	 */
	volatile Cursor last;

	public static TestMediaStore register() {
		// Robolectric creates the provider, calls onCreate and binds it to the authority.
		return Robolectric.setupContentProvider(TestMediaStore.class, MediaStore.AUTHORITY);
	}

	public File add(String folder, String name) throws IOException {
		File file = new File(Environment.getExternalStorageDirectory(), folder + File.separator + name);
		file.getParentFile().mkdirs();
		// The file really exists, so file checks and .nomedia writes in its folder succeed.
		file.createNewFile();
		paths.add(file.getPath());
		return file;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
		for (String path : paths) {
			cursor.addRow(new Object[] { path });
		}
		// A new cursor is made on each query, and last keeps the newest so a test can see when it
		// closes.
		return last = cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
