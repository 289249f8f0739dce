/*
 * Runs the app's home screen: a row of feature buttons, an image carousel fed by a JSON request,
 * swipe and double-back navigation, and optional location updates. onCreate wires the views and
 * starts the carousel request. The response fills mList and intervaltime, then sends VIEW_PAGER or
 * VIEW_LOCAL to the handler. VIEW_PAGER builds one dot per item and posts runnable, which animates
 * two image views and reposts itself while isRun stays true. The location listener writes
 * positionX and positionY, and onClick later hands them to YYYActivity. count, oldPosition, dots
 * and isRun are shared by the handler, runnable and the imageView1 click listener, all on the main
 * thread.
 */
package com.quanovik.gjj;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTenMinRequest;
import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quanovik.gjj.bean.main.MainDetailBean;
import com.quanovik.gjj.ui.dk.DkActivity;
import com.quanovik.gjj.ui.gjj.GjjActivity;
import com.quanovik.gjj.ui.more.LoginActivity;
import com.quanovik.gjj.ui.more.MoreActivity;
import com.quanovik.gjj.ui.tq.TqActivity;
import com.quanovik.gjj.ui.wdcx.WdcxActivity;
import com.quanovik.gjj.ui.wdcx.YYYActivity;
import com.quanovik.gjj.ui.wkf.DxxActivity;
import com.quanovik.gjj.ui.wkf.ZxyyActivity;
import com.quanovik.gjj.utils.DataCleanManager;
import com.quanovik.gjj.utils.Log;
import com.quanovik.gjj.utils.UpdateManager;
import com.quanovik.gjj.utils.Utils;
import com.hxyd.zsgjj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the shared click listener for the feature buttons and the two header image views wired
 * in onCreate; imageView1 has its own listener.
 */
public class MainActivity1 extends BaseActivity implements Constant,
		View.OnClickListener {
	public static final String TAG = "MainActivity";
	// 首页图片切换（若没网络或数据获取为空，加载本地数据）
	ImageView viewLocal;
	RelativeLayout viewImage;
	// 获取轮播网络访问数据
	private List<MainDetailBean> mList; // 加载图片切换
	private DisplayImageOptions options; // 配置
	private List<View> dots; // 图片指示点
	public ImageView imageView1, imageView2;
	private LinearLayout layout_dots;
	/**
	 * Kept as a field so the response listener can read this request's cache key when the reply
	 * carries an error recode.
	 */
	private JsonObjectTenMinRequest request;

	private Button btn_main_dk, btn_main_dl, btn_main_gjj, btn_main_more,
			btn_main_sz, btn_main_tq, btn_main_wdcx, btn_main_xxzx;
	public ImageView dlview, moreview;
	/**
	 * Longitude goes in positionX and latitude in positionY, as strings; both stay null until the
	 * first location fix arrives.
	 */
	public String positionX, positionY;
	public boolean isStart = false;
	public LocationClient mLocationClient = null;

	/**
	 * intervaltime is read as a count of seconds and multiplied by 1000 to get the carousel delay
	 * in milliseconds.
	 */
	String intervaltime, looptype;
	Animation shake;

	/**
	 * A 4x5 ColorMatrix that scales red, green and blue by 0.35, adds a fixed offset to each, and
	 * leaves alpha unchanged.
	 */
	private static final float[] BUTTON_PRESSED = new float[] { 0.35f, 0, 0, 0,
			18.525f, 0, 0.35f, 0, 0, 18.525f, 0, 0, 0.35f, 0, 18.525f, 0, 0, 0,
			1.0f, 0, };
	/**
	 * The identity ColorMatrix, so releasing a button restores its original colours.
	 */
	private static final float[] BUTTON_RELEASED = new float[] { 1, 0, 0, 0, 0,
			0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, };

	/**
	 * Holds the "wdcx" flag, which decides whether location updates run while this screen is
	 * visible.
	 */
	public SharedPreferences spn_set;
	public SharedPreferences.Editor editor_set;
	// 按下和抬起时改变背景亮度
	private static final View.OnTouchListener touchListener = new View.OnTouchListener() {
		// Returning false leaves the event unconsumed, so the view's click listener still fires
		// after the tint changes.
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BUTTON_PRESSED));
				// The filter is applied to the view's existing background drawable, which is then
				// set back on the view.
				v.setBackgroundDrawable(v.getBackground());
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BUTTON_RELEASED));
				v.setBackgroundDrawable(v.getBackground());
			}
			return false;
		}
	};

	public Animation animation1, animation2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main1);
		// Must be created before any touch reaches onTouchEvent, which passes every event straight
		// to this detector.
		detector = new GestureDetector(this, onGestureListener);

		spn_set = getSharedPreferences("spn_set", MODE_PRIVATE);
		editor_set = spn_set.edit();
		// 检查版本更新
		UpdateManager manager = new UpdateManager(this);
		manager.checkUpate("http://www.housingfund-app.example/YBMAP/appapi40301.json"
				+ GjjApplication.getInstance().getPublicField("5401"), null);

		// Both an empty image URI and a failed load show R.drawable.main_title. Images are cached
		// in memory and on disc and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.main_title)
				.showImageOnFail(R.drawable.main_title)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		mLocationClient = new LocationClient(this);
		mLocationClient.setAK("YOUR_BAIDU_API_KEY");
		MyLocationListenner myListener = new MyLocationListenner();
		mLocationClient.registerLocationListener(myListener);
		setLocationOption();

		// onResume repeats this check, so a change to "wdcx" made in another screen takes effect
		// on return.
		if (spn_set.getBoolean("wdcx", false)) {
			mLocationClient.start();
		} else {
			mLocationClient.stop();
		}

		btn_main_gjj = (Button) findViewById(R.id.btn_main_gjj);
		btn_main_gjj.setOnTouchListener(touchListener);
		btn_main_gjj.setOnClickListener(this);

		btn_main_wdcx = (Button) findViewById(R.id.btn_main_wdcx);
		btn_main_wdcx.setOnTouchListener(touchListener);
		btn_main_wdcx.setOnClickListener(this);

		btn_main_dk = (Button) findViewById(R.id.btn_main_dk);
		btn_main_dk.setOnTouchListener(touchListener);
		btn_main_dk.setOnClickListener(this);

		btn_main_tq = (Button) findViewById(R.id.btn_main_tq);
		btn_main_tq.setOnTouchListener(touchListener);
		btn_main_tq.setOnClickListener(this);

		btn_main_sz = (Button) findViewById(R.id.btn_main_sz);
		btn_main_sz.setOnTouchListener(touchListener);
		btn_main_sz.setOnClickListener(this);

		dlview = (ImageView) findViewById(R.id.dlview);
		dlview.setOnTouchListener(touchListener);
		dlview.setOnClickListener(this);

		moreview = (ImageView) findViewById(R.id.moreview);
		moreview.setOnTouchListener(touchListener);
		moreview.setOnClickListener(this);

		btn_main_xxzx = (Button) findViewById(R.id.btn_main_xxzx);
		btn_main_xxzx.setOnTouchListener(touchListener);
		btn_main_xxzx.setOnClickListener(this);

		layout_dots = (LinearLayout) findViewById(R.id.layout_dots);
		viewLocal = (ImageView) findViewById(R.id.viewLocal);
		viewImage = (RelativeLayout) findViewById(R.id.viewImage);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		// Stays hidden until the carousel has more than one item to slide in.
		imageView2.setVisibility(View.INVISIBLE);

		imageView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MainActivity1.this, ImgwebActivity.class);
				// Example with three items: after the first carousel step count is 1, so the link
				// of item 1, the image just loaded into imageView2, is opened. Before any step it
				// opens item 0.
				intent.putExtra("contentlink", mList.get(count % mList.size())
						.getContentlink());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		});
		shake = AnimationUtils.loadAnimation(this, R.anim.shock);
		shake.reset();
		shake.setFillAfter(true);
		// 主页滚动页
		handler.sendEmptyMessage(VIEW_SHOCK);
		httpRequest("http://www.housingfund-app.example/YBMAP/appapi41101.json"
				+ GjjApplication.getInstance().getPublicField("5451")
				+ "&animatecode=1000");

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns the detector's result, so the activity consumes a touch only when a gesture
		// callback returns true, as onFling does on a recognised swipe.
		return detector.onTouchEvent(event);
	}

	public GestureDetector detector;

	/**
	 * Minimum travel in pixels for onFling to count a swipe, measured on one axis between the down
	 * and up events.
	 */
	public final float FLIP_WIDTH = 120;

	public void httpRequest(String url) {

		Log.i(TAG, "image url === " + url);

		// A fresh list per request, so the handler and runnable only see items parsed from the
		// latest response.
		mList = new ArrayList<MainDetailBean>();
		request = new JsonObjectTenMinRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// Re-encodes the reply's text as ISO-8859-1 bytes and decodes them as
							// UTF-8, for the log line only.
							Log.i(TAG,
									"img response === "
											+ new String(response.toString()
													.getBytes("ISO-8859-1"),
													"UTF-8"));
							// Only a reply with recode "000000", images and a whole number of
							// seconds fills the carousel and sends VIEW_PAGER. Any other recode
							// clears the cached copy of this request, so the next load fetches it
							// again, and then sends VIEW_LOCAL to show the local image.
							if (response.has("recode")) {
								String recode = response.getString("recode");
								if (response.has("msg")) {
									response.getString("msg");
								}
								if (recode.equals("000000")) {
									if (response.has("result")) {
										JSONObject result = response
												.getJSONObject("result");
										// If the field is absent, the intervaltime from any
										// earlier response is kept.
										if (result.has("intervaltime")) {
											intervaltime = result
													.getString("intervaltime");
										}
										if (result.has("looptype")) {
											looptype = result
													.getString("looptype");
										}
									}
									if (response.has("detail")) {
										JSONArray detail = response
												.getJSONArray("detail");
										for (int i = 0; i < detail.length(); i++) {
											JSONObject json = detail
													.getJSONObject(i);
											// Fields missing from a detail entry are left unset on
											// the bean, but the bean is still added.
											MainDetailBean bean = new MainDetailBean();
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
											mList.add(bean);
										}
									}
									// Example: three detail entries and intervaltime "5" send
									// VIEW_PAGER; zero entries send VIEW_LOCAL whatever the
									// interval.
									handler.sendEmptyMessage(mList.isEmpty()
											|| !Utils.isWholeSeconds(intervaltime) ? VIEW_LOCAL : VIEW_PAGER);
								} else {
									DataCleanManager.cleanActivityHttpCache(
											getApplicationContext(),
											request.getCacheKey());
									handler.sendEmptyMessage(VIEW_LOCAL);
								}
							}
						} catch (Exception e) {
							handler.sendEmptyMessage(VIEW_LOCAL);
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						handler.sendEmptyMessage(VIEW_LOCAL);
					}
				});
		queue.add(request);
	}

	/**
	 * VIEW_LOCAL shows the local fallback image, VIEW_PAGER starts the carousel from mList, and
	 * VIEW_SHOCK only reads a preference.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case VIEW_LOCAL:
				// Clearing isRun makes runnable skip its next repost, which ends a running
				// carousel.
				isRun = false;
				viewLocal.setVisibility(View.VISIBLE);
				viewImage.setVisibility(View.INVISIBLE);
				break;
			case VIEW_PAGER:
				viewLocal.setVisibility(View.INVISIBLE);
				viewImage.setVisibility(View.VISIBLE);
				isRun = true;
				// Every dot starts as dot_normal; runnable focuses the first one when it runs.
				dots = new ArrayList<View>();
				for (int i = 0; i < mList.size(); i++) {
					View dot = new View(MainActivity1.this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							getResources().getDimensionPixelSize(
									R.dimen.dot_width),
							getResources().getDimensionPixelSize(
									R.dimen.dot_height));
					params.leftMargin = getResources().getDimensionPixelSize(
							R.dimen.dot_margin);
					params.rightMargin = getResources().getDimensionPixelSize(
							R.dimen.dot_margin);
					dot.setBackgroundResource(R.drawable.dot_normal);
					layout_dots.addView(dot, params);
					dots.add(dot);
				}
				// The first slide happens one interval after the dots appear; intervaltime "5"
				// gives a 5000 ms delay.
				handler.postDelayed(runnable,
						Long.valueOf(intervaltime) * 1000);
				break;
			case VIEW_SHOCK:
				spn_set.getBoolean("yecx", true);
				break;
			}
			return false;
		}
	});

	/**
	 * Grows by one on every slide step and is always reduced modulo mList.size() before use as an
	 * index.
	 */
	public int count = 0;
	public boolean isRun = true;

	/**
	 * Index of the dot currently drawn as focused, reset to normal at the start of the next step.
	 */
	private int oldPosition = 0;
	public Runnable runnable = new Runnable() {
		public void run() {
			// With one item there is nothing to slide: the image is shown in imageView1 and the
			// loop ends without reposting.
			if (mList.size() == 1) {
				isRun = false;
				imageView2.setVisibility(View.INVISIBLE);
				imageLoader.displayImage(mList.get(0).getImgpath(), imageView1,
						options);
			} else {

				AnimationSet animationSet1 = new AnimationSet(true);

				AnimationSet animationSet2 = new AnimationSet(true);
				imageView2.setVisibility(View.VISIBLE);
				// imageView1 moves from its place to one width left while imageView2 enters from
				// one width right. Both take 1000 ms and keep their end position through
				// fill-after.
				TranslateAnimation translateAnimation1 = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				translateAnimation1.setDuration(1000);
				animationSet1.addAnimation(translateAnimation1);
				animationSet1.setFillAfter(true);

				TranslateAnimation translateAnimation2 = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				translateAnimation2.setDuration(1000);
				animationSet2.addAnimation(translateAnimation2);
				animationSet2.setFillAfter(true);

				imageView1.startAnimation(animationSet1);
				imageView2.startAnimation(animationSet2);
				// imageView1 gets the current item before count advances, and imageView2 gets the
				// next one after it.
				imageLoader.displayImage(
						mList.get(count % mList.size()).getImgpath(),
						imageView1, options);

				// Trace with three items: the first step unfocuses dot 0, sets count and
				// oldPosition to 1 and focuses dot 1. The next step moves the focus to dot 2, then
				// back to dot 0.
				dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
				count++;
				oldPosition = count % mList.size();
				dots.get(count % mList.size())
						.setBackgroundResource(R.drawable.dot_focused);

				imageLoader
						.displayImage(
								mList.get(count % mList.size()).getImgpath(),
								imageView2, options);
				// The loop reposts itself only while isRun is true; VIEW_LOCAL in the handler clears
				// it so the carousel stops.
				if (isRun) {
					handler.postDelayed(runnable,
							Long.valueOf(intervaltime) * 1000);
				}
			}

		}
	};

	private long exitTime = 0;

	/**
	 * Receives fixes from the location client registered in onCreate; every non-null fix
	 * overwrites the stored position.
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				positionX = String.valueOf(location.getLongitude());
				positionY = String.valueOf(location.getLatitude());
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation == null) {
				return;
			} else {
				positionX = String.valueOf(poiLocation.getLongitude());
				positionY = String.valueOf(poiLocation.getLatitude());
			}
		}
	}

	/**
	 * Only onFling acts; every other callback returns false or does nothing.
	 */
	public GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// 向左滑动，进入更多页面
			if (e1.getX() - e2.getX() > FLIP_WIDTH) {
				Intent intent = new Intent();
				intent.setClass(MainActivity1.this, MoreActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
				// The home screen finishes after a swipe, so Back from the opened screen does not
				// return here.
				finish();
				// True tells the detector the fling was handled, which onTouchEvent passes on as
				// consumed.
				return true;
			} else if (e2.getY() - e1.getY() > FLIP_WIDTH) {
				// 向下滑动，进入ZxyyActivity
				Intent intent = new Intent();
				intent.setClass(MainActivity1.this, ZxyyActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
				finish();
				return true;
			}
			return false;

		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onDown(MotionEvent e) {

			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}
	};

	@Override
	public void onClick(View v) {
		Intent intent_dxx;
		switch (v.getId()) {
		case R.id.btn_main_gjj:
			startActivity(GjjActivity.class);
			break;
		case R.id.btn_main_tq:
			startActivity(TqActivity.class);
			break;
		case R.id.btn_main_dk:
			startActivity(DkActivity.class);
			break;
		case R.id.btn_main_wdcx:
			startActivity(WdcxActivity.class);
			break;
		case R.id.btn_main_xxzx:
			// When hasNoUserId() is true, this button opens LoginActivity with an upward animation;
			// otherwise it opens DxxActivity.
			if (GjjApplication.getInstance().hasNoUserId()) {
				Intent intent_login = new Intent(this, LoginActivity.class);
				startActivity(intent_login);
				overridePendingTransition(R.anim.bottom_to_top, 0);
			} else {
				intent_dxx = new Intent(this, DxxActivity.class);
				startActivity(intent_dxx);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			break;
		case R.id.btn_main_sz:
			// positionX and positionY are passed as they are and are still null if no fix has
			// arrived yet.
			startActivity(new Intent(this, YYYActivity.class).putExtra("positionX", positionX)
					.putExtra("positionY", positionY));
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		// Opens LoginActivity whatever hasNoUserId() returns, unlike btn_main_xxzx.
		case R.id.dlview:
			startActivity(LoginActivity.class);
			break;
		case R.id.moreview:
			startActivity(MoreActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * 启动页面并使用右进左出的切换动画
	 * 
	 * @param activityClass
	 */
	private void startActivity(Class activityClass) {
		Intent intent = new Intent(this, activityClass);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	// 为Button设置监听，由手指的点击状态改变背景的亮度
	public static void setButtonStateChangeListener(View v) {
		v.setOnTouchListener(touchListener);
	}

	public void onStart() {
		super.onStart();
		// Paired with PushManager.activityStoped in onStop, so the push library tracks when this
		// screen is visible.
		PushManager.activityStarted(this);
	}

	@Override
	public void onResume() {
		isStart = false;
		if (spn_set.getBoolean("wdcx", false)) {
			mLocationClient.start();
		} else {
			mLocationClient.stop();
		}
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		PushManager.activityStoped(this);
		// Location updates stop whenever the screen is hidden; onResume restarts them only if
		// "wdcx" is set.
		mLocationClient.stop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mLocationClient.stop();
		// Removes any pending carousel step so runnable does not run after the activity is
		// destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * Handles a push-bind result action: with errcode 0 it parses user_id from the response_params
	 * JSON and stores it as the device token. appid and channel_id are read but not kept.
	 */
	private void handleIntent(Intent intent) {
		String action = intent.getAction();

		if ("bccsclient.action.RESPONSE".equals(action)) {

			String method = intent.getStringExtra("method");
			if ("method_bind".equals(method)) {
				// A missing errcode defaults to 0 and is treated as success.
				int errorCode = intent.getIntExtra("errcode", 0);
				if (errorCode == 0) {
					String content = intent.getStringExtra("content");
					String userid = "";
					try {
						JSONObject jsonContent = new JSONObject(content);
						JSONObject response_params = jsonContent
								.getJSONObject("response_params");
						response_params.getString("appid");
						response_params.getString("channel_id");
						userid = response_params.getString("user_id");
						// 保存推送用户id
						GjjApplication.getInstance().setDevtoken(userid);

					} catch (JSONException e) {
						Log.e("PushDemoActivity",
								"Parse bind json infos error: " + e);
					}
					Log.i(TAG, "userid === " + userid);

				} else if (errorCode == 30607) {
					// Other non-zero codes are ignored without logging.
					Log.d("Bind Fail", "update channel token-----!");
				}

			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a first press at time t shows the toast and records t; a second press at
			// t+1500 exits, while one at t+2500 shows the toast again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				// finish() alone would only close this screen; System.exit ends the whole process.
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void setLocationOption() {

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");
		option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度,默认值gcj02
		option.setPoiExtraInfo(false);
		// 定时定位的时间间隔，单位毫秒
		option.setScanSpan(3000);
		// 设置gps定位优先
		option.setPriority(LocationClientOption.GpsFirst);
		// Up to 10 points of interest per query, though setPoiExtraInfo(false) above turns off
		// their extra details.
		option.setPoiNumber(10);
		// Disabling the cache makes the client request a new fix each time instead of returning a
		// cached one.
		option.disableCache(true);
		mLocationClient.setLocOption(option);
	}
}
