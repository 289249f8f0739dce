/*
 * Sends a free-text suggestion. The single multi-line field must pass required. The server's "msg"
 * is then shown as a toast and the screen closes.
 */
package com.quanovik.gjj.ui.more;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.quanovik.gjj.FormActivity;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.utils.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** 意见反馈 */
public class SuggestionActivity extends FormActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle("意见反馈");
		// Final so the click listener can read it.
		final EditText content = field("意见内容", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null means the field failed, and no request is sent.
				String text = required(content);
				if (text == null) {
					return;
				}
				ApiRequest.get(SuggestionActivity.this, queue,
						HTTP_SUGGESTION + GjjApplication.getInstance().getPublicField("40401"), new ApiRequest.Success() {
							@Override
							public void onSuccess(JSONObject response) throws JSONException {
								// The toast shows the server's own text. A reply without "msg"
								// throws JSONException before finish.
								Toast.makeText(SuggestionActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
								finish();
							}
						}, "content", text);
			}
		});
	}
}
