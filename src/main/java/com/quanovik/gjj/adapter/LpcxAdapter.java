/*
 * Shows each LpcxBean as a block made from its list rows only; its content rows, map and banks are
 * not shown here.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;

import com.quanovik.gjj.bean.dk.LpcxBean;
import com.quanovik.gjj.bean.wdcx.ListBean;

import java.util.List;

/** 楼盘列表 */
public class LpcxAdapter extends ListBlockAdapter<LpcxBean> {
	public LpcxAdapter(Context context, List<LpcxBean> list) {
		super(context, list);
	}

	@Override
	protected List<? extends ListBean> rows(LpcxBean item) {
		return item.getList();
	}
}
