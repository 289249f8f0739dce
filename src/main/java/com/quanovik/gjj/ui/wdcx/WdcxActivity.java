/*
 * Shows a pull-to-refresh list of areas, fetched as JSON through Volley, with one advert image
 * above it that comes from a second endpoint. areaRequest replaces mList, fills it with AreaBean
 * entries parsed by Gson, then sends handler message 1, which binds a fresh AreaAdapter and ends
 * the refresh. httpRequest fills imgList and intervaltime, then sends message 2, which schedules
 * runnable to animate and load the image. Row taps and search submits open LpcxActivity or
 * AreaActivity, depending on whether titleId equals R.string.dk_lpcx. Both requests go through the
 * queue created in onCreate and stopped in onDestroy.
 */
package com.quanovik.gjj.ui.wdcx;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.actionbarsherlock.widget.SearchView.OnQueryTextListener;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTenMinRequest;
import com.android.volley.toolbox.JsonObjectTwentyHoursRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quanovik.gjj.Constant;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.ImgwebActivity;
import com.quanovik.gjj.MainActivity;
import com.quanovik.gjj.adapter.AreaAdapter;
import com.quanovik.gjj.bean.main.MainDetailBean;
import com.quanovik.gjj.bean.wdcx.AreaBean;
import com.quanovik.gjj.ui.dk.LpcxActivity;
import com.quanovik.gjj.utils.ConnectionChecker;
import com.quanovik.gjj.utils.DataCleanManager;
import com.quanovik.gjj.utils.Log;
import com.quanovik.gjj.utils.Utils;
import com.hxyd.zsgjj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

/**
 * 功能：网点查询
 */
public class WdcxActivity extends SherlockActivity implements Constant {
	// 顶部广告位
	public ImageView imageView1;
	/**
	 * Set once a search submit has started an activity and cleared in onResume, so repeated
	 * submits before returning to this screen start only one activity.
	 */
	public boolean isSearchClick = false;// 记录按钮已点击
	private ListView mListView;
	/**
	 * Replaced on each areaRequest call and filled by its response; message 1 binds whatever list
	 * this field holds when it runs.
	 */
	private List<AreaBean> mList;
	private AreaAdapter mAdapter;
	/**
	 * Stays 0 unless the launching intent carries titleId; besides setting the action bar title,
	 * it chooses which activity rows and searches open.
	 */
	private int titleId;
	public static final String TAG = "WdcxActivity";
	public int count = 0;

	private PullToRefreshAttacher mPullToRefreshAttacher;

	/**
	 * Null until httpRequest runs at the end of onCreate, which is why the image click handler
	 * checks for null.
	 */
	private List<MainDetailBean> imgList;
	/**
	 * Null until an advert response carries it; message 2 reads it as a count of seconds.
	 */
	String intervaltime;
	String looptype;
	public SharedPreferences spn_set;
	/**
	 * Kept in a field so the advert response callback can reach this request's cache key when the
	 * recode is not a success.
	 */
	private JsonObjectTenMinRequest request;
	private RequestQueue queue;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built in onCreate, before any advert response can arrive; images stretch to the view, and
	 * empty or failed URIs fall back to main_title.
	 */
	private DisplayImageOptions options;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Message 1 follows a parsed area response and message 2 a parsed advert response.
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1: {
				// A new adapter is built on each load so that it wraps the list object the latest
				// response filled, not the one the previous adapter holds.
				mAdapter = new AreaAdapter(WdcxActivity.this, mList);
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				mPullToRefreshAttacher.setRefreshComplete();
				break;
			}

			// Sent only once the advert response has been parsed; the value is taken in seconds, so
			// "5" gives a 5000 ms delay, and without a whole number of seconds there is none.
			case 2: {

				handler.postDelayed(runnable, !Utils.isWholeSeconds(intervaltime) ? 0
						: Long.valueOf(intervaltime) * 1000);

				break;
			}

			}
		}
	};

	/**
	 * Runs once per message 2, since nothing posts it again. With zero or several adverts it does
	 * nothing. With exactly one, the image slides from one full view height above (fromY -1.0 of
	 * its own height) down to 0 over 1000 ms, fillAfter keeps it at rest, and the image is then
	 * loaded with options.
	 */
	public Runnable runnable = new Runnable() {	
		public void run() {
			if (imgList.size() == 1) {

				AnimationSet animationSet = new AnimationSet(true);
				TranslateAnimation translateAnimation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				translateAnimation.setDuration(1000);
				animationSet.addAnimation(translateAnimation);
				animationSet.setFillAfter(true);
				imageView1.startAnimation(animationSet);
				imageLoader.displayImage(imgList.get(0).getImgpath(),
						imageView1, options);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdcx);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		GjjApplication.getInstance().addActivity(this);
		queue = Volley.newRequestQueue(this);

		// 获取传递过来的值
		Intent intent = getIntent();
		// Without the extra, titleId stays 0, which no Android resource id equals, so rows and
		// searches go to AreaActivity.
		if (intent.hasExtra("titleId")) {
			titleId = intent.getIntExtra("titleId", 0);
			getSupportActionBar().setTitle(titleId);
		} else {
			getSupportActionBar().setTitle(R.string.wdcx);
		}

		mPullToRefreshAttacher = new PullToRefreshAttacher(this);

		mListView = (ListView) findViewById(R.id.lv_wdcx);

		mPullToRefreshAttacher.setRefreshableView(mListView,
				new PullToRefreshAttacher.OnRefreshListener() {
					@Override
					public void onRefreshStarted(View view) {
						areaRequest("http://api.housing.example/YBMAP/appapi20201.json"
								+ GjjApplication.getInstance()
										.getPublicField("5101"));
					}
				});
		// Shows the indicator before the first load; every exit from areaRequest, including the
		// offline return, ends it.
		mPullToRefreshAttacher.setRefreshing(true);

		areaRequest("http://api.housing.example/YBMAP/appapi20201.json"
				+ GjjApplication.getInstance().getPublicField("5101"));

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AreaBean item = (AreaBean) parent.getItemAtPosition(position);// 列表显示的那一项
				// Both branches send the same extras, selectType 3 and the row's area id; only the
				// target activity differs.
				if (titleId == R.string.dk_lpcx) {
					Intent intent = new Intent(WdcxActivity.this,
							LpcxActivity.class);
					intent.putExtra("areaName", item.getAreaName());
					intent.putExtra("selectType", "3");
					intent.putExtra("selectValue", item.getAreaId());
					WdcxActivity.this.startActivity(intent);
					WdcxActivity.this.overridePendingTransition(
							R.anim.in_from_right, R.anim.out_to_left);
				} else {
					Intent intent = new Intent(WdcxActivity.this,
							AreaActivity.class);
					intent.putExtra("areaName", item.getAreaName());
					intent.putExtra("selectType", "3");
					intent.putExtra("selectValue", item.getAreaId());
					WdcxActivity.this.startActivity(intent);
					WdcxActivity.this.overridePendingTransition(
							R.anim.in_from_right, R.anim.out_to_left);
				}
			}
		});

		/** 初始化图片加载信息 **/
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.main_title)
				.showImageOnFail(R.drawable.main_title)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 广告尚未加载时不跳转
				if (imgList == null || imgList.isEmpty()) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(WdcxActivity.this, ImgwebActivity.class);
				// count is never changed here, so with count at 0 the index is always 0.
				intent.putExtra(
						"contentlink",
						imgList.get(count % imgList.size()).getContentlink());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		});

		// Queued after the click handler and image options are set up, so the response callback
		// finds both ready.
		httpRequest("http://api.housing.example/YBMAP/appapi41101.json"
				+ GjjApplication.getInstance().getPublicField("5451")
				+ "&animatecode=1100");

	}

	/**
	 * 区域查询接口
	 */
	private void areaRequest(String url) {

		ConnectionChecker cChecker = new ConnectionChecker(this);
		// When offline, the refresh ends and the list that is already bound stays as it is.
		if (!cChecker.Check()) {
			mPullToRefreshAttacher.setRefreshComplete();
			return;
		}

		Log.i(TAG, "url === " + url);
		// The list is replaced before the request is queued, so until the response arrives the old
		// adapter still holds the previous list, and a tap reads the row that it shows.
		mList = new ArrayList<AreaBean>();

		// A GET with no body; together, the response and error callbacks below end the
		// pull-to-refresh on every path.
		JsonObjectTwentyHoursRequest request = new JsonObjectTwentyHoursRequest(
				Method.GET, url, null, new Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							String recode;
							String msg = null;
							if (response.has("recode")) {
								recode = response.getString("recode");
								if (response.has("msg")) {
									msg = response.getString("msg");
								}

								// Only this recode counts as success. The result field is read as
								// a string, parsed back into a JSON array, and each element is
								// mapped to an AreaBean by Gson; a missing result still sends
								// message 1 and binds the empty list.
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
												.iterator(); iter.hasNext();) {

											JsonElement obj = (JsonElement) iter
													.next();

											AreaBean bean = gson.fromJson(obj,
													AreaBean.class);
											mList.add(bean);
										}
									}
									Message message = new Message();
									message.what = 1;
									handler.sendMessage(message);
								} else {
									// Any other recode shows the server's msg text and leaves the
									// previous list bound.
									mPullToRefreshAttacher.setRefreshComplete();
									Toast.makeText(WdcxActivity.this, msg,
											Toast.LENGTH_SHORT).show();
								}
							} else {
								mPullToRefreshAttacher.setRefreshComplete();
								Toast.makeText(WdcxActivity.this, "网络请求失败！",
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// Parse failures, such as a result that is not an array, end the
							// refresh and show the generic failure text.
							mPullToRefreshAttacher.setRefreshComplete();
							Toast.makeText(WdcxActivity.this, "网络请求失败！",
									Toast.LENGTH_SHORT).show();
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						mPullToRefreshAttacher.setRefreshComplete();
						Toast.makeText(WdcxActivity.this, "网络请求失败！",
								Toast.LENGTH_SHORT).show();

					}
				});
		queue.add(request);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final SearchView searchView = new SearchView(
				getSupportActionBar().getThemedContext());
		// The hint and the target activity both follow titleId, the same way row taps do.
		if (titleId == R.string.dk_lpcx) {
			searchView.setQueryHint("楼盘查询");
		} else {
			searchView.setQueryHint("网点查询");
		}
		searchView.setSubmitButtonEnabled(false);
		searchView.setOnQueryTextListener(new OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// An empty query sends selectType 2 and any other query selectType 1; in both
				// cases the query itself is the selectValue.
				if (!isSearchClick) {
					Log.i(TAG, "query === " + query);
					if (titleId == R.string.dk_lpcx) {
						Intent intent = new Intent(WdcxActivity.this,
								LpcxActivity.class);
						intent.putExtra("areaName", "楼盘查询");
						if (query.equals("")) {
							intent.putExtra("selectType", "2");
						} else {
							intent.putExtra("selectType", "1");
						}
						intent.putExtra("selectValue", query);
						WdcxActivity.this.startActivity(intent);
						WdcxActivity.this.overridePendingTransition(
								R.anim.in_from_right, R.anim.out_to_left);
					} else {
						Intent intent = new Intent(WdcxActivity.this,
								AreaActivity.class);
						intent.putExtra("areaName", "网点查询");
						if (query.equals("")) {
							intent.putExtra("selectType", "2");
						} else {
							intent.putExtra("selectType", "1");
						}
						intent.putExtra("selectValue", query);
						WdcxActivity.this.startActivity(intent);
						WdcxActivity.this.overridePendingTransition(
								R.anim.in_from_right, R.anim.out_to_left);
					}
					isSearchClick = true;
				}
				// Returning true marks the submit as handled here.
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				Log.i(TAG, "newText === " + newText);
				return false;
			}
		});
		// Item 0 holds the search view as a collapsible action view; item 1 is the home button
		// handled in onOptionsItemSelected.
		menu.add(0, 0, 0, R.string.search)
				.setIcon(R.drawable.abs__ic_search).setActionView(searchView)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

		menu.add(0, 1, 0, R.string.home)
				.setIcon(R.drawable.btn_home)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1: {
			Intent intent = new Intent(WdcxActivity.this, MainActivity.class);
			// CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity to the front and
			// finishes the activities above it, rather than stacking a new instance.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			WdcxActivity.this.startActivity(intent);
			WdcxActivity.this.overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;
		}
		case android.R.id.home: {
			// The up arrow closes this screen, with the reverse slide animation.
			WdcxActivity.this.finish();
			WdcxActivity.this.overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	protected void onResume() {
		// Lets a new search submit through once the user is back on this screen.
		isSearchClick = false;
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops the queue created in onCreate so that its dispatchers end with the activity.
		queue.stop();
		super.onDestroy();
	}

	/**
	 * 功能：页面上端轮显广告
	 * @comments：interfaceid=41101
	 */
	public void httpRequest(String url) {
		Log.i(TAG, "image url === " + url);
		// The advert list is replaced before the response arrives, so a tap on the image during
		// the request opens nothing.
		imgList = new ArrayList<MainDetailBean>();
		// There is no connectivity check here, and the error handler and catch block are empty, so
		// on failure imgList stays empty and no message is sent.
		request = new JsonObjectTenMinRequest(url, null,

		new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// The re-decoded copy is used only for the log line; every field below is read
					// from response itself.
					String result = new String(response.toString().getBytes(
							"ISO-8859-1"), "UTF-8");
					Log.i(TAG, "img response === " + result);
					if (response.has("recode")) {
						String recode = response.getString("recode");
						String msg;
						if (response.has("msg")) {
							msg = response.getString("msg");
						}
						// On success, intervaltime and looptype come from the result object, and
						// each detail entry becomes a MainDetailBean.
						if (recode.equals("000000")) {

							if (response.has("result")) {
								JSONObject result_child = response
										.getJSONObject("result");

								if (result_child.has("intervaltime")) {
									intervaltime = result_child
											.getString("intervaltime");
								}

								if (result_child.has("looptype")) {
									looptype = result_child
											.getString("looptype");
								}
							}

							if (response.has("detail")) {
								JSONArray array = response
										.getJSONArray("detail");
								for (int i = 0; i < array.length(); i++) {
									JSONObject json = array.getJSONObject(i);
									MainDetailBean bean = new MainDetailBean();

									// Only the keys present in an entry are copied, so absent ones
									// stay at the bean's defaults.
									if (json.has("xh")) {
										bean.setXh(json.getString("xh"));
									}
									if (json.has("imgpath")) {
										bean.setImgpath(json
												.getString("imgpath"));
									}

									if (json.has("contentlink")) {
										bean.setContentlink(json
												.getString("contentlink"));
									}

									if (json.has("displaydirection")) {
										bean.setDisplaydirection(json
												.getString("displaydirection"));
									}

									imgList.add(bean);
								}
							}
							// Sent after every entry has been added, even when detail is missing,
							// so runnable sees the complete list.
							handler.sendEmptyMessage(2);
						} else {
							// For any other recode, this request's cache key is passed to
							// DataCleanManager and no image is scheduled.
							DataCleanManager.cleanActivityHttpCache(
									getApplicationContext(),
									request.getCacheKey());
						}
					}
				} catch (Exception e) {

				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		queue.add(request);
	}
}
