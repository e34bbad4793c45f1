/*
 * Checks the home screen's first-run notice, its tiles and market link, and its video thumbnail
 * caching, then the settings screen, the background picker, and how a stored background appears
 * behind a screen. Native graphics mode makes real pixels readable, so colours can be compared
 * after PNG and Base64 round trips. pref is the application's default preferences, the same ones
 * that hold "IsFirstTime" and "bg".
 */
package com.veldarix.hidemultimedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.preference.PreferenceManager;
import android.widget.Gallery;
import android.widget.ImageView;

import com.veldarix.hidemultimedia.Utils.Utility;
import com.veldarix.hidemultimedia.fileexplorer.FileAudiosChooser;
import com.veldarix.hidemultimedia.fileexplorer.FileImagesChooser;
import com.veldarix.hidemultimedia.fileexplorer.FileNonMediaFileChooser;
import com.veldarix.hidemultimedia.fileexplorer.FileVideosChooser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The home, settings and background screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	private final SharedPreferences pref = PreferenceManager
			.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/**
	 * The class name of the activity most recently started from activity.
	 */
	private static String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void noticeShowsUntilOk() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// On first start the notice dialog is showing.
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice.isShowing());
		notice.findViewById(R.id.btn_ok).performClick();
		assertFalse(notice.isShowing());
		// OK dismisses the notice and stores IsFirstTime as false.
		assertFalse(pref.getBoolean("IsFirstTime", true));
		Robolectric.buildActivity(MainActivity.class).setup();
		// The second start opens no new dialog, so the latest one is still the old notice.
		assertSame(notice, ShadowDialog.getLatestDialog());
	}

	@Test
	public void tilesOpenTheirScreens() {
		int[] tiles = { R.id.rippleImages, R.id.rippleVideos, R.id.rippleAudios,
				R.id.rippleNonMedia, R.id.rippleSetting };
		Class<?>[] screens = { FileImagesChooser.class, FileVideosChooser.class, FileAudiosChooser.class,
				FileNonMediaFileChooser.class, SettingActivity.class };
		// tiles and screens are parallel: tile i must start screen i, and the home screen finishes
		// after each tap.
		for (int i = 0; i < tiles.length; i++) {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			main.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), next(main));
			assertTrue(main.isFinishing());
		}
	}

	@Test
	public void getMoreOpensTheMarket() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.ivGet_More).performClick();
		Intent market = shadowOf(main).getNextStartedActivity();
		// The Get More button starts an ACTION_VIEW intent on a market search URI.
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:Example Studio", market.getDataString());
	}

	@Test
	public void startCachesVideoThumbnails() throws Exception {
		TestMediaStore store = TestMediaStore.register();
		String video = store.add("Movies", "clip.mp4").getAbsolutePath();
		ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "50");
		ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "50");
		ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
		// The shadow retriever reports a 50 by 50 video lasting 1000 ms, with a frame at 500000
		// microseconds, its midpoint.
		ShadowMediaMetadataRetriever.addFrame(video, 500000, Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Polls up to 100 times 50 ms, about 5 s, until the store's latest cursor is closed,
		// because the caching ends after setup returns.
		for (int i = 0; i < 100 && (store.last == null || !store.last.isClosed()); i++) {
			Thread.sleep(50);
		}
		// The key is the path's hashCode, the same one FileChooser.loadThumb reads.
		assertNotNull(main.getBitmapFromMemCache(video.hashCode()));
		assertTrue(store.last.isClosed());
	}

	@Test
	public void settingsOpensBackgroundChooserAndBackLeadsHome() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.btnChangeBackground).performClick();
		assertEquals(GalleryActivity.class.getName(), next(setting));
		// Back on settings must start MainActivity and finish this screen.
		setting.onBackPressed();
		assertEquals(MainActivity.class.getName(), next(setting));
		assertTrue(setting.isFinishing());
	}

	@Test
	public void setStoresThePickedBackground() {
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		Gallery items = (Gallery) gallery.findViewById(R.id.gallery);
		items.setSelection(2);
		// Idling lets the gallery's selection callback run before the button is clicked.
		shadowOf(gallery.getMainLooper()).idle();
		gallery.findViewById(R.id.btnBackground).performClick();
		// The stored "bg" string must decode to the colour of item 2.
		assertEquals(Color.rgb(0xC8, 0xE6, 0xC9), Utility.decodeBase64(pref.getString("bg", null)).getPixel(0, 0));
		// Passing item 0's view as convertView checks that the adapter rebinds a recycled view to
		// item 2's bitmap.
		ImageView recycled = (ImageView) items.getAdapter().getView(2, items.getAdapter().getView(0, null, items), items);
		assertEquals(Color.rgb(0xC8, 0xE6, 0xC9), ((BitmapDrawable) recycled.getDrawable()).getBitmap().getPixel(0, 0));
		assertEquals(gallery.getString(R.string.toastBackgroundSetSuccessfully), ShadowToast.getTextOfLatestToast());
		// After the toast, the picker returns to SettingActivity.
		assertEquals(SettingActivity.class.getName(), next(gallery));
	}

	@Test
	public void backFromBackgroundChooserOpensSettings() {
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
		gallery.onBackPressed();
		assertEquals(SettingActivity.class.getName(), next(gallery));
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void chosenBackgroundShowsBehindTheScreens() {
		Bitmap bg = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		bg.eraseColor(Color.RED);
		// commit writes synchronously, so the value is stored before the screen reads it in
		// onCreate.
		pref.edit().putString("bg", Utility.encodeTobase64(bg)).commit();
		Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		BitmapDrawable shown = (BitmapDrawable) setting.getWindow().getDecorView().getBackground();
		// Any TopActivity screen, SettingActivity here, shows the stored bitmap as its window
		// background.
		assertEquals(Color.RED, shown.getBitmap().getPixel(0, 0));
	}
}
