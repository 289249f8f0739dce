package com.quanovik.gjj;

import android.os.Bundle;
import android.webkit.WebView;

import com.hxyd.zsgjj.R;

/** 网页：显示 contentlink */
public class ImgwebActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		((WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("contentlink"));
	}
}
