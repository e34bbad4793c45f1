package com.veldarix.hidemultimedia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.LruCache;

import com.veldarix.hidemultimedia.Utils.Utility;

/**
 * Base of the app's screens: shows the chosen background behind them and holds the video thumbnail
 * cache that all of them share.
 */
public class TopActivity extends Activity {

	/**
	 * Static, so every screen shares one cache. sizeOf is not overridden, so the limit counts
	 * entries: at most 200 bitmaps of any size.
	 */
	private static final LruCache<Integer, Bitmap> mMemoryCache = new LruCache<Integer, Bitmap>(200);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// bg holds the Base64 text that Utility.decodeBase64 reads; when it is unset, the window
		// keeps its theme background.
		String bg = PreferenceManager.getDefaultSharedPreferences(this).getString("bg", null);
		if (bg != null) {
			getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), Utility.decodeBase64(bg)));
		}
	}

	public Bitmap getBitmapFromMemCache(int key) {
		return mMemoryCache.get(key);
	}

	public void addBitmapToMemoryCache(int key, Bitmap bitmap) {
		mMemoryCache.put(key, bitmap);
	}

	/**
	 * Opens the home screen in place of this one.
	 */
	protected void loadMain() {
		startActivity(new Intent(this, MainActivity.class));
		// Finished so that back from home does not return to this screen.
		finish();
	}
}
