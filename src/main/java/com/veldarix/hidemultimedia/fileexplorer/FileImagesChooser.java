/*
 * Image chooser that queries the external images store and keys its hidden folders by type 1.
 */
package com.veldarix.hidemultimedia.fileexplorer;

import android.provider.MediaStore;

import com.veldarix.hidemultimedia.R;

public class FileImagesChooser extends FileChooser {

	public FileImagesChooser() {
		super(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1, R.string.images);
	}
}
