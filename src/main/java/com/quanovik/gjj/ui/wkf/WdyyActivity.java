/*
 * Fetches the logged-in user's bookings and shows each one as a block of rows.
 */
package com.quanovik.gjj.ui.wkf;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hxyd.zsgjj.R;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.ScreenActivity;
import com.quanovik.gjj.adapter.ListBlockAdapter;
import com.quanovik.gjj.bean.wdcx.ListBean;
import com.quanovik.gjj.bean.wkf.WdyyBean;
import com.quanovik.gjj.utils.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** 我的预约：登录用户的预约 */
public class WdyyActivity extends ScreenActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreen(R.layout.activity_list);
		getSupportActionBar().setTitle(getIntent().getStringExtra("titleId"));
		// Final so the success callback can set its adapter.
		final ListView list = (ListView) findViewById(R.id.lv_list);
		ApiRequest.get(this, queue, HTTP_ZXYY_WDYY + GjjApplication.getInstance().getPublicField("30305"),
				new ApiRequest.Success() {
					@Override
					public void onSuccess(JSONObject response) throws JSONException {
						List<WdyyBean> beans = new Gson().fromJson(response.getJSONArray("result").toString(),
								new TypeToken<List<WdyyBean>>() {
								}.getType());
						// rows is overridden so each booking's wdyylist supplies that block's
						// rows.
						list.setAdapter(new ListBlockAdapter<WdyyBean>(WdyyActivity.this, beans) {
							@Override
							protected List<? extends ListBean> rows(WdyyBean item) {
								return item.getWdyylist();
							}
						});
					}
				});
	}
}
