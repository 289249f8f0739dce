/*
 * The same function list as FuncAddAdapter, but checkable is cleared in the constructor, so rows
 * show only the icon and the name.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;

import com.quanovik.gjj.bean.main.MainViewBean;

import java.util.List;

/** 已添加的功能：图标和名称 */
public class FuncAddOverAdapter extends FuncAddAdapter {
	public FuncAddOverAdapter(Context context, List<MainViewBean> list) {
		super(context, list);
		checkable = false;
	}
}
