/*
 * Video chooser that queries the external video store and uses type 2, the one type that gets
 * thumbnails.
 */
package com.veldarix.hidemultimedia.fileexplorer;

import android.provider.MediaStore;

import com.veldarix.hidemultimedia.R;

public class FileVideosChooser extends FileChooser {

	public FileVideosChooser() {
		super(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2, R.string.videos);
	}
}
