/*
 * Lists news items from the server and opens the tapped item's contentlink in ImgwebActivity. The
 * raw JSON array is kept in result, while the adapter gets the same array mapped by Gson to
 * ListBean objects. Both keep the same order, so a list position indexes either one.
 */
package com.quanovik.gjj.ui.xwdt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.hxyd.zsgjj.R;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.ImgwebActivity;
import com.quanovik.gjj.ScreenActivity;
import com.quanovik.gjj.adapter.ListBlockAdapter;
import com.quanovik.gjj.bean.wdcx.ListBean;
import com.quanovik.gjj.utils.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/** 新闻动态：标题与日期，点击打开新闻页 */
public class XwdtActivity extends ScreenActivity {
	/**
	 * Null until the request succeeds. The list has no adapter before then, so no row can be
	 * clicked while it is null.
	 */
	private JSONArray result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreen(R.layout.activity_list);
		getSupportActionBar().setTitle(R.string.xwdt);
		final ListView list = (ListView) findViewById(R.id.lv_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(XwdtActivity.this, ImgwebActivity.class);
				intent.putExtra("contentlink", result.optJSONObject(position).optString("contentlink"));
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		ApiRequest.get(this, queue, HTTP_XWDT + GjjApplication.getInstance().getPublicField("70001"),
				new ApiRequest.Success() {
					@Override
					public void onSuccess(JSONObject response) throws JSONException {
						result = response.getJSONArray("result");
						// Gson maps each JSON object to a ListBean, keeping array order; the click
						// listener relies on that order when it indexes result by position.
						list.setAdapter(new ListBlockAdapter<ListBean>(XwdtActivity.this,
								Arrays.asList(new Gson().fromJson(result.toString(), ListBean[].class))));
					}
				});
	}
}
