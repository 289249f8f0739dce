/*
 * Base for two-option settings screens backed by the SPN_SET preferences. A subclass calls choices
 * with its labels and its saved value, and implements onChoose to write the preference. The
 * listener is attached before the initial selection, so the value on display is saved right away.
 */
package com.quanovik.gjj.ui.more;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.ScreenActivity;

/** 二选一的设置页：选中即保存（首次进入也保存当前显示的选择） */
public abstract class ChoiceActivity extends ScreenActivity {
	/**
	 * This is opened in onCreate, so a subclass must call super.onCreate before reading it or
	 * calling choices.
	 */
	protected SharedPreferences spn_set;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreen(R.layout.activity_choice);
		getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
		spn_set = getSharedPreferences(SPN_SET, MODE_PRIVATE);
	}

	/**
	 * Requires setScreen to have run, because it looks up the radio buttons in activity_choice.
	 */
	protected void choices(CharSequence first, CharSequence second, boolean firstChosen) {
		((RadioButton) findViewById(R.id.choice1)).setText(first);
		((RadioButton) findViewById(R.id.choice2)).setText(second);
		RadioGroup choices = (RadioGroup) findViewById(R.id.choices);
		choices.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The boolean is true when the first button is the checked one.
				onChoose(checkedId == R.id.choice1);
			}
		});
		// This check comes after the listener is set, so the initial selection also reaches
		// onChoose.
		choices.check(firstChosen ? R.id.choice1 : R.id.choice2);
	}

	/** 保存选择：first 为选中第一项 */
	protected abstract void onChoose(boolean first);
}
