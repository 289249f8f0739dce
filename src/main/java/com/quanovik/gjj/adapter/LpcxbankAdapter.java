/*
 * Shows each BankBean as a block made from its list rows, using the shared block layout of
 * ListBlockAdapter.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;

import com.quanovik.gjj.bean.dk.BankBean;
import com.quanovik.gjj.bean.wdcx.ListBean;

import java.util.List;

/** 楼盘的银行列表 */
public class LpcxbankAdapter extends ListBlockAdapter<BankBean> {
	public LpcxbankAdapter(Context context, List<BankBean> list) {
		super(context, list);
	}

	@Override
	protected List<? extends ListBean> rows(BankBean item) {
		return item.getList();
	}
}
