/*
 * Generic list adapter that draws each item as a block of title/info rows inside one item view.
 * getView asks rows() for the item's rows, clears the recycled container, and inflates one
 * sub-view per row, hiding the divider after the last one. Subclasses override rows() to pull a
 * row list out of their item type; the default casts the item itself to ListBean.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.bean.wdcx.ListBean;

import java.util.Collections;
import java.util.List;

/**
 * 每项显示为一组"标题/内容"行；默认每项本身就是一行
 */
public class ListBlockAdapter<T> extends BaseAdapter {
	protected List<T> mList;
	private LayoutInflater mInflater;

	public ListBlockAdapter(Context context, List<T> list) {
		this.mList = list;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Unless overridden, T must be a ListBean subtype, or the cast throws ClassCastException.
	 */
	protected List<? extends ListBean> rows(T item) {
		return Collections.singletonList((ListBean) item);
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_zhmxcx_list, parent, false);
		}
		LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.layout_zhmxcx);
		// Removes the rows left from whichever item this recycled view showed before.
		layout.removeAllViews();
		List<? extends ListBean> rows = rows(mList.get(position));
		for (int i = 0; i < rows.size(); i++) {
			View item = mInflater.inflate(R.layout.item_zhmxcxsub_list, layout, false);
			((TextView) item.findViewById(R.id.title)).setText(rows.get(i).getTitle());
			String info = rows.get(i).getInfo();// 电话、地址行去掉 tel:// map:// 标记再显示
			((TextView) item.findViewById(R.id.info)).setText(info == null ? null : info.replaceFirst("^(tel|map)://", ""));
			// Only the last row loses its divider.
			if (i + 1 == rows.size()) {
				item.findViewById(R.id.img_divder).setVisibility(View.GONE);
			}
			layout.addView(item);
		}
		return convertView;
	}
}
