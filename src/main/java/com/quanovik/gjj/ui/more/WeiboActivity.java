package com.quanovik.gjj.ui.more;

import android.os.Bundle;
import android.webkit.WebView;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.GjjApplication;

/** 微博：所选微博（新浪/腾讯）的页面 */
public class WeiboActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		String title = getIntent().getStringExtra("title");
		getSupportActionBar().setTitle(title);
		((WebView) findViewById(R.id.webview)).loadUrl(HTTP_WEIBO + GjjApplication.getInstance().getPublicField("30101")
				+ "&type=" + ("新浪微博".equals(title) ? "sina" : "tencent"));
	}
}
