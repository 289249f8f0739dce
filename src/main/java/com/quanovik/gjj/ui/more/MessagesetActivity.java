/*
 * Setting for whether pushed messages are shown, stored as the RECEIVE boolean.
 */
package com.quanovik.gjj.ui.more;

import android.os.Bundle;

/** 消息设置：是否显示收到的推送消息 */
public class MessagesetActivity extends ChoiceActivity {
	/** SPN_SET 中的设置：是否显示推送消息 */
	public static final String RECEIVE = "receive_push";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to true, so on a first visit "receive" is shown and saved.
		choices("接收推送消息", "不接收推送消息", spn_set.getBoolean(RECEIVE, true));
	}

	@Override
	protected void onChoose(boolean first) {
		spn_set.edit().putBoolean(RECEIVE, first).commit();
	}
}
