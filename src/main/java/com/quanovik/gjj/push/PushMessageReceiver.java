/*
 * Handles two kinds of push broadcast. A message action starts TransparentActivity with the
 * message text, unless the RECEIVE setting in SPN_SET is off. A bind result takes the device id
 * from its JSON content and stores it on the application. It then rebroadcasts devtoken and
 * errorCode on the app's RECEIVER action.
 */
package com.quanovik.gjj.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushConstants;
import com.quanovik.gjj.Constant;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.TransparentActivity;
import com.quanovik.gjj.ui.more.MessagesetActivity;

import org.json.JSONObject;

/**
 * 推送接收：绑定应答保存设备号并通知 GetPushTokenService；消息打开 TransparentActivity
 */
public class PushMessageReceiver extends BroadcastReceiver implements Constant {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (PushConstants.ACTION_MESSAGE.equals(intent.getAction())) {
			// Receiving defaults to on when the setting was never saved.
			if (context.getSharedPreferences(SPN_SET, Context.MODE_PRIVATE).getBoolean(MessagesetActivity.RECEIVE, true)) {
				Intent show = new Intent(context, TransparentActivity.class);
				show.putExtra("pushMsgContext", intent.getStringExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING));
				// Needed because a receiver's context is not an activity and has no task to start
				// the screen in.
				show.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(show);
			}
		} else if (PushConstants.METHOD_BIND.equals(intent.getStringExtra(PushConstants.EXTRA_METHOD))) {
			int errorCode = intent.getIntExtra(PushConstants.EXTRA_ERROR_CODE, 0);
			String devtoken = "";
			if (errorCode == 0) {
				try {
					// For example, content {"response_params":{"user_id":"abc"}} yields the
					// devtoken "abc".
					devtoken = new JSONObject(intent.getStringExtra(PushConstants.EXTRA_CONTENT))
							.getJSONObject("response_params").getString("user_id");
					GjjApplication.getInstance().setDevtoken(devtoken);
				} catch (Exception e) {
					// Missing or malformed content turns a success into errorCode -1 with an empty
					// devtoken.
					errorCode = -1;
				}
			}
			// Sent for every bind result, success or failure, so any listener learns the outcome.
			Intent token = new Intent("com.quanovik.gjj.RECEIVER");
			token.putExtra("devtoken", devtoken);
			token.putExtra("errorCode", errorCode);
			context.sendBroadcast(token);
		}
	}
}
