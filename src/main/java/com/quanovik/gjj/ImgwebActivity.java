/*
 * Shows a web page in a WebView, loading the URL from the "contentlink" intent extra once the
 * screen layout is set.
 */
package com.quanovik.gjj;

import android.os.Bundle;
import android.webkit.WebView;

import com.hxyd.zsgjj.R;

/** 网页：显示 contentlink */
public class ImgwebActivity extends ScreenActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreen(R.layout.activity_web);
		((WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("contentlink"));
	}
}
