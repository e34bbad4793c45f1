/*
 * Drives the image, video and non-media choosers through Robolectric, using the fake media store
 * and real files under the emulated external storage. After each tap the tests check the listed
 * rows, the check marks, the .nomedia or renamed files, and the database rows. The test's adapter
 * opens the same application database as the chooser, so rows inserted here are seen by the
 * chooser, and rows the chooser writes can be checked here.
 */
package com.veldarix.hidemultimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.veldarix.hidemultimedia.fileexplorer.FileImagesChooser;
import com.veldarix.hidemultimedia.fileexplorer.FileNonMediaFileChooser;
import com.veldarix.hidemultimedia.fileexplorer.FileVideosChooser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * The four choosers hide and unhide what the user taps.
 */
@RunWith(RobolectricTestRunner.class)
public class FileChooserTest {

	private final DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();

	private static void tap(ListView list, int position) {
		shadowOf(list).performItemClick(position);
		// Idling the main looper runs work the click posted before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void imagesTileHidesAndUnhidesAFolder() throws Exception {
		TestMediaStore store = TestMediaStore.register();
		// The store answers with only this one path, so its parent folder is row 0.
		File folder = store.add("DCIM", "photo.jpg").getParentFile();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rippleImages).performClick();
		// The chooser is built from the intent MainActivity started, which also checks that the
		// images tile sends that intent.
		ListView list = Robolectric.buildActivity(FileImagesChooser.class, shadowOf(main).getNextStartedActivity())
				.setup().get().findViewById(R.id.lvFiles);
		assertEquals(folder.getPath(), list.getItemAtPosition(0));
		// The first tap hides the folder (.nomedia created, row checked, type 1 row stored), and
		// the second tap undoes all three.
		for (boolean hidden : new boolean[] { true, false }) {
			tap(list, 0);
			assertEquals(hidden, new File(folder, ".nomedia").exists());
			assertEquals(hidden, list.isItemChecked(0));
			assertEquals(hidden, db.isImageExist(folder.getPath(), 1));
		}
	}

	@Test
	public void hiddenFolderStaysListedWhenTheMediaStoreDropsIt() {
		String folder = new File(Environment.getExternalStorageDirectory(), "Music").getPath();
		db.insertMedia(folder, 1);
		// No store is registered, so the query lists nothing and rows come only from the database;
		// the images chooser takes the type 1 row alone, giving one checked row.
		db.insertMedia(folder, 3);
		ListView list = Robolectric.buildActivity(FileImagesChooser.class).setup().get().findViewById(R.id.lvFiles);
		assertEquals(1, list.getCount());
		assertEquals(folder, list.getItemAtPosition(0));
		assertTrue(list.isItemChecked(0));
	}

	@Test
	public void videoRowShowsTheCachedThumbnail() throws Exception {
		File video = TestMediaStore.register().add("Movies", "clip.mp4");
		Bitmap thumb = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		ActivityController<FileVideosChooser> chooser = Robolectric.buildActivity(FileVideosChooser.class);
		// The cache is static, so filling it before setup works, under the key loadThumb uses, the
		// absolute path's hashCode; the row must then show this exact bitmap.
		chooser.get().addBitmapToMemoryCache(video.getAbsolutePath().hashCode(), thumb);
		ListView list = chooser.setup().get().findViewById(R.id.lvFiles);
		// Setup has laid out the list, so child 0 is the row getView built.
		TextView row = (TextView) list.getChildAt(0);
		assertSame(thumb, ((BitmapDrawable) row.getCompoundDrawables()[0]).getBitmap());
	}

	@Test
	public void otherFilesChooserHidesAndUnhidesAFile() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "Docs");
		File file = new File(folder, "note.txt");
		File dotted = new File(folder, ".note.txt");
		folder.mkdirs();
		file.createNewFile();
		// .profile is dotted but has no database row, so the listing skips it.
		new File(folder, ".profile").createNewFile();
		FileNonMediaFileChooser chooser = Robolectric.buildActivity(FileNonMediaFileChooser.class).setup().get();
		ListView list = chooser.findViewById(R.id.lvFiles);
		// Directories carry a trailing separator, and tapping one enters it.
		assertEquals("Docs/", list.getItemAtPosition(0));
		tap(list, 0);
		assertEquals(1, list.getCount());
		assertEquals("note.txt", list.getItemAtPosition(0));
		for (boolean hidden : new boolean[] { true, false }) {
			// Hiding renames the file to .note.txt, keeps it listed as note.txt and checked, and
			// stores the undotted path; the second tap reverses all of that.
			tap(list, 0);
			assertEquals(hidden, dotted.exists());
			assertEquals(!hidden, file.exists());
			assertEquals(hidden, list.isItemChecked(0));
			assertEquals(hidden, db.isNonMedidExist(file.getPath()));
		}
		// The first Back goes up to the root; the second, at the root, starts MainActivity.
		chooser.onBackPressed();
		assertEquals("Docs/", list.getItemAtPosition(0));
		chooser.onBackPressed();
		assertEquals(MainActivity.class.getName(),
				shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fileHiddenEarlierIsListedUnderItsName() throws Exception {
		File root = Environment.getExternalStorageDirectory();
		new File(root, ".note.txt").createNewFile();
		// The row is stored under the undotted path, which is what the listing looks up for a
		// dotted file.
		db.insertNonMedia(new File(root, "note.txt").getPath());
		ListView list = Robolectric.buildActivity(FileNonMediaFileChooser.class).setup().get().findViewById(R.id.lvFiles);
		assertEquals(1, list.getCount());
		assertEquals("note.txt", list.getItemAtPosition(0));
		assertTrue(list.isItemChecked(0));
	}
}
