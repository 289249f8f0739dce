/*
 * Reuses the fixed-lifetime caching of JsonObjectTenMinRequest and only widens the lifetime to
 * twenty hours by overriding cacheTime().
 */
package com.android.volley.toolbox;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 不论服务器的缓存头，应答缓存20小时
 */
public class JsonObjectTwentyHoursRequest extends JsonObjectTenMinRequest {

	public JsonObjectTwentyHoursRequest(String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);
	}

	public JsonObjectTwentyHoursRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}

	@Override
	protected long cacheTime() {
		// 20 × 60 × 60 = 72000 in int, then × 1000L gives 72,000,000 ms as a long.
		return 20 * 60 * 60 * 1000L;
	}
}
