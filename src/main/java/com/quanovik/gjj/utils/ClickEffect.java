/*
 * Passes the view unchanged to MainActivity.setButtonStateChangeListener.
 */
package com.quanovik.gjj.utils;

import android.view.View;

import com.quanovik.gjj.MainActivity;

/** 按钮按下时的颜色效果 */
public class ClickEffect {
	public static void setButtonStateChangeListener(View v) {
		MainActivity.setButtonStateChangeListener(v);
	}
}
