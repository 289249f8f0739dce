package com.quanovik.gjj.ui.more;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.BaseActivity;

/** 摇一摇：摇动手机时查账户余额或查附近网点 */
public class ShakeActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
		final SharedPreferences spn_set = getSharedPreferences(SPN_SET, 0);
		((RadioButton) findViewById(R.id.choice1)).setText(R.string.gjj_zhyecx);
		((RadioButton) findViewById(R.id.choice2)).setText(R.string.wdcx);
		RadioGroup choices = (RadioGroup) findViewById(R.id.choices);
		choices.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				spn_set.edit().putBoolean(YECX, checkedId == R.id.choice1)
						.putBoolean(WDCX, checkedId == R.id.choice2).commit();
			}
		});
		// 选中时即保存，首次进入也保存当前显示的选择
		choices.check(spn_set.getBoolean(YECX, true) ? R.id.choice1 : R.id.choice2);
	}
}
