package com.quanovik.gjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.bean.main.MainViewBean;

import java.util.List;

/** 已添加的功能：图标和名称 */
public class FuncAddOverAdapter extends BaseAdapter {
	private Context mContext;
	private List<MainViewBean> mList;

	public FuncAddOverAdapter(Context context, List<MainViewBean> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gjj_list, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.icon)).setImageResource(mList.get(position).getImgId());
		((TextView) convertView.findViewById(R.id.title)).setText(mList.get(position).getImgText());
		return convertView;
	}
}
