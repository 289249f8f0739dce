package com.quanovik.gjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovik.gjj.bean.gjj.ZhmxcxBean;
import com.quanovik.gjj.bean.gjj.ZhmxcxsubBean;
import com.hxyd.zsgjj.R;

import java.util.List;

/**
 * Adapter for detail rows: each list entry owns a variable number of sub-rows, each shown as a
 * title/info pair stacked inside one container.
 */
public class ZhmxcxAdapter extends BaseAdapter {

	private Context mContext;
	private List<ZhmxcxBean> mList;
	private LayoutInflater mInflater;

	public ZhmxcxAdapter(Context context, List<ZhmxcxBean> list) {
		super();
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null || ((ViewHolder) convertView.getTag()).layout.getChildCount() != mList
				.get(position).getZhmxcxsub().size()) {
			convertView = mInflater.inflate(R.layout.item_zhmxcx_list, parent, false);
			holder = new ViewHolder();
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_zhmxcx);
			// Sub-row views are built when the row view is inflated, so the count is fixed by the
			// entry at that position; a recycled view with another number of children is not
			// reused.
			for (int i = 0; i < mList.get(position).getZhmxcxsub().size(); i++) {
				View item = mInflater.inflate(R.layout.item_zhmxcxsub_list, null);
				// The loop index becomes the child's view id so the binding loop below can find
				// the child again with findViewById(i).
				item.setId(i);
				ItemHolder itemholder = new ItemHolder();
				itemholder.title = (TextView) item.findViewById(R.id.title);
				itemholder.info = (TextView) item.findViewById(R.id.info);
				// The last sub-row hides its divider so no line trails the final pair.
				if (i + 1 == mList.get(position).getZhmxcxsub().size())
					item.findViewById(R.id.img_divder).setVisibility(View.GONE);
				item.setTag(itemholder);
				holder.layout.addView(item);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding looks each child up by index; the view holds as many children as this entry has
		// sub-rows.
		for (int i = 0; i < mList.get(position).getZhmxcxsub().size(); i++) {
			ItemHolder itemholder = (ItemHolder) holder.layout.findViewById(i).getTag();
			itemholder.title.setText(mList.get(position).getZhmxcxsub().get(i).getTitle());
			itemholder.info.setText(mList.get(position).getZhmxcxsub().get(i).getInfo());
		}

		return convertView;
	}

	private class ViewHolder {
		LinearLayout layout;
	}

	private class ItemHolder {
		TextView title;
		TextView info;
	}
}
