/*
 * Lists the folders of one media kind from the media store, followed by folders the database marks
 * hidden for that type, each row checked when hidden. onCreate opens the database, binds the list
 * and runs init, which fills folders and firstFiles once and passes the names to showRows. A tap
 * toggles the folder's .nomedia file and its database row, then re-reads the check mark from the
 * database. Subclasses supply the store URI, type number and header, and FileNonMediaFileChooser
 * overrides the listing, isHidden and the tap.
 */
package com.veldarix.hidemultimedia.fileexplorer;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.veldarix.hidemultimedia.DatabaseAdapter;
import com.veldarix.hidemultimedia.R;
import com.veldarix.hidemultimedia.TopActivity;
import com.veldarix.hidemultimedia.Utils.Log;
import com.veldarix.hidemultimedia.Utils.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the folders that hold one kind of media, checked when hidden; a tap hides a folder from the
 * media apps with an empty .nomedia file, or unhides it.
 */
public class FileChooser extends TopActivity implements AdapterView.OnItemClickListener {

	/**
	 * Matches the type FileVideosChooser passes, and only that type gets thumbnails.
	 */
	private static final int MEDIA_TYPE_VIDEO = 2;

	private final Uri mediaUri;
	private final int mediaType;
	private final int header;
	/**
	 * Index i is row i, as isHidden and onItemClick look folders up by position.
	 */
	private final List<String> folders = new ArrayList<String>();
	/**
	 * The first media file of each listed folder, for the video thumbnails.
	 */
	private final Map<String, String> firstFiles = new HashMap<String, String>();
	protected DatabaseAdapter db;
	protected ListView lvFiles;

	protected FileChooser(Uri mediaUri, int mediaType, int header) {
		this.mediaUri = mediaUri;
		this.mediaType = mediaType;
		this.header = header;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chooser_layout);
		// Opened before init because loadList and isHidden query it, and closed in onDestroy.
		db = new DatabaseAdapter(this).open();
		bindView();
		init();
	}

	public void bindView() {
		lvFiles = (ListView) findViewById(R.id.lvFiles);
	}

	public void init() {
		((TextView) findViewById(R.id.tvHeaderForSetting)).setText(header);
		Utility.setHeaderFont(this, R.id.tvHeaderForSetting);
		lvFiles.setOnItemClickListener(this);
		loadList();
	}

	protected void loadList() {
		// Sorted by path, so the first file seen for a folder has its smallest path.
		Cursor cursor = getContentResolver().query(mediaUri,
				new String[] { MediaStore.MediaColumns.DATA }, null, null,
				MediaStore.MediaColumns.DATA);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				File file = new File(cursor.getString(0));
				// Example: /s/DCIM/b.jpg and /s/DCIM/a.jpg sort with a.jpg first, so firstFiles
				// maps /s/DCIM to a.jpg and /s/DCIM is listed once.
				if (!firstFiles.containsKey(file.getParent())) {
					firstFiles.put(file.getParent(), file.getAbsolutePath());
					folders.add(file.getParent());
				}
			}
			cursor.close();
		}
		// Hidden folders that the media store no longer lists.
		for (String folder : db.getDataMediatype(mediaType)) {
			// Folders added here have no firstFiles entry, so they never show a thumbnail.
			if (!folders.contains(folder)) {
				folders.add(folder);
			}
		}
		showRows(folders);
	}

	/**
	 * Shows one row a name, each checked when hidden.
	 */
	protected void showRows(final List<String> names) {
		// names can differ from folders, since the non-media subclass passes display names of its
		// own.
		lvFiles.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, names) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				row.setCompoundDrawablesWithIntrinsicBounds(loadThumb(names.get(position)), null, null, null);
				return row;
			}
		});
		for (int i = 0; i < names.size(); i++) {
			// The marks are set after the adapter exists, and isHidden is the subclass's version
			// when it is overridden.
			lvFiles.setItemChecked(i, isHidden(i));
		}
	}

	private BitmapDrawable loadThumb(String folder) {
		String video = firstFiles.get(folder);
		if (mediaType != MEDIA_TYPE_VIDEO || video == null) {
			return null;
		}
		// The cache is TopActivity's static one keyed by the path's hashCode, so thumbnails made
		// by other screens are reused.
		Bitmap thumb = getBitmapFromMemCache(video.hashCode());
		if (thumb == null) {
			thumb = ThumbnailUtils.createVideoThumbnail(video, MediaStore.Images.Thumbnails.MICRO_KIND);
			// No thumbnail could be made: the row gets no icon and nothing is cached, so the next
			// getView tries again.
			if (thumb == null) {
				return null;
			}
			addBitmapToMemoryCache(video.hashCode(), thumb);
		}
		return new BitmapDrawable(getResources(), thumb);
	}

	protected boolean isHidden(int position) {
		return db.isImageExist(folders.get(position), mediaType);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String folder = folders.get(position);
		File noMedia = new File(folder, ".nomedia");
		try {
			// The state comes from the database row, not from whether .nomedia exists.
			if (isHidden(position)) {
				noMedia.delete();
				db.deleteImage(folder, mediaType);
			} else {
				// If createNewFile throws, the insert is skipped; if the file already exists it
				// returns false and the folder is still recorded.
				noMedia.createNewFile();
				db.insertMedia(folder, mediaType);
			}
		} catch (IOException e) {
			Log.d("FileChooser", "cannot write " + noMedia + ": " + e);
		}
		// Re-read from the database so the mark shows what was stored, even after a failed write.
		lvFiles.setItemChecked(position, isHidden(position));
	}

	@Override
	public void onBackPressed() {
		loadMain();
	}

	@Override
	protected void onDestroy() {
		// Closed before super.onDestroy so the adapter is released while the activity still
		// exists.
		db.close();
		super.onDestroy();
	}
}
