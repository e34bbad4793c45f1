/*
 * Settings screen whose one registered button opens GalleryActivity to pick a background, while
 * Back returns home through loadMain, which also finishes this screen.
 */
package com.veldarix.hidemultimedia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldarix.hidemultimedia.Utils.Utility;

public class SettingActivity extends TopActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		Utility.setHeaderFont(this, R.id.tvHeaderForSetting);
		findViewById(R.id.btnChangeBackground).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the background button has this listener, so the view is not checked.
		startActivity(new Intent(this, GalleryActivity.class));
	}

	@Override
	public void onBackPressed() {
		loadMain();
	}
}
