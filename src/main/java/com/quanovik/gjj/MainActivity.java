/*
 * Home screen that routes to the feature screens, runs a timed image carousel filled by a server
 * request, and opens query screens when the phone is shaken. onCreate wires up the buttons,
 * location, shake detection and the carousel request. Results and view switches pass through the
 * Handler's VIEW_LOCAL, VIEW_PAGER and VIEW_SHOCK messages, and the carousel then re-posts
 * runnable to itself every intervaltime seconds. The "yecx" and "wdcx" flags in the spn_set
 * preferences choose the shake target and hint icon, and whether location runs. The lifecycle
 * callbacks start and stop the shake listener, location client and animations together.
 */
package com.quanovik.gjj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quanovik.gjj.bean.main.MainDetailBean;
import com.quanovik.gjj.common.SampleListFragment;
import com.quanovik.gjj.ui.dk.DkActivity;
import com.quanovik.gjj.ui.gjj.GjjActivity;
import com.quanovik.gjj.ui.gjj.ZhyecxActivity;
import com.quanovik.gjj.ui.more.ChangePwdActivity;
import com.quanovik.gjj.ui.more.LoginActivity;
import com.quanovik.gjj.ui.more.MoreActivity;
import com.quanovik.gjj.ui.more.RegisterActivity;
import com.quanovik.gjj.ui.more.ShakeListener;
import com.quanovik.gjj.ui.more.UserBindActivity;
import com.quanovik.gjj.ui.more.UserDialogFragment;
import com.quanovik.gjj.ui.tq.TqActivity;
import com.quanovik.gjj.ui.wdcx.WdcxActivity;
import com.quanovik.gjj.ui.wdcx.YYYActivity;
import com.quanovik.gjj.ui.wkf.WkfActivity;
import com.quanovik.gjj.utils.ApiRequest;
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
 * 首页
 * 
 */
public class MainActivity extends BaseFragmentActivity implements Constant, View.OnClickListener {
	public static final String TAG = "MainActivity";

	private Button btn_main_gjj, btn_main_dk, btn_main_wdcx, btn_main_wkf,
			btn_main_tq, btn_main_more;
	private LinearLayout layout_dots;
	private List<View> dots;
	/**
	 * Index of the dot that is currently focused; the next carousel tick resets this dot to normal
	 * before it focuses the new one.
	 */
	private int oldPosition = 0;// 记录上一次点的位置
	ImageView viewLocal;
	RelativeLayout viewImage;
	Animation shake;
	ImageView shock_gjj, shock_wdcx;
	public Animation animation1, animation2;

	/**
	 * 图片加载类
	 */
	private DisplayImageOptions options;
	public ImageView imageView1;
	public ImageView imageView2;

	/**
	 * Cleared when the local image is shown or only one image exists, so runnable stops re-posting
	 * itself.
	 */
	public boolean isRun = true;// 是否开启图片循环
	/**
	 * Carousel step counter; count % mList.size() is the index of the current image, so it grows
	 * without bound and wraps through the list.
	 */
	public int count = 0;// 右滑图片的个数
	ShakeListener mShakeListener = null;
	/**
	 * Set when a shake opens a screen, so that one shake launches at most one screen; onResume
	 * clears it again.
	 */
	public boolean isStart = false;

	/**
	 * 声明LocationClient类
	 */
	public LocationClient mLocationClient = null;
	/**
	 * Longitude (positionX) and latitude (positionY) as strings, written by MyLocationListenner;
	 * they stay null until the first fix arrives.
	 */
	public String positionX;
	public String positionY;
	public SharedPreferences.Editor editor_set;
	public SharedPreferences spn_set;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main2);
		// Holds the "yecx" and "wdcx" switches that this class reads in onCreate, in the shake
		// callback and in the lifecycle methods.
		spn_set = getSharedPreferences("spn_set", MODE_PRIVATE);
		editor_set = spn_set.edit();
		// 检测版本更新
		UpdateManager updateManager = new UpdateManager(MainActivity.this);
		updateManager.checkUpate("http://app.fund-portal.example/YBMAP/appapi40301.json"
				+ GjjApplication.getInstance().getPublicField("5401"),
				null);

		/**
		 * 创建片加载类配置参数
		 */
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.main_title).showImageOnFail(R.drawable.main_title)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// 实例化LocationClient类
		mLocationClient = new LocationClient(this);
		mLocationClient.setAK("YOUR_BAIDU_LOCATION_AK");
		// 注册监听函数
		mLocationClient.registerLocationListener(new MyLocationListenner());
		setLocationOption();
		// Location runs only when "wdcx" is set (default false), because only the "wdcx" shake
		// path needs coordinates.
		if (spn_set.getBoolean("wdcx", false)) {
			// 开启定位
			mLocationClient.start();
		} else {
			mLocationClient.stop();
		}

		mShakeListener = new ShakeListener(MainActivity.this);
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				// The listener is stopped at once so that further shakes during the one-second
				// delay cannot queue more launches; it is started again in onStart, onResume,
				// onRestart, or below when no fix is available.
				mShakeListener.stop();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// "yecx" defaults to true, so with no saved setting a shake opens the
						// balance query with business type "10".
						if (spn_set.getBoolean("yecx", true)) {
							if (!isStart) {
								isStart = true;
								Intent intent_zhyecx = new Intent(
										MainActivity.this,
										ZhyecxActivity.class);
								intent_zhyecx.putExtra("titleId",
										R.string.gjj_zhyecx);
								intent_zhyecx.putExtra("bussinesstype", "10");
								startActivity(intent_zhyecx);
								overridePendingTransition(
										R.anim.in_from_right,
										R.anim.out_to_left);
							}
						}
						// When both flags are set, isStart lets only the first screen open; the
						// YYYActivity launch below is then skipped.
						if (spn_set.getBoolean("wdcx", false)) {
							Log.i(TAG, "positionX === " + positionX
									+ ", positionY === " + positionY);
							// With no location fix yet, nothing opens and the listener restarts,
							// so the user can shake again later.
							if (positionX == null || positionX.equals("")
									|| positionY == null
									|| positionY.equals("")) {
								mShakeListener.start();
							} else {
								if (!isStart) {
									isStart = true;
									Intent intent = new Intent(
											MainActivity.this,
											YYYActivity.class);
									intent.putExtra("positionX", positionX);
									intent.putExtra("positionY", positionY);
									startActivity(intent);
									overridePendingTransition(
											R.anim.in_from_right,
											R.anim.out_to_left);
								}
							}
						}
					}
				}, 1000);
			}
		});

		btn_main_gjj = (Button) findViewById(R.id.btn_main_gjj);
		btn_main_gjj.setOnTouchListener(touchListener);
		btn_main_gjj.setOnClickListener(this);

		btn_main_wdcx = (Button) findViewById(R.id.btn_main_wdcx);
		btn_main_wdcx.setOnTouchListener(touchListener);
		btn_main_wdcx.setOnClickListener(this);

		btn_main_dk = (Button) findViewById(R.id.btn_main_dk);
		btn_main_dk.setOnTouchListener(touchListener);
		btn_main_dk.setOnClickListener(this);

		btn_main_wkf = (Button) findViewById(R.id.btn_main_wkf);
		btn_main_wkf.setOnTouchListener(touchListener);
		btn_main_wkf.setOnClickListener(this);

		btn_main_tq = (Button) findViewById(R.id.btn_main_tq);
		btn_main_tq.setOnTouchListener(touchListener);
		btn_main_tq.setOnClickListener(this);

		btn_main_more = (Button) findViewById(R.id.btn_main_more);
		btn_main_more.setOnTouchListener(touchListener);
		btn_main_more.setOnClickListener(this);

		layout_dots = (LinearLayout) findViewById(R.id.layout_dots);
		viewLocal = (ImageView) findViewById(R.id.viewLocal);
		viewImage = (RelativeLayout) findViewById(R.id.viewImage);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView2.setVisibility(View.INVISIBLE);
		// Opens the link of the image at count % mList.size(), the same index the carousel last
		// drew into imageView1.
		imageView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MainActivity.this, ImgwebActivity.class);
				intent.putExtra("contentlink",
						mList.get(count % mList.size()).getContentlink());
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}

		});

		shock_gjj = (ImageView) findViewById(R.id.shock_gjj);
		shock_wdcx = (ImageView) findViewById(R.id.shock_wdcx);
		shake = AnimationUtils.loadAnimation(MainActivity.this, R.anim.shock);
		shake.reset();
		// fillAfter keeps the hint icon in its final animated pose once the shake animation ends.
		shake.setFillAfter(true);
		// VIEW_SHOCK sets up the shake hint icon before any lifecycle callback runs.
		handler.sendEmptyMessage(VIEW_SHOCK);
		httpRequest("http://app.fund-portal.example/YBMAP/appapi41101.json"
				+ GjjApplication.getInstance().getPublicField("5451") + "&animatecode=1000");
	}

	public void httpRequest(String url) {
		Log.i(TAG, "image url === " + url);
		// mList is replaced before each request, so the handler and runnable always read the list
		// from the latest request.
		mList = new ArrayList<MainDetailBean>();
		request = new JsonObjectTenMinRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// 从服务器获取响应
						try {
							// Logs the response after re-reading its bytes as ISO-8859-1 and
							// decoding them as UTF-8; an exception here also falls into the catch
							// and shows the local image.
							Log.i(TAG, "img response === " + new String(response.toString().getBytes(
									"ISO-8859-1"), "UTF-8"));
							// A response without "recode" sends no message, so neither the local
							// image nor the carousel is switched on.
							if (response.has("recode")) {
								String recode = response.getString("recode");
								if (response.has("msg")) {
									response.getString("msg");// 异常信息msg
								}

								// Only "000000" counts as success; "intervaltime" and "looptype"
								// are optional and keep their earlier values when absent.
								if (recode.equals("000000")) {
									if (response.has("result")) {
										JSONObject result = response
												.getJSONObject("result");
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
									// With no images, or no whole number of seconds to wait,
									// the local image is shown instead of the carousel.
									handler.sendEmptyMessage(mList.isEmpty()
											|| !Utils.isWholeSeconds(intervaltime) ? VIEW_LOCAL : VIEW_PAGER);
								} else {
									// On any other recode, the cached entry under this request's
									// key is evicted before the local image is shown.
									DataCleanManager.cleanActivityHttpCache(
											getApplicationContext(),
											request.getCacheKey());
									handler.sendEmptyMessage(VIEW_LOCAL);
								}
							}
						} catch (Exception e) {
							// Any JSON or decoding error while parsing falls back to the local
							// image.
							handler.sendEmptyMessage(VIEW_LOCAL);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// 从服务器获取响应异常
						handler.sendEmptyMessage(VIEW_LOCAL);
					}
				});
		queue.add(request);
	}

	private List<MainDetailBean> mList;
	String looptype;
	String intervaltime;

	/**
	 * Created in a field initializer, so it is bound to the thread that builds the activity, and
	 * its messages and runnable run on that thread.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case VIEW_LOCAL:
				// Stops any running carousel from scheduling its next tick.
				isRun = false;
				viewLocal.setVisibility(View.VISIBLE);
				viewImage.setVisibility(View.INVISIBLE);
				break;
			case VIEW_PAGER:
				viewLocal.setVisibility(View.INVISIBLE);
				viewImage.setVisibility(View.VISIBLE);
				isRun = true;

				// 存放图片的下标
				dots = new ArrayList<View>();
				// 显示图片的轮播
				for (int i = 0; i < mList.size(); i++) {
					// 循环创建图片的
					View dot = new View(MainActivity.this);
					// 设置宽高
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources()
							.getDimensionPixelSize(R.dimen.dot_width),
							getResources().getDimensionPixelSize(
									R.dimen.dot_height));
					// 设置左右边距
					params.leftMargin = getResources().getDimensionPixelSize(
							R.dimen.dot_margin);
					params.rightMargin = getResources()
							.getDimensionPixelSize(R.dimen.dot_margin);

					dot.setBackgroundResource(R.drawable.dot_normal);
					// 添加到 LinearLayout
					layout_dots.addView(dot, params);
					// Dots are appended to layout_dots, one per image, in list order, so dot i
					// matches image i.
					dots.add(dot);
				}

				// The first tick waits the full interval; for example, intervaltime "5" gives 5 *
				// 1000 = 5000 ms before the first slide.
				handler.postDelayed(runnable,
						Long.valueOf(intervaltime) * 1000);

				break;
			case VIEW_SHOCK:
				if (spn_set.getBoolean("yecx", true)) {
					shock_gjj.setVisibility(View.VISIBLE);
					shock_wdcx.setVisibility(View.INVISIBLE);
					shock_gjj.startAnimation(shake);
				} else {
					shock_gjj.setVisibility(View.INVISIBLE);
					shock_wdcx.setVisibility(View.VISIBLE);
					shock_wdcx.startAnimation(shake);
				}
				break;

			default:
				break;
			}

			return false;
		}
	});

	/**
	 * Each tick slides imageView1 out to the left while imageView2 slides in from the right. With
	 * three images and count 0: imageView1 gets image 0, dot 0 is reset, count becomes 1,
	 * oldPosition and the focused dot become 1, and imageView2 gets image 1. The next tick draws
	 * image 1 into imageView1 and image 2 into imageView2.
	 */
	public Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// A single image is shown still in imageView1 with no animation, and isRun is cleared
			// so no further tick is posted.
			if (mList.size() == 1) {
				isRun = false;
				imageView2.setVisibility(View.INVISIBLE);
				imageLoader.displayImage(mList.get(0).getImgpath(), imageView1,
						options);
				return;
			}
			/**
			 * 创建组合动画
			 */
			AnimationSet animationSet1 = new AnimationSet(true);
			AnimationSet animationSet2 = new AnimationSet(true);

			imageView2.setVisibility(View.VISIBLE);

			/**
			 * 当前图片1秒内向左移出屏幕
			 */
			TranslateAnimation translateAnimation1 = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			// Both slides last 1000 ms, so an interval shorter than one second would start a tick
			// while the last one is still moving.
			translateAnimation1.setDuration(1000);
			animationSet1.addAnimation(translateAnimation1);
			animationSet1.setFillAfter(true);

			/**
			 * 下一张图片1秒内从右边飞入屏幕
			 */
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
			// 当前图片
			imageLoader.displayImage(
					mList.get(count % mList.size()).getImgpath(),
					imageView1, options);
			// 前一个点
			dots.get(oldPosition).setBackgroundResource(
					R.drawable.dot_normal);
			// 计数自增 1
			count++;

			// 记录 旧位置
			oldPosition = count % mList.size();
			// 防止越界
			dots.get(count % mList.size()).setBackgroundResource(
					R.drawable.dot_focused);

			// After count++, imageView2 holds the next image, the one that is sliding into view.
			imageLoader.displayImage(
					mList.get(count % mList.size()).getImgpath(), imageView2,
					options);

			// Re-posts itself every intervaltime seconds until isRun is cleared; onDestroy removes
			// any pending post.
			if (isRun)
				handler.postDelayed(runnable,
						Long.valueOf(intervaltime) * 1000);
		}
	};
	/**
	 * Kept as a field so that the failure branch in onResponse can evict this request's cache key.
	 */
	private JsonObjectTenMinRequest request;

	/**
	 * 按钮点击事件监听
	 */
	@Override
	public void onClick(View v) {
		// Each button opens its screen through the private startActivity(Class), which adds the
		// right-to-left slide transition.
		switch (v.getId()) {
		// 个人公积金
		case R.id.btn_main_gjj:
			startActivity(GjjActivity.class);
			break;
		// 网点查询
		case R.id.btn_main_wdcx:
			startActivity(WdcxActivity.class);
			break;
		// 贷款
		case R.id.btn_main_dk:
			startActivity(DkActivity.class);
			break;
		case R.id.btn_main_wkf:
			startActivity(WkfActivity.class);
			break;
		case R.id.btn_main_tq:
			startActivity(TqActivity.class);
			break;
		// 更多
		case R.id.btn_main_more:
			startActivity(MoreActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 1 is the only menu item; onOptionsItemSelected matches on that id.
		menu.add(0, 1, 0, "菜单").setIcon(R.drawable.rightbar_logo)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			// Toggles the side menu: it opens when not visible and closes otherwise.
			showMenu(findViewById(R.id.side_menu).getVisibility() != View.VISIBLE);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** 打开（按登录状态重建）或关闭侧边菜单 */
	public void showMenu(boolean show) {
		// A fresh SampleListFragment is put in each time the menu opens, so its items reflect the
		// login state at that moment.
		if (show) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.side_menu, new SampleListFragment()).commit();
		}
		findViewById(R.id.side_menu).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * 侧边菜单的跳转；需要登录的项未登录时先登录
	 */
	public void switchForwardActivity(String forwardUrlFlg) {
		// An empty flag returns at once and leaves the menu open; every other flag closes the menu
		// first.
		if ("".equals(forwardUrlFlg)) {
			return;
		}
		showMenu(false);
		if ("set".equals(forwardUrlFlg)) {
			startActivity(MoreActivity.class);
		} else if ("zcdl".equals(forwardUrlFlg) || GjjApplication.getInstance().hasNoUserId()) {
			startActivity(new Intent(this, LoginActivity.class));
			overridePendingTransition(R.anim.bottom_to_top, 0);
		} else if ("zcxxxg".equals(forwardUrlFlg)) {
			startActivity(new Intent(this, RegisterActivity.class).putExtra("modify", true));
		} else if ("dlmmxg".equals(forwardUrlFlg)) {
			startActivity(ChangePwdActivity.class);
		} else if ("zhbd".equals(forwardUrlFlg)) {
			startActivity(UserBindActivity.class);
		} else if ("qxbd".equals(forwardUrlFlg)) {
			// After confirmation, a GET request unbinds the account; on success the card number,
			// account name and password flag are removed from user preferences and the menu is
			// rebuilt to show the new state.
			confirm("确定取消绑定吗？", new Runnable() {
				@Override
				public void run() {
					ApiRequest.get(MainActivity.this, queue, HTTP_ZHUNBD
							+ GjjApplication.getInstance().getPublicField("5502"), new ApiRequest.Success() {
						@Override
						public void onSuccess(JSONObject response) {
							GjjApplication.getInstance().getUserPreferences().edit().remove(user_cardno)
									.remove(user_accname).remove(have_pwd_flag).commit();
							showMenu(true);
						}
					});
				}
			});
		} else if ("logout".equals(forwardUrlFlg)) {
			confirm("确定注销吗？", new Runnable() {
				@Override
				public void run() {
					// After confirmation, logout runs and then the menu is rebuilt with the
					// logged-out items.
					UserDialogFragment.logout(MainActivity.this, queue, new Runnable() {
						@Override
						public void run() {
							showMenu(true);
						}
					});
				}
			});
		}
	}

	/**
	 * The action runs only when the positive button is pressed; the negative button just closes
	 * the dialog.
	 */
	private void confirm(String message, final Runnable action) {
		new AlertDialog.Builder(this).setTitle("提示").setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						action.run();
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 跳转至新的页面
	 * 
	 * @param activityClass
	 */
	private void startActivity(Class activityClass) {
		// Overloads Activity.startActivity with a Class argument so that every screen opens with
		// the same slide transition.
		Intent intent = new Intent(MainActivity.this, activityClass);
		startActivity(intent);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	/**
	 * 颜色变化
	 */
	private static final float BUTTON_PRESSED[] = new float[] { 0.35f, 0, 0, 0,
			18.525f, 0, 0.35f, 0, 0, 18.525f, 0, 0, 0.35f, 0, 18.525f, 0, 0, 0,
			1, 0, };

	/**
	 * Read as 4x5 ColorMatrix rows, this is the identity and restores the original colors;
	 * BUTTON_PRESSED scales red, green and blue by 0.35, adds 18.525 to each, and leaves alpha as
	 * is, which darkens the pressed button.
	 */
	private static final float BUTTON_RELEASED[] = new float[] { 1, 0, 0, 0,
			0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

	/**
	 * A single static listener is shared by all six buttons and by any view passed to
	 * setButtonStateChangeListener.
	 */
	private static final View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BUTTON_PRESSED));
				// Setting the same drawable again makes the view redraw with the new filter.
				v.setBackgroundDrawable(v.getBackground());
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {// 还原
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BUTTON_RELEASED));
				v.setBackgroundDrawable(v.getBackground());
			}
			// Returning false leaves the event unconsumed, so the button's OnClickListener still
			// fires.
			return false;
		}

	};

	public static void setButtonStateChangeListener(View v) {
		v.setOnTouchListener(touchListener);
	}

	@Override
	public void onStart() {
		// Shake detection runs while the screen is visible, and the push service is told that this
		// activity has started.
		super.onStart();

		// 开启搜索shake服务
		mShakeListener.start();
		PushManager.activityStarted(this);
	}

	@Override
	public void onResume() {
		// Clearing isStart lets the next shake open a screen again after the user comes back from
		// one.
		isStart = false;
		mShakeListener.start();

		// The "wdcx" setting may have changed on another screen, so location is switched on or off
		// again here, along with the hint icon below.
		if (spn_set.getBoolean("wdcx", false)) {
			// 开启定位
			mLocationClient.start();
		} else {
			mLocationClient.stop();
		}
		if (spn_set.getBoolean("yecx", true)) {
			shock_gjj.setVisibility(View.VISIBLE);
			shock_wdcx.setVisibility(View.INVISIBLE);
			shock_gjj.startAnimation(shake);
		} else {
			shock_gjj.setVisibility(View.INVISIBLE);
			shock_wdcx.setVisibility(View.VISIBLE);
			shock_wdcx.startAnimation(shake);
		}
		super.onResume();
	}

	@Override
	protected void onRestart() {
		// Restores the shake hint icon that onStop cleared, using the current "yecx" setting.
		mShakeListener.start();
		if (spn_set.getBoolean("yecx", true)) {
			shock_gjj.setVisibility(View.VISIBLE);
			shock_wdcx.setVisibility(View.INVISIBLE);
			shock_gjj.startAnimation(shake);
		} else {
			shock_gjj.setVisibility(View.INVISIBLE);
			shock_wdcx.setVisibility(View.VISIBLE);
			shock_wdcx.startAnimation(shake);
		}
		super.onRestart();
	}

	@Override
	protected void onPause() {
		// 关闭shake摇一摇搜索服务
		mShakeListener.stop();
		// The hint animations are cleared while the screen is not in front; onResume and onRestart
		// start them again.
		shock_gjj.clearAnimation();
		shock_wdcx.clearAnimation();
		super.onPause();
	}

	@Override
	public void onStop() {
		// Location stops here as well, so it runs only between onResume and onStop.
		PushManager.activityStoped(this);
		// 停止定位
		mLocationClient.stop();
		// 关闭shake摇一摇搜索服务
		mShakeListener.stop();
		shock_gjj.clearAnimation();
		shock_wdcx.clearAnimation();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// 停止定位
		mLocationClient.stop();
		// 关闭shake摇一摇搜索服务
		mShakeListener.stop();
		shock_gjj.clearAnimation();
		shock_wdcx.clearAnimation();
		// Removes any pending carousel tick so runnable does not run after the activity is
		// destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	/**
	 * Handles a push bind response. On errcode 0 it reads the user_id from "response_params" and
	 * stores it as the device token. The appid and channel_id values are read and discarded, but
	 * if either is missing, getString throws before user_id is read, and userid stays "".
	 */
	private void handleIntent(Intent intent) {
		String action = intent.getAction();

		if ("bccsclient.action.RESPONSE".equals(action)) {

			String method = intent.getStringExtra("method");

			if ("method_bind".equals(method)) {
				int errorCode = intent.getIntExtra("errcode",
						0);
				String content = intent
						.getStringExtra("content");
				String userid = "";
				if (errorCode == 0) {
					try {
						JSONObject jsonContent = new JSONObject(content);
						JSONObject params = jsonContent
								.getJSONObject("response_params");

						params.getString("appid");
						params.getString("channel_id");

						userid = params.getString("user_id");
						GjjApplication.getInstance().setDevtoken(userid);

					} catch (JSONException e) {
						Log.e("PushDemoActivity", "Parse bind json infos error: "
								+ e);
					}
					Log.i(TAG, "userid === " + userid);
				} else if (errorCode == 30607) {
					Log.d("Bind Fail", "update channel token-----!");
				}
			}
		}
	}

	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// exitTime starts at 0, so the first Back press always shows the toast; a second press
			// within 2000 ms of it finishes and ends the process.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置相关参数
	 */
	private void setLocationOption() {
		// Options take effect through setLocOption before start() is called in onCreate or
		// onResume.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开GPS
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setPoiExtraInfo(false); // 不打开POI信息
		// Requests a fix every 3000 ms while the client runs, so positionX and positionY keep
		// being refreshed.
		option.setScanSpan(3000);// 打开就正常定位，设置多少 秒定位一次
		option.setPriority(1); // 设置定位优先级
		option.setPoiNumber(10); // 最多返回POI个数
		option.disableCache(true); // 禁止启用缓存定位
		mLocationClient.setLocOption(option);
	}

	/**
	 * 实现定位回调
	 */
	public class MyLocationListenner implements BDLocationListener {
		/**
		 * Both callbacks overwrite the shared coordinates; a null location is ignored, and the
		 * last known position is kept.
		 */
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				positionX = String.valueOf(location.getLongitude());
				positionY = String.valueOf(location.getLatitude());
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation != null) {
				positionX = String.valueOf(poiLocation.getLongitude());
				positionY = String.valueOf(poiLocation.getLatitude());
			}
		}
	}
}
