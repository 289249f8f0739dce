/*
 * Handles sign-up, and with the "modify" extra it edits the logged-in user's details. In modify
 * mode the password field is left out, and the ID field is filled and locked. Name, mobile and
 * email are filled from the stored user values decrypted with app.aes. send validates the fields
 * that exist and posts them to the register or repair endpoint. A successful edit stores the
 * returned user.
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

/** 注册；带 "modify" 时为注册信息修改，填入登录用户的信息 */
public class RegisterActivity extends FormActivity {
	/**
	 * Set once from the intent, and read again in send and in the success callback.
	 */
	private boolean modify;
	private EditText certinum, password, username, mobile, email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		modify = getIntent().getBooleanExtra("modify", false);
		getSupportActionBar().setTitle(modify ? "注册信息修改" : "注册");
		GjjApplication app = GjjApplication.getInstance();
		certinum = field("证件号码", InputType.TYPE_CLASS_TEXT);
		// In modify mode password stays null, and send skips it.
		if (!modify) {
			password = field("密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		username = field("用户名", InputType.TYPE_CLASS_TEXT);
		mobile = field("手机号码", InputType.TYPE_CLASS_PHONE);
		email = field("电子邮箱", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		if (modify) {
			// The stored ID, name, mobile and email are decrypted before display. A missing mobile
			// or email is decrypted from "".
			certinum.setText(app.aes.decrypt(app.getEncryptedUserId()));
			certinum.setEnabled(false);
			username.setText(app.aes.decrypt(app.getUserName()));
			mobile.setText(app.aes.decrypt(app.getUserPreferences().getString(user_mobile, "")));
			email.setText(app.aes.decrypt(app.getUserPreferences().getString(user_email, "")));
		}
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	private void send() {
		// The values line up with the fields: 0 ID, 1 password, 2 username, 3 mobile, 4 email.
		String[] values = new String[5];
		EditText[] fields = { certinum, password, username, mobile, email };
		for (int i = 0; i < fields.length; i++) {
			// A null field is skipped, which leaves its value null. The loop returns at the first
			// field that fails required.
			if (fields[i] != null && (values[i] = required(fields[i])) == null) {
				return;
			}
		}
		GjjApplication app = GjjApplication.getInstance();
		ApiRequest.Success done = new ApiRequest.Success() {
			@Override
			public void onSuccess(JSONObject response) throws JSONException {
				// Only an edit stores the returned user. A new registration asks the user to log
				// in instead.
				if (modify) {
					GjjApplication.getInstance().saveUser(response.getJSONObject("result"));
				}
				Toast.makeText(RegisterActivity.this, modify ? "修改成功" : "注册成功，请登录", Toast.LENGTH_SHORT).show();
				finish();
			}
		};
		if (modify) {
			// The edit sends only username, mobile and email. The locked ID is validated but not
			// sent.
			ApiRequest.get(this, queue, HTTP_REPAIR + app.getPublicField("5405"), done,
					"username", values[2], "mobile", values[3], "email", values[4]);
		} else {
			ApiRequest.get(this, queue, HTTP_REGISTER + app.getPublicField("5402"), done, "certinum", values[0],
					"password", values[1], "username", values[2], "mobile", values[3], "email", values[4]);
		}
	}
}
