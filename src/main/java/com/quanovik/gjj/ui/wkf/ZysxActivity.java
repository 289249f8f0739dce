/*
 * An activity that loads one block of notice text over HTTP when it opens and shows it in a
 * TextView, using a pull-to-refresh indicator as a loading spinner. onCreate turns the indicator
 * on, builds the URL and calls httpRequest. httpRequest checks connectivity and sends a Volley
 * GET. On success the parsed text goes into textContent, and message 1 goes to the handler, which
 * writes it to the view. Every failure path only stops the indicator, and most also show a failure
 * toast.
 */
package com.quanovik.gjj.ui.wkf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTwentyHoursRequest;
import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.utils.ConnectionChecker;
import com.quanovik.gjj.utils.Log;
import com.hxyd.zsgjj.R;

import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

public class ZysxActivity extends BaseActivity {

	public final static String TAG = "ZysxActivity";
	private TextView text;
	private PullToRefreshAttacher mPullToRefreshAttacher;
	private JsonObjectTwentyHoursRequest request;
	private String textContent;
	/**
	 * The handler is built during construction, so it runs on the thread that creates the
	 * activity. Message 1 copies textContent into the view and ends the refresh, and other codes
	 * are ignored.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				text.setText(textContent);
				mPullToRefreshAttacher.setRefreshComplete();
				break;

			default:
				break;
			}
			return false;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_zysx);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.wkf_zysx);
		text = (TextView) findViewById(R.id.messages);

		// PullToRefresh
		mPullToRefreshAttacher = new PullToRefreshAttacher(this);
		// The indicator is switched on before the request is sent, so each completion path below
		// must switch it off.
		mPullToRefreshAttacher.setRefreshing(true);

		// A fixed address, with the application's public field for key "5345" appended.
		String url = "http://www.gjj-app.example/YBMAP/appapi30307.json"
				+ GjjApplication.getInstance().getPublicField("5345");
		httpRequest(url);

	}

	/**
	 * @功能描述：http请求
	 * @param url
	 * @返回类型：void
	 */
	public void httpRequest(String url) {
		ConnectionChecker checkNet = new ConnectionChecker(this);
		// With no connection, the indicator stops and nothing is sent, and no toast appears on
		// this path.
		if (!checkNet.Check()) {
			mPullToRefreshAttacher.setRefreshComplete();
		} else {
			Log.i(TAG, "image url === " + url);
			request = new JsonObjectTwentyHoursRequest(Request.Method.GET, url, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {

							try {
								Log.i(TAG,
										"img response === " + response.toString());
								// If "recode" is missing, neither branch runs, so the indicator
								// stays on and the text is unchanged.
								if (response.has("recode")) {

									String recode = response
											.getString("recode");
									if (response.has("msg")) {
										response.getString("msg");
									}

									// Only "000000" counts as success, and any other code ends the
									// refresh with the failure toast.
									if (recode.equals("000000")) {
										if (response.has("result")) {
											JSONObject mess = response.getJSONArray(
													"result")
													.getJSONObject(0);
											// Only the first element of "result" is read. An empty
											// array or a missing "templates" key throws into the
											// catch, which ends the refresh with the failure toast.
											textContent = mess
													.getString("templates");
										}
										// If "result" was absent, textContent keeps its earlier
										// value, which is null on the first load, and that value
										// is still shown.
										Message message = new Message();
										message.what = 1;
										handler.sendMessage(message);
									} else {
										mPullToRefreshAttacher.setRefreshComplete();
										Toast.makeText(ZysxActivity.this, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff01" ,Toast.LENGTH_SHORT).show();
									}
								}
							} catch (Exception e) {
								mPullToRefreshAttacher.setRefreshComplete();
								Toast.makeText(ZysxActivity.this, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff01" ,Toast.LENGTH_SHORT).show();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							mPullToRefreshAttacher.setRefreshComplete();
							Toast.makeText(ZysxActivity.this, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff01" ,Toast.LENGTH_SHORT).show();
							
						}
					});
			// queue is inherited from BaseActivity, and its delivery of the response triggers the
			// listeners above.
			queue.add(request);
		}

	}
}
