/*
 * Builds the side menu list, whose rows depend on whether a user id is present, and passes row
 * clicks to the host activity. onActivityCreated fills the fragment's list of SampleItem rows and
 * a parallel reqUrlList of codes with matching indexes. SampleAdapter reads that same list field
 * for its count and rows. onListItemClick looks up the clicked position in reqUrlList. Row 0
 * always renders with the title layout, row 1 with the login or user layout, and every later row
 * with the function layout.
 */
package com.quanovik.gjj.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.MainActivity;
import com.hxyd.zsgjj.R;

import java.util.ArrayList;
import java.util.List;

public class SampleListFragment extends ListFragment {
	/**
	 * Shared with SampleAdapter: its getCount, getItem and getView read this field directly rather
	 * than the adapter's own storage, so replacing the field changes what the adapter shows.
	 */
	List<SampleItem> list = new ArrayList<SampleItem>();
	/**
	 * Indexed like list, so reqUrlList.get(i) is the code of list.get(i); this is what maps a
	 * click position to the right code.
	 */
	List<String> reqUrlList = new ArrayList<String>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.side_bar_list, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		SampleAdapter adapter = new SampleAdapter(getActivity());

		// The true branch of hasNoUserId() gets the shorter menu with a "注册/登录" row at index 1; the
		// false branch puts the decrypted getEncryptedUserId() value there and adds binding and logout
		// rows.
		if(GjjApplication.getInstance().hasNoUserId()){
			// With no user id this branch yields five rows, so a tap on position 1 forwards
			// "zcdl".
			list = new ArrayList<SampleItem>();
			list.add(new SampleItem("中山市住房公积金", R.drawable.rightbar_logo, ""));
			list.add(new SampleItem("注册/登录", 0, "zcdl"));
			list.add(new SampleItem("注册信息修改", R.drawable.rightbar_zcxxxg, "zcxxxg"));
			list.add(new SampleItem("登录密码修改", R.drawable.rightbar_dlmmxg, "dlmmxg"));
			list.add(new SampleItem("设置", R.drawable.rightbar_sz, "set"));
		}else{
			list = new ArrayList<SampleItem>();
			list.add(new SampleItem("中山市住房公积金",
					R.drawable.rightbar_logo, ""));
			list.add(new SampleItem(GjjApplication.getInstance().aes.decrypt(GjjApplication.getInstance().getEncryptedUserId()), R.drawable.rightbar_tx, ""));
			list.add(new SampleItem("注册信息修改", R.drawable.rightbar_zcxxxg, "zcxxxg"));
			list.add(new SampleItem("登录密码修改", R.drawable.rightbar_dlmmxg, "dlmmxg"));
			// Any bind flag other than "0", including null, offers "账户绑定"; only "0" gets "取消绑定".
			// For example, a present user id with flag "0" gives seven rows, and a tap on position
			// 4 forwards "qxbd".
			if(!"0".equals(GjjApplication.getInstance().getBindFlg())){
				list.add(new SampleItem("账户绑定", R.drawable.rightbar_yhbd, "zhbd"));
			}
			else{
				list.add(new SampleItem("取消绑定", R.drawable.rightbar_qxbd, "qxbd"));
			}
			list.add(new SampleItem("设置", R.drawable.rightbar_sz, "set"));
			list.add(new SampleItem("注销", R.drawable.rightbar_zx, "logout"));
		}

		// Rebuilt each time the activity is created, so its indexes match the list just built.
		// adapter.add also fills ArrayAdapter's internal storage, but getCount and getItem read
		// list instead.
		reqUrlList = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			SampleItem sampleItem = list.get(i);
			adapter.add(sampleItem);
			reqUrlList.add(sampleItem.getReqUrl());
		}
		setListAdapter(adapter);
	}
	
	@Override
	public void onListItemClick(ListView lv, View v, int position, long id) {
		// Position comes straight from the ListView and stays in range because getCount returns
		// list.size(), which equals reqUrlList.size().
		switchForwardActivity(reqUrlList.get(position));
	}
	
	private void switchForwardActivity(String forwardUrlFlg) {
		// Only a MainActivity host receives the code; with no activity or another host type, the
		// click does nothing. The title row's empty code "" is forwarded like any other code.
		if(getActivity() != null && getActivity() instanceof MainActivity){
			MainActivity fca = (MainActivity) getActivity();
			fca.switchForwardActivity(forwardUrlFlg);
		}
	}
	
	/**
	 * One menu row: label, drawable id and the code forwarded on click. The icon is 0 for the
	 * "注册/登录" row, whose layout has no image.
	 */
	private class SampleItem {
		public String funcName;
		public int iconRes;
		public String reqUrl;

		public SampleItem(String funcName, int iconRes, String reqUrl) {
			this.funcName = funcName;
			this.iconRes = iconRes;
			this.reqUrl = reqUrl;
		}
		
		
		public String getFuncName() {
			return funcName;
		}

		public int getIconRes() {
			return iconRes;
		}

		public String getReqUrl() {
			return reqUrl;
		}

	}
	
	public class SampleAdapter extends ArrayAdapter<SampleItem> {

		private static final int TYPE_FUNC_ITEM = 2;
		private static final int TYPE_LOGIN_REGIST = 1;
		private static final int TYPE_TITLE = 0;
		/**
		 * Matches the three values getItemViewType returns, so the ListView keeps a separate
		 * recycle pool per layout. That is what lets getView cast convertView's tag to the holder
		 * of the row's own type.
		 */
		private static final int TYPE_COUNT = 3;
		
		/**
		 * Overwritten at the start of every getView call and carries nothing between calls.
		 */
		private int currentType;
		
		@Override
		public int getCount() {
			return list.size();
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public SampleItem getItem(int position) {
			return list.get(position);
		}
		
		@Override
		public int getItemViewType(int position) {
			// The type depends only on position: 0 is the title, 1 is the login or user row, and 2
			// and beyond are function rows.
			return position == 0 ? TYPE_TITLE : (1 == position ? TYPE_LOGIN_REGIST: TYPE_FUNC_ITEM);
		}
		
		@Override
		public int getViewTypeCount() {
			return TYPE_COUNT;
		}
		
		public SampleAdapter(Context context) {
			// Layout resource 0 is passed because getView inflates its own layouts and never uses
			// ArrayAdapter's default view creation.
			super(context, 0);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			currentType = getItemViewType(position);
			if(currentType == TYPE_TITLE){
				TitleViewHolder titleHolder;
				if (convertView == null) {
					titleHolder = new TitleViewHolder();
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.side_bar_item_title, null);
					titleHolder.titleImageView = (ImageView) convertView.findViewById(R.id.img_gjj);
					titleHolder.titleTextView = (TextView) convertView.findViewById(R.id.tv_gjj);
					convertView.setTag(titleHolder);
				} else {
					titleHolder = (TitleViewHolder) convertView.getTag();
				}
				// The title row ignores its SampleItem and always shows fixed logo and string
				// resources.
				titleHolder.titleImageView.setImageResource(R.drawable.rightbar_logo);
				titleHolder.titleTextView.setText(R.string.rightbar_str);
			}else if(currentType == TYPE_LOGIN_REGIST){
				// Checks hasNoUserId again at draw time to choose between the text-only layout and
				// the icon-plus-label layout filled from list.
				if(GjjApplication.getInstance().hasNoUserId()){
					MiddleViewNoLoginHolder middleHoler;
					if (convertView == null) {
						middleHoler = new MiddleViewNoLoginHolder();
						convertView = LayoutInflater.from(getContext()).inflate(R.layout.side_bar_item_middle_no_login, null);
						middleHoler.middleNoLoginTextView = (TextView) convertView.findViewById(R.id.tv_middle_no_login);
						convertView.setTag(middleHoler);
					} else {
						middleHoler = (MiddleViewNoLoginHolder) convertView.getTag();
					}
					middleHoler.middleNoLoginTextView.setText(R.string.rightbar_str_dlzc);
				}else{
					MiddleViewHolder middleHoler;
					if (convertView == null) {
						middleHoler = new MiddleViewHolder();
						convertView = LayoutInflater.from(getContext()).inflate(R.layout.side_bar_item_middle, null);
						middleHoler.middleImageView = (ImageView) convertView.findViewById(R.id.img_middle);
						middleHoler.middleTextView = (TextView) convertView.findViewById(R.id.tv_middle);
						convertView.setTag(middleHoler);
					} else {
						middleHoler = (MiddleViewHolder) convertView.getTag();
					}
					middleHoler.middleImageView.setImageResource(list.get(position).getIconRes());
					middleHoler.middleTextView.setText(list.get(position).getFuncName());
				}
			}else if(currentType == TYPE_FUNC_ITEM){
				FuncViewHolder funcHolder;
				if (convertView == null) {
					funcHolder = new FuncViewHolder();
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.side_bar_item_func, null);
					funcHolder.funcImageView = (ImageView) convertView.findViewById(R.id.iv_func);
					funcHolder.funcTextView = (TextView) convertView.findViewById(R.id.tv_func);
					funcHolder.blankView = convertView.findViewById(R.id.blank_view);
					convertView.setTag(funcHolder);
				} else {
					funcHolder = (FuncViewHolder) convertView.getTag();
				}
				// Only the "zcxxxg" row, the first function row in both menus, shows blankView.
				// Every other row hides it explicitly, because a recycled view may still be
				// visible from earlier use.
				if("zcxxxg".equals(list.get(position).getReqUrl())){
					funcHolder.blankView.setVisibility(View.VISIBLE);
				}else{
					funcHolder.blankView.setVisibility(View.GONE);
				}
				funcHolder.funcImageView.setImageResource(list.get(position).getIconRes());
				funcHolder.funcTextView.setText(list.get(position).getFuncName());
			}
			return convertView;
		}
		
		/**
		 * 内部类
		 */
		class TitleViewHolder{
			ImageView titleImageView;
			TextView titleTextView;
		}
		class MiddleViewHolder{
			ImageView middleImageView;
			TextView middleTextView;
		}
		class MiddleViewNoLoginHolder{
			TextView middleNoLoginTextView;
		}
		class FuncViewHolder{
			ImageView funcImageView;
			TextView funcTextView;
			View blankView;
		}

	}

}
