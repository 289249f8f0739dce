// Stand-in for the Baidu push SDK (not served anywhere reachable): binding answers locally with the cloud's bind broadcast.
package com.baidu.android.pushservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class PushManager {

	/**
	 * Unlike the Baidu SDK, which binds through its cloud, this stub broadcasts the bind answer at
	 * once, with locally hashed ids.
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		Intent i = new Intent(PushConstants.ACTION_RECEIVE).setPackage(context.getPackageName());
		i.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND);
		if (apiKey == null || apiKey.isEmpty())
			i.putExtra(PushConstants.EXTRA_ERROR_CODE, 30602);
		else {
			String dev = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (dev == null)
				dev = context.getPackageName();
			i.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
			i.putExtra(PushConstants.EXTRA_CONTENT, "{\"response_params\":{\"appid\":\"" + hash(apiKey) % 10000000
					+ "\",\"channel_id\":\"" + hash(apiKey + "/" + dev) + "\",\"user_id\":\"" + hash(dev + "/" + apiKey) + "\"}}");
		}
		context.sendBroadcast(i);
	}

	private static long hash(String s) {
		long h = 1125899906842597L;
		for (char c : s.toCharArray())
			h = 31 * h + c;
		return h & Long.MAX_VALUE;
	}

	public static void activityStarted(Activity activity) {
	}

	public static void activityStoped(Activity activity) {
	}
}
