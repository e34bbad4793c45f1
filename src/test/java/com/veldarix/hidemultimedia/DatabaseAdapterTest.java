/*
 * Checks the hidden-path store on the application's database: media rows are keyed by path and
 * type, and each bulk delete clears only its own table.
 */
package com.veldarix.hidemultimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The store of hidden paths that the choosers rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseAdapterTest {

	private final DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();

	@Test
	public void mediaRowsAreKeptPerType() {
		db.insertMedia("/a", 1);
		// The duplicate insert must not outlive the single delete below.
		db.insertMedia("/a", 1);
		db.insertMedia("/a", 2);
		db.deleteImage("/a", 1);
		assertFalse(db.isImageExist("/a", 1));
		assertTrue(db.isImageExist("/a", 2));
		// Type 2's path is returned once, unaffected by the type 1 delete.
		assertEquals(Arrays.asList("/a"), db.getDataMediatype(2));
	}

	@Test
	public void eachDeleteAllClearsOnlyItsTable() {
		db.insertMedia("/a", 1);
		db.insertNonMedia("/b");
		// deleteAll clears media rows only, so the non-media row "/b" survives.
		db.deleteAll();
		assertTrue(db.getDataMediatype(1).isEmpty());
		assertEquals(Arrays.asList("/b"), db.getDataNonMediatype());
		db.insertMedia("/a", 1);
		db.deleteAllNonMediaFile();
		assertTrue(db.getDataNonMediatype().isEmpty());
		assertTrue(db.isImageExist("/a", 1));
	}

}
