/*
 * Binds the user to an account by sending the account number, name, ID number and an optional web
 * password. The first three must pass required. A successful reply is stored as the current user
 * and the screen closes.
 */
package com.quanovik.gjj.ui.more;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.FormActivity;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.utils.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** 账户绑定：公积金账号、姓名、证件号码，网厅登录密码选填 */
public class UserBindActivity extends FormActivity {
	private EditText cardno, accname, certinum, webpwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(R.string.bind);
		cardno = field("公积金账号", InputType.TYPE_CLASS_NUMBER);
		accname = field("姓名", InputType.TYPE_CLASS_TEXT);
		certinum = field("证件号码", InputType.TYPE_CLASS_TEXT);
		webpwd = field("网厅登录密码（选填）", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the three required fields go through this loop. The optional password is
				// read separately below.
				String[] values = new String[3];
				EditText[] fields = { cardno, accname, certinum };
				for (int i = 0; i < fields.length; i++) {
					// Returns at the first field that fails required, so later fields are not
					// checked.
					if ((values[i] = required(fields[i])) == null) {
						return;
					}
				}
				// The web password is sent trimmed even when it is empty.
				ApiRequest.get(UserBindActivity.this, queue, HTTP_ZHBD
						+ GjjApplication.getInstance().getPublicField("5501"), new ApiRequest.Success() {
					@Override
					public void onSuccess(JSONObject response) throws JSONException {
						// The returned "result" object becomes the stored user before the toast
						// and finish.
						GjjApplication.getInstance().saveUser(response.getJSONObject("result"));
						Toast.makeText(UserBindActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
						finish();
					}
				}, "cardno", values[0], "accname", values[1], "certinum", values[2],
						"webpwd", webpwd.getText().toString().trim());
			}
		});
	}
}
