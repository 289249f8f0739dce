/*
 * Shows an address with longitude and latitude, and loads the location image from the "img" URL.
 */
package com.quanovik.gjj.ui.wdcx;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.BaseActivity;

/** 地图位置：地址、经纬度和位置图（地图的简单替代） */
public class MapActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		Intent intent = getIntent();
		getSupportActionBar().setTitle(intent.getStringExtra("title"));
		((TextView) findViewById(R.id.tv_map)).setText(intent.getStringExtra("info") + "\n经度：" + intent.getStringExtra("x")
				+ "　纬度：" + intent.getStringExtra("y"));
		// imageLoader is inherited and loads the image asynchronously into iv_map.
		imageLoader.displayImage(intent.getStringExtra("img"), (ImageView) findViewById(R.id.iv_map));
	}
}
