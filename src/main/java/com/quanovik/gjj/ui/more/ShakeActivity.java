/*
 * Chooses what a shake does: check the account balance or find nearby branches.
 */
package com.quanovik.gjj.ui.more;

import android.os.Bundle;

import com.hxyd.zsgjj.R;

/** 摇一摇：摇动手机时查账户余额或查附近网点 */
public class ShakeActivity extends ChoiceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// YECX defaults to true, so the balance option is preselected.
		choices(getText(R.string.gjj_zhyecx), getText(R.string.wdcx), spn_set.getBoolean(YECX, true));
	}

	@Override
	protected void onChoose(boolean first) {
		// Both flags are written together as opposites, so exactly one of them is true after any
		// choice.
		spn_set.edit().putBoolean(YECX, first).putBoolean(WDCX, !first).commit();
	}
}
