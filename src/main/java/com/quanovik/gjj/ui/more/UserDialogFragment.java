package com.quanovik.gjj.ui.more;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quanovik.gjj.GjjApplication;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

/** 登录用户：用户名，注销/取消 */
public class UserDialogFragment extends SimpleDialogFragment {
	public static final String TAG = "UserDialogFragment";

	public static void show(FragmentActivity activity) {
		new UserDialogFragment().show(activity.getSupportFragmentManager(), TAG);
	}

	@Override
	protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
		GjjApplication app = GjjApplication.getInstance();
		builder.setTitle(app.aes.decrypt(app.getUserName()));
		builder.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return builder;
	}
}
