/*
 * Shows a dialog with a phone number; its confirm button closes the dialog and starts a direct
 * call to that number, and its cancel button only closes it. show stores the number in a static
 * field before the dialog is displayed, and build reads that field when it creates the view. The
 * number shown and dialled is therefore whatever the most recent show call passed in.
 */
package com.quanovik.gjj.common;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quanovik.gjj.Constant;
import com.hxyd.zsgjj.R;

import eu.inmite.android.lib.dialogs.BaseDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

public class CallDialogFragment extends SimpleDialogFragment implements Constant {

	public static final String TAG = "CallDialogFragment";
	TextView tv_number;
	static String num;

	public static void show(FragmentActivity activity, String number) {
		num = number;
		final CallDialogFragment dialog = new CallDialogFragment();
		dialog.show(activity.getSupportFragmentManager(), TAG);
	}

	@Override
	protected BaseDialogFragment.Builder build(BaseDialogFragment.Builder builder) {
		builder.setTitle("拨打电话");
		final View view = LayoutInflater.from(getActivity()).inflate(R.layout.tv_number, null);
		tv_number = (TextView) view.findViewById(R.id.tv_number);
		tv_number.setText(num);
		builder.setPositiveButton("拨打", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// ACTION_CALL places the call without stopping at the dialer screen, and Android
				// requires the CALL_PHONE permission for it.
				Intent intent_tel = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
				startActivity(intent_tel);

			}
		});
		builder.setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		builder.setView(view);
		return builder;
	}
}
