/*
 * Shows the installed version name and checks for a newer one on request. The button hands the
 * version URL to UpdateManager.
 */
package com.quanovik.gjj.ui.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quanovik.gjj.FormActivity;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.utils.UpdateManager;

/** 版本更新：显示当前版本，检查新版本 */
public class VersionActivity extends FormActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
		TextView version = new TextView(this);
		// If the package lookup throws, the exception is ignored and the label stays blank.
		try {
			version.setText("当前版本：" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (Exception e) {
		}
		form.addView(version);
		submit.setText("检查更新");
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "已是最新版本" is passed along with the version URL.
				new UpdateManager(VersionActivity.this).checkUpate(HTTP_VERSION
						+ GjjApplication.getInstance().getPublicField("5401"), "已是最新版本");
			}
		});
	}
}
