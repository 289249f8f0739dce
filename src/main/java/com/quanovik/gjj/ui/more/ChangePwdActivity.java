/*
 * Changes the login password by sending the old and new values to the server, which checks the old
 * one. Both fields must pass required before the request goes out. A successful reply shows a
 * toast and closes the screen.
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

import org.json.JSONObject;

/** 登录密码修改：原密码由服务器核对 */
public class ChangePwdActivity extends FormActivity {
	private EditText oldPassword, newPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle("登录密码修改");
		// Both fields use masked text input.
		int type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		oldPassword = field("原密码", type);
		newPassword = field("新密码", type);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null from required means the field failed, and the new password is checked
				// only after the old one passes. Validation therefore stops at the first failing
				// field.
				String oldPwd = required(oldPassword);
				String newPwd = oldPwd == null ? null : required(newPassword);
				if (newPwd == null) {
					return;
				}
				// The passwords go out as the "oldpassword" and "newpassword" parameters. The
				// toast and finish run only in the success callback.
				ApiRequest.get(ChangePwdActivity.this, queue, HTTP_FINDPW
						+ GjjApplication.getInstance().getPublicField("5404"), new ApiRequest.Success() {
					@Override
					public void onSuccess(JSONObject response) {
						Toast.makeText(ChangePwdActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
						finish();
					}
				}, "oldpassword", oldPwd, "newpassword", newPwd);
			}
		});
	}
}
