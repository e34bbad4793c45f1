/*
 * Lets the user browse six fixed background drawables in a horizontal Gallery, shows the chosen
 * one full size, and saves it as Base64 text under the "bg" preference key. onCreate runs loadAd,
 * bindView, init and addListener in that order: init attaches the adapter to the gallery found by
 * bindView, and addListener sets a selection that triggers callbacks using imgMain and
 * galleryAdapter. The selected index lives in currSelection, which the selection handler, the
 * adapter's highlight and the save button all share. Each of the three exits (back, saving with no
 * ad ready, closing the interstitial) ends in loadSetting.
 */
package com.veldarix.hidemultimedia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.veldarix.hidemultimedia.Utils.Utility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GalleryActivity extends Activity implements
		AdapterView.OnItemSelectedListener, View.OnClickListener {

	private int[] appsBg = { R.drawable.bg, R.drawable.main_bg,
			R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg5 };

	Gallery gallery;
	Button btnSetBackground;
	ImageView imgMain;
	GalleryAdapter galleryAdapter;
	/**
	 * Index into appsBg; it starts at 0, so the first drawable counts as current until the gallery
	 * reports a selection.
	 */
	int currSelection = 0;
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_layout);
		loadAd();
		bindView();
		init();
		addListener();
	}

	public void bindView() {
		gallery = (Gallery) findViewById(R.id.gallery);
		imgMain = (ImageView) findViewById(R.id.switcher);
	}

	public void init() {
		Utility.setHeaderFont(this, R.id.tvHeaderForSetting);
		galleryAdapter = new GalleryAdapter(this);
		gallery.setAdapter(galleryAdapter);
		pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	}

	public void addListener() {
		gallery.setOnItemSelectedListener(this);
		// set gallery start selection
		gallery.setSelection(0);
		findViewById(R.id.btnBackground).setOnClickListener(this);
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

		// Once the ad is dismissed, the user goes on to SettingActivity, the same screen reached
		// when no ad is loaded.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadSetting();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		loadSetting();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		// Reads the position from the gallery itself; for example, position 2 shows R.drawable.bg1
		// in imgMain.
		currSelection = gallery.getSelectedItemPosition();
		imgMain.setImageResource(appsBg[currSelection]);
		// Redraws the items so that getView moves the AliceBlue highlight to the newly selected
		// one.
		galleryAdapter.notifyDataSetChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onClick(View v) {
		editor = pref.edit();
		// Stores the Base64 text built from the selected drawable under "bg"; commit() writes it
		// synchronously before any navigation.
		editor.putString("bg", Utility.encodeTobase64(Utility.getAppsBg(appsBg[currSelection], this)));
		editor.commit();
		Toast.makeText(getApplicationContext(), getString(R.string.toastBackgroundSetSuccessfully), Toast.LENGTH_SHORT).show();
		// The interstitial is shown only when it has loaded, and its onAdClosed then opens
		// settings; otherwise settings open at once.
		if (interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
		} else {
			loadSetting();
		}
	}

	private void loadSetting() {
		Intent in = new Intent(this, SettingActivity.class);
		// CLEAR_TOP reuses an existing SettingActivity in the task and removes any activities
		// above it; finish() removes this screen as well.
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
		finish();
	}

	private class GalleryAdapter extends BaseAdapter {

		public GalleryAdapter(Context c) {
		}

		public int getCount() {
			return appsBg.length;
		}

		public Object getItem(int position) {
			return appsBg[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New items inflate gallery_item and keep their ImageView in a ViewHolder tag;
			// recycled items reuse that holder without calling findViewById again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.gallery_item, null);
				holder.imgCheck = (ImageView) convertView.findViewById(R.id.imgGalleryItem);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.imgCheck.setImageResource(appsBg[position]);
			// Only the item at currSelection gets the AliceBlue background; every other item is
			// reset to transparent, because a recycled view keeps its old color.
			if(currSelection==position){
				holder.imgCheck.setBackgroundColor(getResources().getColor(R.color.AliceBlue));
			}else{
				holder.imgCheck.setBackgroundColor(Color.TRANSPARENT);
			}
			return convertView;
		}
	}

	static class ViewHolder {
		ImageView imgCheck;
	}
	
}
