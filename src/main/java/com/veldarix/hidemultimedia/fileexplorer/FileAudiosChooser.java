/*
 * Audio chooser that queries the external audio store and keys its hidden folders by type 3.
 */
package com.veldarix.hidemultimedia.fileexplorer;

import android.provider.MediaStore;

import com.veldarix.hidemultimedia.R;

public class FileAudiosChooser extends FileChooser {

	public FileAudiosChooser() {
		super(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 3, R.string.audios);
	}
}
