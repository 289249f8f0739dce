package com.quanovik.gjj.ui.tq;

import android.os.Bundle;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.BaseActivity;

/** 提取 */
public class TqActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		getSupportActionBar().setTitle(R.string.tq);
	}
}
