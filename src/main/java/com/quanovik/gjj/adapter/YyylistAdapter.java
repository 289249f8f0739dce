/*
 * Shows each YyyresultBean service point as a block of its list rows; its content rows and map are
 * left out.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;

import com.quanovik.gjj.bean.wdcx.YyyresultBean;
import com.quanovik.gjj.bean.wdcx.ListBean;

import java.util.List;

/** 网点列表 */
public class YyylistAdapter extends ListBlockAdapter<YyyresultBean> {
	public YyylistAdapter(Context context, List<YyyresultBean> list) {
		super(context, list);
	}

	@Override
	protected List<? extends ListBean> rows(YyyresultBean item) {
		return item.getList();
	}
}
