/*
 * Builds a GET URL from a base plus name/value pairs and sends it as a Volley JsonObjectRequest.
 * The Success callback runs only when the reply's recode matches, delivered on the main thread as
 * Volley does. Every other outcome ends in a toast, so callers write only the success path.
 */
package com.quanovik.gjj.utils;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 服务器请求：recode 为 000000 时交给 onSuccess，否则提示服务器的 msg
 */
public class ApiRequest {
	public interface Success {
		void onSuccess(JSONObject response) throws JSONException;
	}

	/**
	 * @param url    接口地址加公共参数
	 * @param params 依次为参数名、参数值
	 */
	public static void get(final Context context, RequestQueue queue, String url,
			final Success success, String... params) {
		// When offline, Check shows its own toast and nothing is queued, so success never runs.
		if (!new ConnectionChecker(context).Check()) {
			return;
		}
		StringBuilder sb = new StringBuilder(url);
		try {
			// Each pair starts with '&', so url must already hold a query string. Values are
			// URL-encoded but names are not, and an odd trailing name is dropped because i+1 must
			// stay in range.
			for (int i = 0; i + 1 < params.length; i += 2) {
				sb.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
		} catch (Exception e) {
		}
		Log.i("ApiRequest", "url === " + sb);
		queue.add(new JsonObjectRequest(sb.toString(), null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// recode is compared as text. A missing recode, or a missing msg on the
					// failure path, throws and falls to the data-error toast.
					if ("000000".equals(response.getString("recode"))) {
						success.onSuccess(response);
					} else {
						Toast.makeText(context, response.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(context, "数据错误！", Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, "网络请求失败！", Toast.LENGTH_SHORT).show();
			}
		}));
	}
}
