/*
 * Opens the weibo page chosen by the "title" extra in a WebView.
 */
package com.quanovik.gjj.ui.more;

import android.os.Bundle;
import android.webkit.WebView;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.ScreenActivity;

/** 微博：所选微博（新浪/腾讯）的页面 */
public class WeiboActivity extends ScreenActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreen(R.layout.activity_web);
		String title = getIntent().getStringExtra("title");
		getSupportActionBar().setTitle(title);
		((WebView) findViewById(R.id.webview)).loadUrl(HTTP_WEIBO + GjjApplication.getInstance().getPublicField("30101")
				+ "&type=" + ("新浪微博".equals(title) ? "sina" : "tencent"));
	}
}
