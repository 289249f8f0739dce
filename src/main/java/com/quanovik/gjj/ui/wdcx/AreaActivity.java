/*
 * Lists branches for a query taken from the intent. Results load on open and again on each
 * pull-to-refresh. httpRequest parses the reply into mList, which the item click reads to pass the
 * chosen branch's rows and map data to ContentActivity.
 */
package com.quanovik.gjj.ui.wdcx;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hxyd.zsgjj.R;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.ScreenActivity;
import com.quanovik.gjj.adapter.YyylistAdapter;
import com.quanovik.gjj.bean.wdcx.YyyresultBean;
import com.quanovik.gjj.utils.ConnectionChecker;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

/** 网点列表：按区域或搜索查询，下拉刷新 */
public class AreaActivity extends ScreenActivity {
	private ListView mListView;
	/**
	 * Set only after a reply with "000000". Clicks read it by position, so it must match the
	 * adapter's data.
	 */
	private List<YyyresultBean> mList;
	private PullToRefreshAttacher mPullToRefreshAttacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreen(R.layout.activity_list);
		getSupportActionBar().setTitle(getIntent().getStringExtra("areaName"));
		mListView = (ListView) findViewById(R.id.lv_list);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AreaActivity.this, ContentActivity.class);
				// The title is the info of the branch's first list row.
				intent.putExtra("title", mList.get(position).getList().get(0).getInfo());
				intent.putExtra("mList", (Serializable) mList.get(position).getContent());
				intent.putExtra("mapList", mList.get(position).getMap());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
		mPullToRefreshAttacher = new PullToRefreshAttacher(this);
		// The indicator is turned on before the first load. Each path out of httpRequest turns it
		// off.
		mPullToRefreshAttacher.setRefreshing(true);
		mPullToRefreshAttacher.setRefreshableView(mListView, new PullToRefreshAttacher.OnRefreshListener() {
			@Override
			public void onRefreshStarted(View view) {
				httpRequest();
			}
		});
		// This is the initial load. Later loads come from pull-to-refresh.
		httpRequest();
	}

	/** 接口号:10101 按关键字(1)、全部(2)或区域(3)查询网点 */
	private void httpRequest() {
		// When offline, the indicator stops and no request is sent.
		if (!new ConnectionChecker(this).Check()) {
			mPullToRefreshAttacher.setRefreshComplete();
			return;
		}
		Intent intent = getIntent();
		// selectType and selectValue come from the intent. Only selectValue is URI-encoded.
		String url = HTTP_AREA + GjjApplication.getInstance().getPublicField("5421") + "&selectType="
				+ intent.getStringExtra("selectType") + "&selectValue=" + Uri.encode(intent.getStringExtra("selectValue"));
		queue.add(new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Refreshing stops on both the success and error paths.
				mPullToRefreshAttacher.setRefreshComplete();
				// Only recode "000000" replaces the list. Any other code shows the server's "msg"
				// and keeps the old rows.
				if ("000000".equals(response.optString("recode"))) {
					mList = new Gson().fromJson(response.optString("result"), new TypeToken<List<YyyresultBean>>() {
					}.getType());
					mListView.setAdapter(new YyylistAdapter(AreaActivity.this, mList));
				} else {
					Toast.makeText(AreaActivity.this, response.optString("msg"), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mPullToRefreshAttacher.setRefreshComplete();
				Toast.makeText(AreaActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
			}
		}));
	}
}
