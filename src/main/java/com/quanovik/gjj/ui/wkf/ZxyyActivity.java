/*
 * Shows the appointment center: a list of appointment business types loaded from the server,
 * followed by two fixed rows ("我的预约" and "注意事项"), and opens the matching screen on tap. onCreate
 * installs the click handler, turns on the refresh indicator and calls httpRequest. The Volley
 * response fills mList and posts message 1 to handler, which builds a GjjlistAdapter over mList
 * and stops the indicator. The click handler depends on the last two entries of mList being the
 * fixed rows.
 */
package com.quanovik.gjj.ui.wkf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTwentyHoursRequest;
import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.ui.more.LoginActivity;
import com.quanovik.gjj.ui.more.UserBindActivity;
import com.quanovik.gjj.utils.ConnectionChecker;
import com.hxyd.zsgjj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

public class ZxyyActivity extends BaseActivity {
	public static final String TAG = "ZxyyActivity";
	private ListView lv_gjj_list;
	/**
	 * Each row is a map with "icon" (a drawable id), "title" and, for server rows only,
	 * "appobusiid"; httpRequest replaces this list on every call that finds a connection.
	 */
	private List<Map<String, Object>> mList;
	private BaseAdapter mAdapter;
	private PullToRefreshAttacher mPullToRefreshAttacher;// 下拉刷新
	/**
	 * Holds the Volley request most recently queued by httpRequest.
	 */
	private JsonObjectTwentyHoursRequest request;// 提交
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxyy);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.wkf_zxyy);
		mPullToRefreshAttacher = new PullToRefreshAttacher(this);
		lv_gjj_list = (ListView) findViewById(R.id.lv_zxyy_list);
		lv_gjj_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions 0 to size-3 are server business types, size-2 is "my
						// appointments" and size-1 is the notes row; for example, with 3 server
						// rows size is 5, so taps on 0 to 2 open YywdActivity, 3 opens my
						// appointments and 4 opens the notes.
						int size = mList.size();
						// The loop only acts when i equals position, so at most one YywdActivity
						// is started, carrying that row's title and appobusiid.
						for (int i = 0; i < size - 2; i++) {
							if (i == position) {
								Intent intent = new Intent(
										ZxyyActivity.this,
										YywdActivity.class);
								intent.putExtra("title",
										mList.get(position).get("title")
												.toString());
								intent.putExtra("appobusiid",
										mList.get(position).get("appobusiid")
												.toString());
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								overridePendingTransition(R.anim.in_from_right,
										R.anim.out_to_left);
							}
						}
						// My appointments first requires a user id (otherwise login slides up from
						// the bottom), then a bound account; only bind flag "0" reaches
						// WdyyActivity.
						if (position == size - 2) {
							if (GjjApplication.getInstance().hasNoUserId()) {
								Intent intent_login = new Intent(
										ZxyyActivity.this,
										LoginActivity.class);
								startActivity(intent_login);
								overridePendingTransition(R.anim.bottom_to_top,
										0);
							} else {
								// 绑定标志（'已绑定：0,未绑定：1'）
								if (!"0".equals(GjjApplication.getInstance()
										.getBindFlg())) {
									Intent userBindIntent = new Intent(
											ZxyyActivity.this,
											UserBindActivity.class);
									startActivity(userBindIntent);
									overridePendingTransition(
											R.anim.in_from_right,
											R.anim.out_to_left);
								} else {
									// 我的预约
									Intent intent = new Intent(
											ZxyyActivity.this,
											WdyyActivity.class);
									// The fixed rows store their title as a String, so the literal
									// text is passed as titleId.
									intent.putExtra("titleId", mList
											.get(position).get("title")
											.toString());
									startActivity(intent);
									overridePendingTransition(
											R.anim.in_from_right,
											R.anim.out_to_left);
								}
							}
						} else if (position == size - 1) {
							// 注意事项
							Intent intent = new Intent(ZxyyActivity.this,
									ZysxActivity.class);
							intent.putExtra("titleId",
									mList.get(position).get("title")
											.toString());
							startActivity(intent);
							overridePendingTransition(R.anim.in_from_right,
									R.anim.out_to_left);
						}
					}
				});
		// The indicator stays on until the handler or one of the failure paths in httpRequest
		// calls setRefreshComplete.
		mPullToRefreshAttacher.setRefreshing(true);// 加载时为刷新状态
		String url = "http://api.service.example/YBMAP/appapi30308.json"
				+ GjjApplication.getInstance().getPublicField("5346");
		httpRequest(url);
	}

	/**
	 * 预约中心标题数据
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("icon", R.drawable.ic_zxyy_tqyy);
		map.put("title", R.string.wkf_tqyy);
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("icon", R.drawable.ic_zxyy_wdyy);
		map.put("title", R.string.wkf_wdyy);
		list.add(map);
		map = new HashMap<String, Object>();
		map.put("icon", R.drawable.ic_zxyy_zysx);
		map.put("title", R.string.wkf_zysx);
		list.add(map);
		return list;
	}

	/**
	 * 数据请求
	 */
	private void httpRequest(String url) {
		// With no connection the spinner stops and neither mList nor the adapter is touched.
		if (!(new ConnectionChecker(this).Check())) {
			mPullToRefreshAttacher.setRefreshComplete();
			return;
		}
		Log.i(TAG, "url === " + url);
		// A fresh list is created before the request so the response appends to an empty list
		// rather than duplicating rows.
		mList = new ArrayList<Map<String, Object>>();
		request = new JsonObjectTwentyHoursRequest(Request.Method.GET, url, null,
				new Response.Listener<JSONObject>() {
					@SuppressWarnings("unchecked")
					@Override
					public void onResponse(JSONObject response) {
						Log.i(TAG, "response === " + response.toString());
						String rspcod = null;
						try {
							// A response without "recode" is treated as a network failure.
							if (response.has("recode")) {
								rspcod = response.getString("recode");

								String msg = null;
								if (response.has("msg"))
									msg = response.getString("msg");
								// Only "000000" counts as success; any other code shows the
								// server's "msg" in a toast.
								if (rspcod.equals("000000")) {
									// When "result" is absent the fixed rows are not added, yet
									// message 1 is still sent, so the list is shown empty.
									if (response.has("result")) {
										JSONArray result = response
												.getJSONArray("result");
										for (int index = 0; index < result.length(); index++) {
											JSONObject obj = result
													.getJSONObject(index);
											Map<String, Object> map = new HashMap<String, Object>();
											// Every server row gets the same icon; title and id
											// come from obj.get and are turned into text with
											// toString where used.
											map.put("icon", R.drawable.ic_zxyy_tqyy);
											map.put("title",
													obj.get("appobusiname"));
											map.put("appobusiid",
													obj.get("appobusiid"));
											mList.add(map);
										}
										// 我的预约以及注意事项
										Map<String, Object> map = new HashMap<String, Object>();
										map.put("icon", R.drawable.ic_zxyy_wdyy);
										map.put("title", "我的预约");
										mList.add(map);
										map = new HashMap<String, Object>();
										map.put("icon", R.drawable.ic_zxyy_zysx);
										map.put("title", "注意事项");
										mList.add(map);
									}
									// The list is bound through the handler, with message code 1.
									Message message = new Message();
									message.what = 1;
									handler.sendMessage(message);
								} else {
									mPullToRefreshAttacher.setRefreshComplete();
									Toast.makeText(ZxyyActivity.this, msg,
											Toast.LENGTH_SHORT).show();
								}

							} else {
								mPullToRefreshAttacher.setRefreshComplete();
								Toast.makeText(ZxyyActivity.this, "网络请求失败！",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Log.i(TAG, "error === " + e.getMessage());
							mPullToRefreshAttacher.setRefreshComplete();
							Toast.makeText(ZxyyActivity.this, "网络请求失败！",
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i(TAG, "error === " + error.toString());
						mPullToRefreshAttacher.setRefreshComplete();
						Toast.makeText(getBaseContext(), "网络请求失败！",
								Toast.LENGTH_SHORT).show();
					}
				}) {
		};
		queue.add(request);
	}

	/**
	 * Reads mList directly, so it shows whatever list httpRequest last built.
	 */
	public class GjjlistAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			View view = convertView;
			// New views are inflated only when there is none to reuse; recycled views carry their
			// ViewHolder in the tag.
			if (convertView == null) {
				view = LayoutInflater.from(ZxyyActivity.this).inflate(
						R.layout.item_gjj_list, parent, false);
				holder = new ViewHolder();
				holder.img = (ImageView) view.findViewById(R.id.icon);
				holder.title = (TextView) view.findViewById(R.id.title);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			System.out.println(mList.get(position).get("title").toString()
					+ "============");
			// The cast holds because every "icon" value put into mList is a drawable resource id.
			holder.img.setBackgroundResource((Integer) mList.get(position).get(
					"icon"));
			holder.title.setText(mList.get(position).get("title").toString());
			return view;
		}

	}

	public class ViewHolder {
		ImageView img;
		TextView title;
	}

	/**
	 * Message 1 creates a new adapter each time and attaches it, then ends the refresh indicator.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				System.out.println("'''''''''''''''''" + mList.size());
				mAdapter = new GjjlistAdapter();
				lv_gjj_list.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				mPullToRefreshAttacher.setRefreshComplete();
				break;
			}
		}
	};
}
