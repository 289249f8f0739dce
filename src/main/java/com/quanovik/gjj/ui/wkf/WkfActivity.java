/*
 * Menu of four service screens. Taps on online consult or messages go to login when no user ID is
 * stored. Each launch carries the item's title and business type "40".
 */
package com.quanovik.gjj.ui.wkf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.ScreenActivity;
import com.quanovik.gjj.adapter.MenuAdapter;
import com.quanovik.gjj.ui.gjj.YwzxActivity;
import com.quanovik.gjj.ui.more.LoginActivity;

/** 微客服：在线咨询、在线预约、短消息、在线留言，咨询和短消息需登录 */
public class WkfActivity extends ScreenActivity {
	/**
	 * ITEMS, ICONS and SCREENS are parallel arrays indexed by list position.
	 */
	private static final int[] ITEMS = { R.string.wkf_zxzx, R.string.wkf_zxyy, R.string.wkf_dxx, R.string.wkf_zxly };
	private static final int[] ICONS = { R.drawable.ic_gjj_ywzx, R.drawable.ic_zxyy, R.drawable.ic_msg, R.drawable.ic_zxly };
	private static final Class<?>[] SCREENS = { ZxzxActivity.class, ZxyyActivity.class, DxxActivity.class,
			YwzxActivity.class };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreen(R.layout.activity_list);
		getSupportActionBar().setTitle(R.string.wkf);
		ListView lv = (ListView) findViewById(R.id.lv_list);
		lv.setAdapter(new MenuAdapter(this, ITEMS, ICONS));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(WkfActivity.this, SCREENS[position]);
				// Only positions 0 and 2 need a login. The intent is redirected to LoginActivity
				// but keeps the extras added below.
				if ((position == 0 || position == 2) && GjjApplication.getInstance().hasNoUserId()) {// 未登录
					intent.setClass(WkfActivity.this, LoginActivity.class);
				}
				intent.putExtra("titleId", ITEMS[position]);
				// Every screen opened from this menu gets business type "40".
				intent.putExtra("bussinesstype", "40");
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
	}
}
