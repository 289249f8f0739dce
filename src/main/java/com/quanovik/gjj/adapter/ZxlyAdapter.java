/*
 * Shows a chat-style message list in which each entry is drawn with one of two layouts, chosen by
 * its sender field. A date row above each message is shown or hidden by comparing that entry's
 * timestamp with the one before it. getView inflates a new view on every call and never reuses
 * convertView, so each row starts from the layout's own state. The adapter keeps the list it was
 * given rather than copying it.
 */
package com.quanovik.gjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovik.gjj.Constant;
import com.quanovik.gjj.bean.more.ZxlyBean;
import com.quanovik.gjj.utils.Utils;
import com.hxyd.zsgjj.R;

import java.util.Calendar;
import java.util.List;

public class ZxlyAdapter extends BaseAdapter implements Constant {

	private Context mContext;
	private List<ZxlyBean> mList;
	private LayoutInflater mInflater;

	public ZxlyAdapter(Context context, List<ZxlyBean> list) {
		super();
		this.mContext = context;
		this.mList = list;
		this.mInflater = LayoutInflater.from(mContext);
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
		View view;
		// Only a sender value exactly equal to "RES" gets the res layout; any other value,
		// including a different letter case, gets the req layout.
		if (mList.get(position).getMsgFrom().equals("RES")) {
			view = mInflater.inflate(R.layout.zxly_formclient_chat_res, null);
		} else {
			view = mInflater.inflate(R.layout.zxly_formclient_chat_req, null);
		}

		TextView dateView = (TextView) view.findViewById(R.id.zxly_formclient_row_date);
		TextView msgView = (TextView) view.findViewById(R.id.zxly_formclient_row_msg);
		LinearLayout dateLinearlayout = (LinearLayout) view.findViewById(R.id.zxly_linearlayout_date);

		// The first entry skips the comparison, so its date row keeps whatever visibility the
		// layout gives it. Each later entry shows the row when its time is later than the previous
		// one's, checked field by field from year down to hour. Within the same hour the minutes
		// must differ by more than two: 10:05 after 10:02 shows the row, but 10:04 after 10:02
		// does not. An entry timed earlier than its predecessor hides the row.
		if (position > 0) {
			Calendar calendarCurrent = Utils.strToZxlyCalendar(mList.get(position).getDate());
			Calendar calendarBefore = Utils.strToZxlyCalendar(mList.get(position - 1).getDate());
			if (calendarCurrent.get(Calendar.YEAR) > calendarBefore.get(Calendar.YEAR)) {
				dateLinearlayout.setVisibility(View.VISIBLE);
			} else if (calendarCurrent.get(Calendar.YEAR) == calendarBefore.get(Calendar.YEAR)
					&& calendarCurrent.get(Calendar.MONTH) > calendarBefore.get(Calendar.MONTH)) {
				dateLinearlayout.setVisibility(View.VISIBLE);
			} else if (calendarCurrent.get(Calendar.YEAR) == calendarBefore.get(Calendar.YEAR)
					&& calendarCurrent.get(Calendar.MONTH) == calendarBefore.get(Calendar.MONTH)
					&& calendarCurrent.get(Calendar.DAY_OF_MONTH) > calendarBefore.get(Calendar.DAY_OF_MONTH)) {
				dateLinearlayout.setVisibility(View.VISIBLE);
			} else if (calendarCurrent.get(Calendar.YEAR) == calendarBefore.get(Calendar.YEAR)
					&& calendarCurrent.get(Calendar.MONTH) == calendarBefore.get(Calendar.MONTH)
					&& calendarCurrent.get(Calendar.DAY_OF_MONTH) == calendarBefore.get(Calendar.DAY_OF_MONTH)
					&& calendarCurrent.get(Calendar.HOUR_OF_DAY) > calendarBefore.get(Calendar.HOUR_OF_DAY)) {
				dateLinearlayout.setVisibility(View.VISIBLE);
			} else if (calendarCurrent.get(Calendar.YEAR) == calendarBefore.get(Calendar.YEAR)
					&& calendarCurrent.get(Calendar.MONTH) == calendarBefore.get(Calendar.MONTH)
					&& calendarCurrent.get(Calendar.DAY_OF_MONTH) == calendarBefore.get(Calendar.DAY_OF_MONTH)
					&& calendarCurrent.get(Calendar.HOUR_OF_DAY) == calendarBefore.get(Calendar.HOUR_OF_DAY)
					&& calendarCurrent.get(Calendar.MINUTE) - calendarBefore.get(Calendar.MINUTE)>2) {
				dateLinearlayout.setVisibility(View.VISIBLE);
			} else {
				dateLinearlayout.setVisibility(View.GONE);
			}
		}

		// Only the first 16 characters of the date string are shown; a shorter string makes
		// subSequence throw.
		dateView.setText(mList.get(position).getDate().subSequence(0, 16));
		msgView.setText(mList.get(position).getMsg());
		return view;
	}
}
