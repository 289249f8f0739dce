/*
 * Loads one balance lookup and lists the result. The "bussinesstype" extra picks one of three
 * URLs. The request's "result" array is handed as JSON text to show, which subclasses override to
 * parse other bean types into the same list.
 */
package com.quanovik.gjj.ui.gjj;

import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hxyd.zsgjj.R;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.ScreenActivity;
import com.quanovik.gjj.adapter.ListBlockAdapter;
import com.quanovik.gjj.bean.wdcx.ListBean;
import com.quanovik.gjj.utils.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** 余额查询：bussinesstype 10 账户、20 提取、30 贷款 */
public class ZhyecxActivity extends ScreenActivity {
	/**
	 * The URLs are ordered by business type: "10" is index 0, "20" is 1 and "30" is 2. Subclasses
	 * replace this array to reuse the lookup.
	 */
	protected String[] urls = { HTTP_ZHYECX, HTTP_TQYECX, HTTP_DKYECX };
	protected ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreen(R.layout.activity_list);
		getSupportActionBar().setTitle(getIntent().getIntExtra("titleId", R.string.gjj_zhyecx));
		list = (ListView) findViewById(R.id.lv_list);
		String type = getIntent().getStringExtra("bussinesstype");
		// The index is type / 10 - 1. For example, "20" gives 2 - 1 = 1, the second URL. Only
		// types 10 through 39 land inside the three-entry array, and a missing extra makes
		// parseInt throw.
		ApiRequest.get(this, queue, urls[Integer.parseInt(type) / 10 - 1]
				+ GjjApplication.getInstance().getPublicField("5410"), new ApiRequest.Success() {
			@Override
			public void onSuccess(JSONObject response) throws JSONException {
				// The array is passed back as text so that each override of show can run its own
				// Gson parse.
				show(response.getJSONArray("result").toString());
			}
		});
	}

	/** 显示服务器返回的结果 */
	protected void show(String result) {
		// Each ListBean becomes one block of rows in ListBlockAdapter.
		List<ListBean> rows = new Gson().fromJson(result, new TypeToken<List<ListBean>>() {
		}.getType());
		list.setAdapter(new ListBlockAdapter<ListBean>(this, rows));
	}
}
