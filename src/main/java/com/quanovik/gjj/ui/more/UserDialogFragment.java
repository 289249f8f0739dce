/*
 * Dialog for the logged-in user, titled with the decrypted user name, with logout and cancel
 * buttons. logout is static, so other screens can call it with their own queue. It clears the
 * stored user only after the server replies with success, then runs the given callback.
 */
package com.quanovik.gjj.ui.more;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.quanovik.gjj.Constant;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.utils.ApiRequest;

import org.json.JSONObject;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

/** 登录用户：用户名，注销/取消 */
public class UserDialogFragment extends SimpleDialogFragment {
	public static final String TAG = "UserDialogFragment";

	/**
	 * Shows the dialog under TAG in the activity's support fragment manager.
	 */
	public static void show(FragmentActivity activity) {
		new UserDialogFragment().show(activity.getSupportFragmentManager(), TAG);
	}

	/** 注销：通知服务器后清除用户信息 */
	public static void logout(Context context, RequestQueue queue, final Runnable done) {
		ApiRequest.get(context, queue, Constant.HTTP_LOGOUT + GjjApplication.getInstance().getPublicField("5406"),
				new ApiRequest.Success() {
					@Override
					public void onSuccess(JSONObject response) {
						GjjApplication.getInstance().clearUser();
						done.run();
					}
				});
	}

	@Override
	protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
		GjjApplication app = GjjApplication.getInstance();
		// The stored user name is encrypted, so it is decrypted for the title.
		builder.setTitle(app.aes.decrypt(app.getUserName()));
		builder.setPositiveButton("注销", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new Volley queue is made for each click, because this dialog holds none of its
				// own.
				logout(getActivity(), Volley.newRequestQueue(getActivity()), new Runnable() {
					@Override
					public void run() {
						// The dialog closes only after logout succeeds. If the request does not
						// succeed, the dialog stays open.
						dismiss();
					}
				});
			}
		});
		builder.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return builder;
	}
}
