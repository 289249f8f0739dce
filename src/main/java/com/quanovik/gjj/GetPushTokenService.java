/*
 * Keeps asking the push SDK for a device token until a broadcast delivers one. onCreate registers
 * a receiver for "com.quanovik.gjj.RECEIVER" and then posts GET_PUSH_TOKEN to a main-thread
 * handler. That handler waits for a connectivity check to pass and starts push work. It then
 * schedules a check 90 seconds later that retries while devtoken is still empty. The receiver
 * stores the token and triggers an immediate retry when the broadcast reports a nonzero errorCode.
 */
package com.quanovik.gjj;

import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.quanovik.gjj.push.Utils;
import com.quanovik.gjj.utils.ConnectionChecker;

public class GetPushTokenService extends IntentService implements Constant {

	public GetPushTokenService() {
		// "gjj" is the name IntentService gives its worker thread.
		super("gjj");
	}

	public static final String TAG = "GetPushTokenService";
	/**
	 * An empty string means no token yet. The handler retries only while it stays equal to "".
	 */
	private String devtoken = "";
	private IGetPushTokenService.Stub mBinder = new IGetPushTokenService.Stub() {
	};

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "GetPushTokenService---onCreate--start");
		myGetTokenReceiver = new MyGetTokenReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.quanovik.gjj.RECEIVER");
		registerReceiver(myGetTokenReceiver, intentFilter);
		// The receiver is registered first, so the broadcast that answers startWork has somewhere
		// to arrive.
		getTokenHandler.sendEmptyMessage(GET_PUSH_TOKEN);
		Log.i(TAG, "GetPushTokenService---onCreate--end");
	}

	public void getPushToken() {
		Log.i(TAG, "======getPushToken======start==");
		// The API key passed here is whatever Utils.getMetaValue returns for "api_key".
		PushManager.startWork(getApplicationContext(),
				PushConstants.LOGIN_TYPE_API_KEY, Utils.getMetaValue(
						getApplicationContext(), "api_key"));
		Log.i(TAG, "======getPushToken======end==");
	}

	private Handler getTokenHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case GET_PUSH_TOKEN:
				Log.i(TAG, "=====getPushToken====GET_PUSH_TOKEN==");
				if (new ConnectionChecker(getApplicationContext()).checkBD()) {
					if ("".equals(devtoken)) {
						getPushToken();
						// Example: with the check passing at once, work starts at 0s and the token
						// is checked at 90s. If the check fails twice, the attempts run at 5s and
						// 10s; work starts at 10s and the check comes at 100s.
						getTokenHandler.sendEmptyMessageDelayed(
								GET_DEVTOKEN_LISTENTER, 90 * 1000);
					}
				} else {
					getTokenHandler.sendEmptyMessageDelayed(GET_PUSH_TOKEN,
							5 * 1000);
				}
				break;
			case GET_DEVTOKEN_LISTENTER:
				Log.i(TAG, "======getPushToken======GET_DEVTOKEN_LISTENTER==");
				if ("".equals(devtoken)) {
					getTokenHandler.sendEmptyMessage(GET_PUSH_TOKEN);
				}
				break;
			}
			// Returning false lets Handler.handleMessage run as well.
			return false;
		}
	});

	@Override
	protected void onHandleIntent(Intent intent) {
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(myGetTokenReceiver);
		// Clearing every pending message stops the retry loop, so nothing runs after the service
		// is gone.
		getTokenHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private MyGetTokenReceiver myGetTokenReceiver;

	public class MyGetTokenReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "======MyGetTokenReceiver=====start===");
			int errorCode = intent.getIntExtra("errorCode", 0);
			// devtoken is overwritten even when errorCode reports a failure. A missing errorCode
			// extra counts as 0, which means success.
			devtoken = intent.getStringExtra("devtoken");
			if (errorCode != 0) {
				getTokenHandler.sendEmptyMessage(GET_PUSH_TOKEN);
			}
			Log.i(TAG, "======MyGetTokenReceiver=====end===");
		}
	}
}
