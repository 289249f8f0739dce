/*
 * Lists LpcxcontentBean rows, relying on ListBlockAdapter's default of one title/info row per
 * item.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;

import com.quanovik.gjj.bean.dk.LpcxcontentBean;

import java.util.List;

/** 楼盘内容 */
public class LpcxcontentAdapter extends ListBlockAdapter<LpcxcontentBean> {
	public LpcxcontentAdapter(Context context, List<LpcxcontentBean> list) {
		super(context, list);
	}
}
