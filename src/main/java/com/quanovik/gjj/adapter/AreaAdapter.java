/*
 * Shows areas in the shared block layout by turning each AreaBean into a single row whose title is
 * the area name and whose info stays null.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;

import com.quanovik.gjj.bean.wdcx.AreaBean;
import com.quanovik.gjj.bean.wdcx.ListBean;

import java.util.Collections;
import java.util.List;

/** 区域列表：每行一个区域名 */
public class AreaAdapter extends ListBlockAdapter<AreaBean> {
	public AreaAdapter(Context context, List<AreaBean> list) {
		super(context, list);
	}

	@Override
	protected List<? extends ListBean> rows(AreaBean item) {
		ListBean row = new ListBean();
		row.setTitle(item.getAreaName());
		return Collections.singletonList(row);
	}
}
