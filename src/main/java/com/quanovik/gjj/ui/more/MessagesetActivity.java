package com.quanovik.gjj.ui.more;

import android.os.Bundle;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.BaseActivity;

/** 消息设置 */
public class MessagesetActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		getSupportActionBar().setTitle("消息设置");
	}
}
