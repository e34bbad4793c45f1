/*
 * Home screen with five ripple tiles. They open the image, video, audio and non-media choosers or
 * the settings screen, and each of those paths finishes this activity. A tap stores the tile's id
 * in the id field. If an interstitial is loaded, the tap shows it and onAdClosed reads id to open
 * the matching screen; otherwise the screen opens at once. On first launch, tracked by the
 * "IsFirstTime" preference, a notice dialog with only an OK button appears. onCreate also starts
 * TaskVideoThumb, which walks the device's videos in the background and fills the inherited bitmap
 * cache with micro thumbnails.
 */
package com.veldarix.hidemultimedia;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldarix.hidemultimedia.Utils.Log;
import com.veldarix.hidemultimedia.Utils.Utility;
import com.veldarix.hidemultimedia.fileexplorer.FileAudiosChooser;
import com.veldarix.hidemultimedia.fileexplorer.FileImagesChooser;
import com.veldarix.hidemultimedia.fileexplorer.FileNonMediaFileChooser;
import com.veldarix.hidemultimedia.fileexplorer.FileVideosChooser;
import com.gc.materialdesign.views.LayoutRipple;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nineoldandroids.view.ViewHelper;

import java.io.File;

public class MainActivity extends TopActivity implements View.OnClickListener {

	private InterstitialAd interstitial;
	/**
	 * The last tapped tile id. onAdClosed depends on onClick setting it before the interstitial is
	 * shown; 0 or any unlisted value opens nothing.
	 */
	private int id;
	private SharedPreferences pref;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		loadAd();
		pref = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// The default of true means a fresh install sees the dialog; only the OK button writes
		// false.
		if (pref.getBoolean("IsFirstTime", true)) {
			mUninstallConfirmDialog();
		}
		// Started before init so thumbnails are built while the menu is set up; the task returns
		// nothing.
		TaskVideoThumb taskAddBitmapinCatch = new TaskVideoThumb();
		taskAddBitmapinCatch.execute();
		init();
		addListener();
	}

	private void addListener() {
		LayoutRipple layoutRipple = (LayoutRipple) findViewById(R.id.rippleImages);
		// Each tile's ripple is centered on its first child, and then a click listener is attached
		// for that tile's id.
		setOriginRiple(layoutRipple);
		findViewById(R.id.rippleImages).setOnClickListener(this);

		layoutRipple = (LayoutRipple) findViewById(R.id.rippleAudios);
		setOriginRiple(layoutRipple);

		findViewById(R.id.rippleAudios).setOnClickListener(this);

		layoutRipple = (LayoutRipple) findViewById(R.id.rippleVideos);
		setOriginRiple(layoutRipple);
		findViewById(R.id.rippleVideos).setOnClickListener(this);

		layoutRipple = (LayoutRipple) findViewById(R.id.rippleNonMedia);
		setOriginRiple(layoutRipple);
		findViewById(R.id.rippleNonMedia).setOnClickListener(this);

		layoutRipple = (LayoutRipple) findViewById(R.id.rippleSetting);
		setOriginRiple(layoutRipple);
		findViewById(R.id.rippleSetting).setOnClickListener(this);
		
		findViewById(R.id.ivGet_More).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_VIEW with a market: search URI asks a store app to list the publisher's
				// apps.
				Intent intentG = new Intent(Intent.ACTION_VIEW);

				 /** Set's data to to be launched Google Play link */
				intentG.setData(Uri.parse("market://search?q=pub:Example Studio"));
				 
				 /** Initiates the Intent */
				startActivity(intentG);
				
				
			}
		});
		
	}

	private void init() {
		Utility.setHeaderFont(this, R.id.tvHeaderForSetting);
	}

	private void setOriginRiple(final LayoutRipple layoutRipple) {
		// Posting defers the work until after layout, when the child's position and size are
		// known; run earlier, getWidth() and getHeight() would return 0.
		layoutRipple.post(new Runnable() {
			@Override
			public void run() {
				final View v = layoutRipple.getChildAt(0);
				// The origin is the child's center. For example, a child at x 40 with width 100
				// gives an x origin of 90, and y is worked out the same way from the height.
				layoutRipple.setxRippleOrigin(ViewHelper.getX(v) + v.getWidth()
						/ 2);
				layoutRipple.setyRippleOrigin(ViewHelper.getY(v)
						+ v.getHeight() / 2);
				// The leading 5A is the alpha byte, which makes the ripple a partly transparent
				// white.
				layoutRipple.setRippleColor(Color.parseColor("#5AFFFFFF"));
				layoutRipple.setRippleSpeed(30);
			}
		});
	}

	private void loadAd() {
		AdView ad = (AdView) findViewById(R.id.adView);
		AdRequest request = new AdRequest.Builder().build();
		ad.loadAd(request);
		// Create an ad.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));

		// Create ad request.
		AdRequest adRequest1 = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest1);

		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Routes to the screen stored by onClick, so the ad delays navigation instead of
				// replacing it.
				switch (id) {
				case R.id.rippleImages:
					loadImageChooser();
					break;
				case R.id.rippleVideos:
					loadVideoChooser();
					break;
				case R.id.rippleAudios:
					loadAudioChooser();
					break;
				case R.id.rippleNonMedia:
					loadNonMediaChooser();
					break;
				case R.id.rippleSetting:
					loadSetting();
					break;
				default:
					break;
				}
			}
		});

	}

	private void mUninstallConfirmDialog() {
		final Dialog builder = new Dialog(this, R.style.dialog);
		// requestFeature has to run before setContentView, because window features cannot be
		// requested once content is set.
		builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		builder.setContentView(R.layout.uninstall_custom_dialog_icon);
		// The dialog is not cancelable, so neither back nor an outside touch dismisses it;
		// pressing OK is the way to close it.
		builder.setCancelable(false);
		builder.show();
		TextView tvFileSize = (TextView) builder
				.findViewById(R.id.tv_file_size);
		TextView tvFileName = (TextView) builder
				.findViewById(R.id.tv_file_name);
		TextView tvTitle = (TextView) builder.findViewById(R.id.tv_title);
		ImageView ivIcon = (ImageView) builder.findViewById(R.id.ivDialogIconFirst);
		ivIcon.setVisibility(View.VISIBLE);
		ivIcon.setImageResource(R.drawable.info);
		tvFileSize.setVisibility(View.GONE);
		tvTitle.setText(getString(R.string.uninstalltitle));
		Utility.setHeaderFont(this, tvTitle);
		Utility.setFont(this, tvFileSize);
		Utility.setFont(this, tvFileName);
		tvFileName.setText(getString(R.string.uninstallmessage));
		
		Button btnDelete = ((Button) builder.findViewById(R.id.btn_delete));
		// The shared dialog layout's delete and cancel buttons are hidden, leaving only OK
		// visible.
		btnDelete.setVisibility(View.GONE);
		
		Button btnCancle = ((Button) builder.findViewById(R.id.btn_cancel));
		btnCancle.setVisibility(View.GONE);
		
		Button btnOk = ((Button) builder.findViewById(R.id.btn_ok));
		btnOk.setText(getString(R.string.ok));
		btnOk.setVisibility(View.VISIBLE);
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Saving false before dismissing keeps the dialog from showing on later launches.
				SharedPreferences.Editor edit = pref.edit();
				edit.putBoolean("IsFirstTime", false);
				edit.commit();
				builder.dismiss();
			}
		});

		btnCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				builder.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rippleImages:
			id = R.id.rippleImages;
			// Each tile follows the same pattern: remember the target, then show the loaded
			// interstitial or navigate directly.
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loadImageChooser();
			}
			break;
		case R.id.rippleVideos:
			id = R.id.rippleVideos;
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loadVideoChooser();
			}
			break;
		case R.id.rippleAudios:
			id = R.id.rippleAudios;
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loadAudioChooser();
			}
			break;
		case R.id.rippleNonMedia:
			id = R.id.rippleNonMedia;
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loadNonMediaChooser();
			}
			break;
		case R.id.rippleSetting:
			id = R.id.rippleSetting;
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loadSetting();
			}
			break;

		default:
			break;
		}
	}

	private void loadNonMediaChooser() {
		Intent intentDocs = new Intent(MainActivity.this,
				FileNonMediaFileChooser.class);
		// NO_ANIMATION plus overridePendingTransition(0, 0) around startActivity suppresses the
		// transition; finish() removes the menu, so back from the chooser does not return here.
		intentDocs.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		overridePendingTransition(0, 0);
		startActivity(intentDocs);
		overridePendingTransition(0, 0);
		finish();
	}

	private void loadSetting() {
		Intent intentSetting = new Intent(MainActivity.this,
				SettingActivity.class);
		intentSetting.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		overridePendingTransition(0, 0);
		startActivity(intentSetting);
		overridePendingTransition(0, 0);
		finish();
	}

	private void loadVideoChooser() {
		Intent intentGetAllVideos = new Intent(MainActivity.this,
				FileVideosChooser.class);
		intentGetAllVideos.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		overridePendingTransition(0, 0);
		startActivity(intentGetAllVideos);
		overridePendingTransition(0, 0);
		finish();
	}

	private void loadAudioChooser() {
		Intent intentGetAllAudios = new Intent(MainActivity.this,
				FileAudiosChooser.class);
		intentGetAllAudios.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		overridePendingTransition(0, 0);
		startActivity(intentGetAllAudios);
		overridePendingTransition(0, 0);
		finish();
	}

	private void loadImageChooser() {
		Intent intentGetAllImages = new Intent(MainActivity.this,
				FileImagesChooser.class);
		intentGetAllImages.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		overridePendingTransition(0, 0);
		startActivity(intentGetAllImages);
		overridePendingTransition(0, 0);
		finish();
	}

	private class TaskVideoThumb extends AsyncTask<Void, Void, Void> {
		private Cursor mVideosCursor = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Of these columns, only DATA is read below; videos whose file no longer exists on disk
		 * are skipped.
		 */
		void selectVideo() {
			final String[] columns = { MediaStore.Video.Media._ID,
					MediaStore.Video.Media.ARTIST,
					MediaStore.Video.Media.TITLE,
					MediaStore.Video.Media.DATA,
					MediaStore.Video.Media.MINI_THUMB_MAGIC,
					MediaStore.Video.Media.DISPLAY_NAME,
					MediaStore.Video.Media.DURATION };
			final String orderBy = MediaStore.Video.Media.TITLE + " ASC";
			// Queries external video content sorted by title in ascending order; the loop below
			// does nothing when there are no rows.
			mVideosCursor = getContentResolver().query(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null,
					null, orderBy);
			Bitmap bmThumbnail;
			if (mVideosCursor.moveToFirst()) {
				do {
					File VideoPath = new File(
							mVideosCursor.getString(mVideosCursor
									.getColumnIndex(MediaStore.Video.Media.DATA)));
					if (VideoPath.exists()) {
						// The cache key is the hashCode of the absolute path, so a video already
						// cached is not decoded again.
						bmThumbnail = getBitmapFromMemCache(VideoPath
								.getAbsolutePath().hashCode());
						if (bmThumbnail == null) {
							try {
								// Any exception from building or caching the thumbnail is logged,
								// and the loop goes on to the next video.
								bmThumbnail = ThumbnailUtils
										.createVideoThumbnail(
												VideoPath.getAbsolutePath(),
												MediaStore.Images.Thumbnails.MICRO_KIND);
								addBitmapToMemoryCache(VideoPath
										.getAbsolutePath().hashCode(),
										bmThumbnail);
							} catch (Exception e) {
								Log.d("InvalidVideoException",
										"invalid video is present in ImageToVideo folder delete it first "
												+ e);
							}
						}
					}
				} while (mVideosCursor.moveToNext());
			}
			// The cursor is closed after the loop, whether or not any row was found.
			mVideosCursor.close();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// doInBackground runs off the UI thread, so the content query and thumbnail decoding
			// do not block the menu.
			selectVideo();
			return null;
		}
	}

}
