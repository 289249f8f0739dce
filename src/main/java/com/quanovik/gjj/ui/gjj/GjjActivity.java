/*
 * Menu screen for the personal fund services, built from title and icon ids with MenuAdapter. A
 * tap on the consultation row always opens YwzxActivity. The query rows first require a logged-in
 * user and then a bound account, and redirect to LoginActivity or UserBindActivity when either is
 * missing. The detail query also needs the web-hall password flag, and otherwise shows a notice
 * dialog. Subclasses can reuse the flow by changing title, type and items.
 */
package com.quanovik.gjj.ui.gjj;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.ScreenActivity;
import com.quanovik.gjj.adapter.MenuAdapter;
import com.quanovik.gjj.ui.more.LoginActivity;
import com.quanovik.gjj.ui.more.UserBindActivity;

/** 个人公积金：业务咨询、余额查询、明细查询，查询需登录并绑定 */
public class GjjActivity extends ScreenActivity {
	protected int title = R.string.gjj;
	/**
	 * Passed on as the bussinesstype extra to whichever screen opens.
	 */
	protected String type = "10";
	/**
	 * Order matters: index 0 is consultation, 1 is the balance query and 2 is the detail query,
	 * matching the icons and the branches in the click handler.
	 */
	protected int[] items = { R.string.gjj_ywzx, R.string.gjj_zhyecx, R.string.gjj_zhmxcx };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreen(R.layout.activity_list);
		getSupportActionBar().setTitle(title);
		int[] icons = { R.drawable.ic_gjj_ywzx, R.drawable.ic_dk_zhyecx, R.drawable.ic_gjj_zhmxcx };
		ListView lv = (ListView) findViewById(R.id.lv_list);
		lv.setAdapter(new MenuAdapter(this, items, icons));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GjjApplication app = GjjApplication.getInstance();
				// Defaults to the consultation screen; the branches below only redirect it.
				Intent intent = new Intent(GjjActivity.this, YwzxActivity.class);
				// The checks run in order, so a logged-out user goes to login even when no account
				// is bound.
				if (position > 0 && app.hasNoUserId()) {// 未登录
					intent.setClass(GjjActivity.this, LoginActivity.class);
				} else if (position > 0 && !"0".equals(app.getBindFlg())) {// 未绑定
					intent.setClass(GjjActivity.this, UserBindActivity.class);
				} else if (position == 1) {
					intent.setClass(GjjActivity.this, ZhyecxActivity.class);
				} else if (position == 2 && !"1".equals(app.getHavePwdFlg())) {// 无网厅登录密码
					new AlertDialog.Builder(GjjActivity.this).setTitle("温馨提示")
							.setMessage("由于注册时未绑定网厅登录密码，所以不能查看该信息。如果想要查看该信息，请解绑再绑定并输入网厅登录密码")
							.setPositiveButton("确认", null).show();
					return;
				} else if (position == 2) {
					intent.setClass(GjjActivity.this, ZhmxcxActivity.class);
					intent.putExtra("title", getString(items[2]));
				}
				// These extras are added whichever screen was chosen, so the login screen also
				// receives the query's titleId.
				intent.putExtra("titleId", items[position]);
				intent.putExtra("bussinesstype", type);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
	}
}
