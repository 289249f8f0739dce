/*
 * Logs the user in with an ID number and password, and offers a link to registration. login
 * validates both fields, sends them, and on success stores the returned user object before
 * closing.
 */
package com.quanovik.gjj.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.FormActivity;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.utils.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/** 登录：证件号码和密码；新用户可注册 */
public class LoginActivity extends FormActivity {
	private EditText certinum, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(R.string.login);
		certinum = field("证件号码", InputType.TYPE_CLASS_TEXT);
		password = field("密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		submit.setText(R.string.login);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		// The form layout's secondary button is made visible here and used to open
		// RegisterActivity.
		Button register = (Button) findViewById(R.id.btn_other);
		register.setVisibility(View.VISIBLE);
		register.setText("注册");
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		});
	}

	/**
	 * Stops early if either field fails required. Otherwise it sends "certinum" and "password".
	 */
	private void login() {
		String id = required(certinum);
		// The password is validated only if the ID passed, so just the first failing field is
		// reported.
		String pwd = id == null ? null : required(password);
		if (pwd == null) {
			return;
		}
		ApiRequest.get(this, queue, HTTP_LOGIN + GjjApplication.getInstance().getPublicField("5403"),
				new ApiRequest.Success() {
					@Override
					public void onSuccess(JSONObject response) throws JSONException {
						// The user is saved before finish. A reply without a "result" object
						// throws JSONException, and then neither the toast nor finish runs.
						GjjApplication.getInstance().saveUser(response.getJSONObject("result"));
						Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
						finish();
					}
				}, "certinum", id, "password", pwd);
	}
}
