/*
 * Requests a version URL once and compares the server's versionCode with the installed one. When
 * the server's is larger, a dialog offers the download link. The reply must carry recode 000000
 * and a result object; otherwise the caller's noUpdateText, if not null, is toasted. A result
 * whose UPDATEFORCE value is 1 removes the put-off button and blocks cancelling the dialog.
 */
package com.quanovik.gjj.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanovik.gjj.Constant;

import org.json.JSONObject;

/**
 * 版本检查：服务器版本号大于本应用时提示下载
 */
public class UpdateManager implements Constant {
	private Context mContext;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	public void checkUpate(String url, final String noUpdateText) {
		final RequestQueue queue = Volley.newRequestQueue(mContext);// 只发这一次，应答后停止
		queue.add(new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						queue.stop();
						JSONObject result = response.optJSONObject("result");
						// If the package lookup fails this stays 0, so any positive server code
						// counts as newer.
						int versionCode = 0;
						try {
							versionCode = mContext.getPackageManager().getPackageInfo(
									mContext.getPackageName(), 0).versionCode;
						} catch (Exception e) {
						}
						if ("000000".equals(response.optString("recode")) && result != null
								&& result.optInt("versionCode") > versionCode) {
							showNoticeDialog(result);
						} else if (noUpdateText != null) {
							// A null noUpdateText makes the check silent when there is nothing
							// newer.
							Toast.makeText(mContext, noUpdateText, Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						queue.stop();
						// Network errors are only logged, even when noUpdateText is set.
						Log.e("UpdateManager", "version check: " + error);
					}
				}));
	}

	private void showNoticeDialog(final JSONObject result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("发现新版本 " + result.optString("versionName"));
		builder.setMessage(result.optString("content"));
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mContext.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(result.optString("downloadurl"))));
			}
		});
		// A null listener makes the put-off button simply dismiss. A forced dialog has no such
		// button and cannot be dismissed with back or an outside tap.
		if (!"1".equals(result.optString(UPDATEFORCE))) {
			builder.setNegativeButton("以后再说", null);
		} else {
			builder.setCancelable(false);
		}
		builder.create().show();
	}
}
