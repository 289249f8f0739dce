/*
 * Lists nearby service points for the coordinates passed in the intent, with pull-to-refresh.
 * httpRequest checks connectivity, replaces mList, requests a URL built from positionX and
 * positionY, and maps each element of the result array to a YyyresultBean with Gson. Handler
 * message 1 then binds a new YyylistAdapter and ends the refresh. A row tap opens ContentActivity
 * with that entry's title, content and map.
 */
package com.quanovik.gjj.ui.wdcx;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTwentyHoursRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.Constant;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.adapter.YyylistAdapter;
import com.quanovik.gjj.bean.wdcx.ListBean;
import com.quanovik.gjj.bean.wdcx.YyyresultBean;
import com.quanovik.gjj.utils.ConnectionChecker;
import com.quanovik.gjj.utils.Log;
import com.hxyd.zsgjj.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

/**
 *功能：网点查询主页
 */
public class YYYActivity extends BaseActivity implements Constant {
	private ListView mListView;
	private List<YyyresultBean> mList;
	private YyylistAdapter mAdapter;
	/**
	 * Both come straight from the intent; a missing extra leaves the field null, and string
	 * concatenation writes it into the URL as the text null.
	 */
	public String positionX;
	public String positionY;
	private PullToRefreshAttacher mPullToRefreshAttacher;
	public static final String TAG = "YYYActivity";
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					// A new adapter wraps the list the latest response filled; building it also
					// ends the refresh started in onCreate or by a pull.
					mAdapter = new YyylistAdapter(YYYActivity.this, mList);
					mListView.setAdapter(mAdapter);
					mAdapter.notifyDataSetChanged();
					mPullToRefreshAttacher.setRefreshComplete();
					break;
				}

			}
		}
	};

	/**
	 * 接口号:10102 功能:查询附近网点
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yyy_wdcx);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// 获取地图传递过来的值
		Intent intent = getIntent();
		positionX = intent.getStringExtra("positionX");
		positionY = intent.getStringExtra("positionY");

		getSupportActionBar().setTitle("网点查询");

		mListView = (ListView) findViewById(R.id.lv_yyy_wdcx);

		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				YyyresultBean item = (YyyresultBean) parent.getItemAtPosition(position);// 列表显示的那一项
				Intent intent = new Intent(YYYActivity.this, ContentActivity.class);
				// Each row's list must hold at least one entry, because its first ListBean
				// supplies the title.
				intent.putExtra("title",((ListBean) item.getList().get(0)).getInfo());
				intent.putExtra("mList", (Serializable)item.getContent());
				intent.putExtra("mapList", item.getMap());
				YYYActivity.this.startActivity(intent);
				YYYActivity.this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});

		mPullToRefreshAttacher = new PullToRefreshAttacher(this);
		// Shows the indicator before the first load; every path through httpRequest ends it.
		mPullToRefreshAttacher.setRefreshing(true);

		mPullToRefreshAttacher.setRefreshableView(mListView, new PullToRefreshAttacher.OnRefreshListener() {
			@Override
			public void onRefreshStarted(View view) {
				// A pull repeats the onCreate request with the same coordinates.
				httpRequest("http://api.housing.example/YBMAP/appapi10102.json" + GjjApplication.getInstance().getPublicField("5422") + "&positionX=" + positionX + "&positionY=" + positionY);
			}
		});

		httpRequest("http://api.housing.example/YBMAP/appapi10102.json" + GjjApplication.getInstance().getPublicField("5422") + "&positionX=" + positionX + "&positionY=" + positionY);
	}

	private void httpRequest(String url) {

		ConnectionChecker cChecker = new ConnectionChecker(this);
		// When offline, the refresh ends and the list that is already bound stays.
		if (!cChecker.Check()) {
			mPullToRefreshAttacher.setRefreshComplete();
			return;
		}

		Log.i(TAG, "url === " + url);
		mList = new ArrayList<YyyresultBean>();
		JsonObjectTwentyHoursRequest request = new JsonObjectTwentyHoursRequest(
				Method.GET, url, null,
				new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i(TAG, "response ==== " + response);
						try {
							String recode;
							String msg = null;
							if (response.has("recode")) {
								recode = response.getString("recode");
								if (response.has("msg")) {
									msg = response.getString("msg");
								}
								// Only this recode counts as success; the result string is parsed
								// into a JSON array, and a missing result still binds an empty
								// list.
								if (recode.equals("000000")) {
									if (response.has("result")) {
										JsonParser parser = new JsonParser();
										JsonElement el = parser
												.parse(response
														.getString("result"));
										JsonArray jsonArray = el
												.getAsJsonArray();
										Gson gson = new GsonBuilder().create();
										for (Iterator iter = jsonArray
												.iterator(); iter.hasNext(); ) {

											JsonElement obj = (JsonElement) iter
													.next();

											YyyresultBean bean = gson.fromJson(
													obj, YyyresultBean.class);
											mList.add(bean);
										}
									}
									Message message = new Message();
									message.what = 1;
									handler.sendMessage(message);
								} else {
									// Any other recode shows the server's msg text.
									mPullToRefreshAttacher.setRefreshComplete();
									Toast.makeText(YYYActivity.this, msg,
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(YYYActivity.this, "网络请求失败！",
										Toast.LENGTH_SHORT).show();
								mPullToRefreshAttacher.setRefreshComplete();
							}
						} catch (Exception e) {
							// Parse failures, such as a result that is not an array, show the
							// generic failure text and end the refresh.
							Toast.makeText(YYYActivity.this, "网络请求失败！",
									Toast.LENGTH_SHORT).show();
							mPullToRefreshAttacher.setRefreshComplete();
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(YYYActivity.this, "网络请求失败！",
								Toast.LENGTH_SHORT).show();
						mPullToRefreshAttacher.setRefreshComplete();
					}
				});
		queue.add(request);
	}
}
