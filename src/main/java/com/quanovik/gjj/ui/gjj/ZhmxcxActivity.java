/*
 * Shows detail records for the same three lookups as the balance screen, reusing its request flow
 * and changing only the endpoints and how the result is parsed. The parent's onCreate picks the
 * URL by business type and passes the result array's JSON text to show. This class then parses it
 * into ZhmxcxBean records.
 */
package com.quanovik.gjj.ui.gjj;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanovik.gjj.adapter.ZhmxcxAdapter;
import com.quanovik.gjj.bean.gjj.ZhmxcxBean;

import java.util.List;

/** 明细查询：每条记录一组"标题/内容"行 */
public class ZhmxcxActivity extends ZhyecxActivity {
	{
		// An instance initializer runs after the parent's field initializers and before onCreate,
		// so the parent's request already uses these detail URLs.
		urls = new String[] { HTTP_ZHMXCX, HTTP_TQMXCX, HTTP_DKMXCX };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after the parent set a title from "titleId", so the "title" extra replaces it.
		getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
	}

	@Override
	protected void show(String result) {
		List<ZhmxcxBean> records = new Gson().fromJson(result, new TypeToken<List<ZhmxcxBean>>() {
		}.getType());
		list.setAdapter(new ZhmxcxAdapter(this, records));
	}
}
