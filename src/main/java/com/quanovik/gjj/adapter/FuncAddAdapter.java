/*
 * Adapter for a list of MainViewBean functions, each shown with an icon, a name and a check box.
 * The box is ticked only when the bean's flag is the string "true". Row views are recycled through
 * a ViewHolder stored as the view's tag. The checkable field, read when a row is first inflated,
 * decides whether the box is shown.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.bean.main.MainViewBean;

import java.util.List;

/** 可添加的功能：勾选表示已添加 */
public class FuncAddAdapter extends BaseAdapter {
	private Context mContext;
	private List<MainViewBean> mList;
	/** 显示勾选框 */
	protected boolean checkable = true;

	public FuncAddAdapter(Context context, List<MainViewBean> list) {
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_more_list, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.icon);
			holder.text = (TextView) convertView.findViewById(R.id.title);
			holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
			// Visibility is set only at inflation, so checkable must be fixed before the list
			// first asks for views, as the subclass does in its constructor.
			holder.cb.setVisibility(checkable ? View.VISIBLE : View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.img.setImageResource(mList.get(position).getImgId());
		holder.text.setText(mList.get(position).getImgText());
		// Set on every bind because recycled views keep their earlier state; any flag other than
		// "true", including null, leaves the box unchecked.
		holder.cb.setChecked("true".equals(mList.get(position).getFlag()));
		return convertView;
	}

	/**
	 * Caches the child views so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		public ImageView img;
		public TextView text;
		public CheckBox cb;
	}
}
