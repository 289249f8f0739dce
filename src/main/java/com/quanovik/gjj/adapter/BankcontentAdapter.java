/*
 * Lists BankcontentBean rows with ListBlockAdapter's default, which treats each item itself as one
 * title/info row.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;

import com.quanovik.gjj.bean.dk.BankcontentBean;

import java.util.List;

/** 银行内容 */
public class BankcontentAdapter extends ListBlockAdapter<BankcontentBean> {
	public BankcontentAdapter(Context context, List<BankcontentBean> list) {
		super(context, list);
	}
}
