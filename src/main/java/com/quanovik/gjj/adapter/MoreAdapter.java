/*
 * Sectioned adapter for the pinned-header list. Each MoreBean is one section, and its morelist
 * entries are the rows. Each row shows an icon resource, a title and an info line. Section headers
 * are blank 20-pixel spacers, not the group title, so MoreBean's title is never displayed.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.bean.more.MoreBean;
import com.quanovik.gjj.bean.more.MorelistBean;

import java.util.List;

import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

/** 更多：分组列表，每项图标、标题、说明 */
public class MoreAdapter extends SectionedBaseAdapter {
	private Context mContext;
	private List<MoreBean> mList;

	public MoreAdapter(Context context, List<MoreBean> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public Object getItem(int section, int position) {
		// Looks up by section, then by position; getItemId returns only the position, so ids
		// repeat across sections.
		return mList.get(section).getMorelist().get(position);
	}

	@Override
	public long getItemId(int section, int position) {
		return position;
	}

	@Override
	public int getSectionCount() {
		return mList.size();
	}

	@Override
	public int getCountForSection(int section) {
		// Each section's count is the size of its morelist.
		return mList.get(section).getMorelist().size();
	}

	@Override
	public View getItemView(int section, int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Views are recycled without a holder, so each bind looks up the child views again.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_list, parent, false);
		}
		MorelistBean bean = mList.get(section).getMorelist().get(position);
		((ImageView) convertView.findViewById(R.id.icon)).setImageResource(bean.getImage());
		((TextView) convertView.findViewById(R.id.title)).setText(bean.getTitle());
		((TextView) convertView.findViewById(R.id.info)).setText(bean.getInfo());
		return convertView;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A plain empty view serves as the gap; once created, a recycled one is returned
			// unchanged.
			convertView = new View(mContext);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, 20));
		}
		return convertView;
	}
}
