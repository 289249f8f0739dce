/*
 * Forces a fixed cache lifetime onto JSON responses, whatever the server's cache headers say.
 * After the parent parses a response, a successful result gets a cache entry whose ttl and softTtl
 * both become now plus cacheTime(). Subclasses change only cacheTime() to pick another lifetime.
 */
package com.android.volley.toolbox;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 不论服务器的缓存头，应答缓存10分钟
 */
public class JsonObjectTenMinRequest extends JsonObjectRequest {

	public JsonObjectTenMinRequest(String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);
	}

	public JsonObjectTenMinRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}

	protected long cacheTime() {
		return 10 * 60 * 1000L;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> parsed = super.parseNetworkResponse(response);
		// A failed parse is returned as is, with no forced cache entry.
		if (!parsed.isSuccess()) {
			return parsed;
		}
		// Reuses the parent's entry when it made one, otherwise starts a blank entry.
		Cache.Entry entry = parsed.cacheEntry != null ? parsed.cacheEntry : new Cache.Entry();
		entry.data = response.data;
		entry.responseHeaders = response.headers;
		// Both expirations are equal, so the entry goes from fresh to expired at once; for
		// example, now + 600000 ms for ten minutes.
		entry.softTtl = entry.ttl = System.currentTimeMillis() + cacheTime();
		return Response.success(parsed.result, entry);
	}
}
