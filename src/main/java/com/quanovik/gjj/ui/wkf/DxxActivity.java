package com.quanovik.gjj.ui.wkf;

import android.os.Bundle;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.BaseActivity;

/** 短消息 */
public class DxxActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		getSupportActionBar().setTitle(R.string.wkf_dxx);
	}
}
