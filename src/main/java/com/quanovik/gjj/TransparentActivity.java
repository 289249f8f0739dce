/*
 * Shows a received push message in a dialog over a see-through, title-less window and closes once
 * the user answers. "知道了" just finishes, "重新登录" opens LoginActivity and finishes, and cancelling
 * the dialog also finishes, so every way out of the dialog closes the activity.
 */
package com.quanovik.gjj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.quanovik.gjj.ui.more.LoginActivity;
import com.quanovik.gjj.utils.Log;
import com.hxyd.zsgjj.R;

public class TransparentActivity extends Activity {
	public static final String TAG = "TransparentActivity";
	private String pushMsgContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_transparent);
		Log.i(TAG, "welcome to TransparentActivity");
		// Text passed in the "pushMsgContext" extra by the sender; if it is absent, the dialog
		// shows no message text.
		pushMsgContext = this.getIntent().getStringExtra("pushMsgContext");

		dialog();
	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(pushMsgContext);
		builder.setTitle("收到新短消息");
		builder.setPositiveButton("知道了",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		builder.setNegativeButton("重新登录",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent_login = new Intent(
								TransparentActivity.this, LoginActivity.class);
						startActivity(intent_login);
						overridePendingTransition(R.anim.bottom_to_top, 0);
						finish();
					}
				});
		// Back or an outside touch cancels the dialog, and this finishes the activity so the empty
		// transparent screen is not left behind.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		builder.create().show();
	}
}
