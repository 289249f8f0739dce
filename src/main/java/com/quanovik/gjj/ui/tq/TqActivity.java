/*
 * Sets the withdrawal menu's title, business type "20" and three menu items for GjjActivity.
 */
package com.quanovik.gjj.ui.tq;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.ui.gjj.GjjActivity;

/** 提取：业务咨询、提取余额查询、提取明细查询 */
public class TqActivity extends GjjActivity {
	{
		title = R.string.tq;
		type = "20";
		items = new int[] { R.string.gjj_ywzx, R.string.tq_tqyecx, R.string.tq_tqmxcx };
	}
}
