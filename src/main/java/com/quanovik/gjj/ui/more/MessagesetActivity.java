package com.quanovik.gjj.ui.more;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.BaseActivity;

/** 消息设置：是否显示收到的推送消息 */
public class MessagesetActivity extends BaseActivity {
	/** SPN_SET 中的设置：是否显示推送消息 */
	public static final String RECEIVE = "receive_push";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
		final SharedPreferences spn_set = getSharedPreferences(SPN_SET, 0);
		((RadioButton) findViewById(R.id.choice1)).setText("接收推送消息");
		((RadioButton) findViewById(R.id.choice2)).setText("不接收推送消息");
		RadioGroup choices = (RadioGroup) findViewById(R.id.choices);
		choices.check(spn_set.getBoolean(RECEIVE, true) ? R.id.choice1 : R.id.choice2);
		choices.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				spn_set.edit().putBoolean(RECEIVE, checkedId == R.id.choice1).commit();
			}
		});
	}
}
