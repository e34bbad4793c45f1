package com.veldarix.hidemultimedia.fileexplorer;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.veldarix.hidemultimedia.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Browses the storage's folders; a tap on a file hides it behind a leading dot on its name, or
 * unhides it.
 */
public class FileNonMediaFileChooser extends FileChooser {

	/**
	 * Both fields are set at construction. Root is the folder from which back leaves for home.
	 */
	private final File root = Environment.getExternalStorageDirectory();
	private File current = root;
	/**
	 * The listed entries as they are on disk: a hidden file under its dotted name.
	 */
	private final List<File> files = new ArrayList<File>();

	public FileNonMediaFileChooser() {
		// mediaUri is null; loadList is replaced here, so the parent's query never runs.
		super(null, 0, R.string.other_files);
	}

	@Override
	protected void loadList() {
		// Cleared on each reload, since a tap on a folder and back both reload the same screen.
		files.clear();
		List<String> names = new ArrayList<String>();
		// listFiles gives null when current cannot be read or is not a folder; the list is then
		// empty.
		File[] entries = current.listFiles();
		if (entries != null) {
			// File order compares paths, so entries appear in case-sensitive name order.
			Arrays.sort(entries);
			for (File file : entries) {
				String name = file.getName();
				if (name.startsWith(".")) {
					// Only the files this app hid are listed, under their original name.
					name = name.substring(1);
					// For example, /Docs/.note.txt is kept only if /Docs/note.txt is recorded, the
					// undotted form insertNonMedia stores.
					if (!db.isNonMedidExist(new File(current, name).getPath())) {
						continue;
					}
				}
				files.add(file);
				// Folders end with a separator, as in Docs/, to tell them from files.
				names.add(file.isDirectory() ? name + File.separator : name);
			}
		}
		showRows(names);
	}

	@Override
	protected boolean isHidden(int position) {
		// Here hidden means the name on disk starts with a dot, not that the database has an
		// entry.
		return files.get(position).getName().startsWith(".");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		File file = files.get(position);
		// A tap on a folder browses into it; folders are never renamed.
		if (file.isDirectory()) {
			current = file;
			loadList();
			return;
		}
		boolean hidden = isHidden(position);
		String name = file.getName();
		File renamed = new File(current, hidden ? name.substring(1) : "." + name);
		// On a failed rename nothing changes, and the check is set again from the unchanged name.
		if (file.renameTo(renamed)) {
			files.set(position, renamed);
			if (hidden) {
				// The database keeps the undotted path: the renamed file when unhiding, the
				// original file when hiding.
				db.deleteNonMediaFile(renamed.getPath());
			} else {
				db.insertNonMedia(file.getPath());
			}
		}
		lvFiles.setItemChecked(position, isHidden(position));
	}

	@Override
	public void onBackPressed() {
		// Back climbs one folder at a time and leaves for home only from root.
		if (current.equals(root)) {
			loadMain();
		} else {
			current = current.getParentFile();
			loadList();
		}
	}
}
