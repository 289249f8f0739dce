/*
 * Consultation screen for one business type. onCreate reads the type from the bussinesstype extra,
 * loads the existing messages, and wires the send button to post the trimmed text. Both paths go
 * through load(). load() appends the public fields for code 6000 and the type, swaps in a new
 * adapter with the returned messages, scrolls to the last one and clears the input box.
 */
package com.quanovik.gjj.ui.gjj;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hxyd.zsgjj.R;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.ScreenActivity;
import com.quanovik.gjj.adapter.ZxlyAdapter;
import com.quanovik.gjj.bean.more.ZxlyBean;
import com.quanovik.gjj.utils.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** 业务咨询：该业务类型的提问与回复，可发送提问 */
public class YwzxActivity extends ScreenActivity {
	private ListView list;
	private EditText text;
	/**
	 * Read from the extra; if the extra is missing, string concatenation appends "null" to the
	 * URL.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreen(R.layout.activity_zxzx);
		getSupportActionBar().setTitle(getIntent().getIntExtra("titleId", R.string.gjj_ywzx));
		type = getIntent().getStringExtra("bussinesstype");
		list = (ListView) findViewById(R.id.formclient_listview);
		text = (EditText) findViewById(R.id.formclient_text);
		findViewById(R.id.formclient_btsend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String msg = text.getText().toString().trim();
				if (msg.length() == 0) {
					Toast.makeText(YwzxActivity.this, "请输入咨询内容", Toast.LENGTH_SHORT).show();
					return;
				}
				// load() handles the send response the same way, so the list is redrawn from it.
				load(HTTP_ZXLY_SEND, "msg", msg);
			}
		});
		load(HTTP_ZXLY_GET);
	}

	/** 请求并显示该类型的留言 */
	private void load(String url, String... params) {
		ApiRequest.get(this, queue, url + GjjApplication.getInstance().getPublicField("6000") + "&bussinesstype="
				+ type, new ApiRequest.Success() {
			@Override
			public void onSuccess(JSONObject response) throws JSONException {
				List<ZxlyBean> msgs = new Gson().fromJson(response.getJSONArray("result").toString(),
						new TypeToken<List<ZxlyBean>>() {
						}.getType());
				list.setAdapter(new ZxlyAdapter(YwzxActivity.this, msgs));
				// Scrolls to the last entry so the newest message is in view.
				list.setSelection(msgs.size() - 1);
				// Cleared only after a successful response, so a failed send keeps the typed text.
				text.setText("");
			}
		}, params);
	}
}
