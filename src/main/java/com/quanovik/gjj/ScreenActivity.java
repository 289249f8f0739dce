/*
 * Helper for secondary screens: it sets the layout, then makes the action bar show an up arrow
 * instead of the app icon.
 */
package com.quanovik.gjj;

/**
 * 二级页面：布局加标题栏返回键
 */
public class ScreenActivity extends BaseActivity {
	protected void setScreen(int layoutResID) {
		setContentView(layoutResID);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
