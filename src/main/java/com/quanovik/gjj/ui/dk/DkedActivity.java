package com.quanovik.gjj.ui.dk;

import android.os.Bundle;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.BaseActivity;

/** 贷款额度计算 */
public class DkedActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		getSupportActionBar().setTitle(R.string.dk_dkedjs);
	}
}
