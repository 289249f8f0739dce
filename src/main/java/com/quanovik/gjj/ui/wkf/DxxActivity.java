/*
 * Lists the logged-in user's messages. Tapping one shows its title and content in a dialog and
 * reports it as read. load fetches the list and keeps the raw JSON array in result, so a tapped
 * position finds the matching message and its "id".
 */
package com.quanovik.gjj.ui.wkf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hxyd.zsgjj.R;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.ScreenActivity;
import com.quanovik.gjj.adapter.ListBlockAdapter;
import com.quanovik.gjj.bean.wdcx.ListBean;
import com.quanovik.gjj.utils.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** 短消息：登录用户的消息，点击查看并标为已读 */
public class DxxActivity extends ScreenActivity {
	private ListView list;
	/**
	 * Holds the same array the adapter rows were parsed from, so positions line up. Each load
	 * replaces it.
	 */
	private JSONArray result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreen(R.layout.activity_list);
		getSupportActionBar().setTitle(R.string.wkf_dxx);
		list = (ListView) findViewById(R.id.lv_list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog opens at once, without waiting for the read request.
				JSONObject msg = result.optJSONObject(position);
				new AlertDialog.Builder(DxxActivity.this).setTitle(msg.optString("title"))
						.setMessage(msg.optString("content")).setPositiveButton("确定", null).show();
				ApiRequest.get(DxxActivity.this, queue,
						HTTP_WKF_DXX_READ + GjjApplication.getInstance().getPublicField("30202"),
						new ApiRequest.Success() {
							@Override
							public void onSuccess(JSONObject response) {
								// After a successful read the list is fetched again, so read state
								// comes from the server.
								load();
							}
						}, "id", msg.optString("id"));
			}
		});
		load();
	}

	/** 消息列表 */
	private void load() {
		ApiRequest.get(this, queue, HTTP_WKF_DXX + GjjApplication.getInstance().getPublicField("30201"),
				new ApiRequest.Success() {
					@Override
					public void onSuccess(JSONObject response) throws JSONException {
						// Stored before parsing so taps always use the latest list.
						result = response.getJSONArray("result");
						List<ListBean> rows = new Gson().fromJson(result.toString(),
								new TypeToken<List<ListBean>>() {
								}.getType());
						list.setAdapter(new ListBlockAdapter<ListBean>(DxxActivity.this, rows));
					}
				});
	}
}
