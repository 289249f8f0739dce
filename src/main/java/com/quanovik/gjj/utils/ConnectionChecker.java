/*
 * Reports whether the device has a connected active network, either silently or with a toast when
 * offline.
 */
package com.quanovik.gjj.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/** 网络连接检查 */
public class ConnectionChecker {
	private Context context;

	public ConnectionChecker(Context context) {
		this.context = context;
	}

	/** 已连接返回true，否则提示 */
	public boolean Check() {
		boolean connected = checkBD();
		if (!connected) {
			Toast.makeText(context, "网络连接不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
		}
		return connected;
	}

	/** 已连接返回true（不提示） */
	public boolean checkBD() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and no active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
