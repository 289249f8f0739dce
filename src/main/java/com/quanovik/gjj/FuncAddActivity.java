/*
 * Shows the screen that picks which functions appear on the main page. The top list, mList, holds
 * two optional functions; each one's checked state is stored in the SPN_SET preferences as the
 * string flag1 or flag2. The bottom list, mAddList, is rebuilt from the same preferences: seven
 * fixed functions, then each optional one whose flag is "true". A tap on an optional row commits
 * its flag through updateData. Then getAddData reloads the bottom list, and a new adapter is
 * attached.
 */
package com.quanovik.gjj;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanovik.gjj.adapter.FuncAddAdapter;
import com.quanovik.gjj.adapter.FuncAddOverAdapter;
import com.quanovik.gjj.bean.main.MainViewBean;
import com.hxyd.zsgjj.R;

import java.util.ArrayList;

public class FuncAddActivity extends BaseActivity {
	private ArrayList<MainViewBean> mList;
	private ArrayList<MainViewBean> mAddList;
	private ListView funcsListView;
	private ListView addfuncsListView;
	private FuncAddAdapter mAdapter;
	private FuncAddOverAdapter mAddAdapter;
	/**
	 * The preferences and the editor are created once in onCreate and shared by getData,
	 * getAddData and updateData.
	 */
	public SharedPreferences spn_set;
	public SharedPreferences.Editor editor_set;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_func_add);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("功能添加");
		// This must run before getData and getAddData, which both read spn_set.
		spn_set=this.getSharedPreferences(Constant.SPN_SET, MODE_PRIVATE);
		editor_set=spn_set.edit();
		
		funcsListView = (ListView)findViewById(R.id.lv_funcs);
		addfuncsListView = (ListView)findViewById(R.id.lv_add_funcs);
		// Both methods replace their list with a new object, so the adapters are built only
		// afterwards.
		getData();
		getAddData();
		mAdapter = new FuncAddAdapter(FuncAddActivity.this, mList);
		funcsListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		
		mAddAdapter = new FuncAddOverAdapter(FuncAddActivity.this, mAddList);
		addfuncsListView.setAdapter(mAddAdapter);
		mAddAdapter.notifyDataSetChanged();
		funcsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The cast requires each row view to carry a FuncAddAdapter.ViewHolder tag.
				FuncAddAdapter.ViewHolder holder = (FuncAddAdapter.ViewHolder) view.getTag();
				holder.cb.toggle();
				if(holder.cb.isChecked()){
					// Flags are stored as the strings "true" or "false", not booleans. The same
					// string goes to the bean and to preferences.
					mList.get(position).setFlag("true");
					updateData(position,"true");
				}else{
					mList.get(position).setFlag("false");
					updateData(position,"false");
				}
				// This reads the flag just committed, so the tapped function is appended to or
				// dropped from the bottom list. A fresh adapter replaces the old one rather than
				// being updated in place.
				getAddData();
				mAddAdapter = new FuncAddOverAdapter(FuncAddActivity.this, mAddList);
				addfuncsListView.setAdapter(mAddAdapter);
				mAddAdapter.notifyDataSetChanged();
			}
		});
	}
	@Override
	protected void onResume() {
		// On first start getData has already run in onCreate, so the top list is built twice.
		// Later resumes pick up preference changes made elsewhere.
		super.onResume();
		getData();
		mAdapter = new FuncAddAdapter(FuncAddActivity.this, mList);
		funcsListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * The list positions must match updateData: index 0 uses the keys ending in 1, and index 1
	 * uses the keys ending in 2. The defaults cover the case where nothing has been stored yet,
	 * and leave both functions unchecked.
	 */
	private void getData() {
		mList = new ArrayList<MainViewBean>();
		MainViewBean mainViewBean0 = new MainViewBean();
		mainViewBean0.setImgId(spn_set.getInt("image1", R.drawable.ic_xwdt));
		mainViewBean0.setImgText(spn_set.getString("text1", "新闻动态"));
		mainViewBean0.setForwardActivity(spn_set.getString("forward1", "xwdt"));
		mainViewBean0.setFlag(spn_set.getString("flag1", "false"));
		mList.add(mainViewBean0);
		MainViewBean mainViewBean1 = new MainViewBean();
		mainViewBean1.setImgId(spn_set.getInt("image2", R.drawable.ic_zxly));
		mainViewBean1.setImgText(spn_set.getString("text2", "在线留言"));
		mainViewBean1.setForwardActivity(spn_set.getString("forward2", "zxly"));
		mainViewBean1.setFlag(spn_set.getString("flag2", "false"));
		mList.add(mainViewBean1);
	}
	/**
	 * Order is fixed: seven entries first, then the optional ones in key order. For example, with
	 * flag1 "true" and flag2 "false", the list has eight entries and the news item comes last.
	 */
	private void getAddData() {
		mAddList=new ArrayList<MainViewBean>();
		MainViewBean mainViewBean0 = new MainViewBean();
		mainViewBean0.setImgId(R.drawable.ic_gjj);
		mainViewBean0.setImgText("缴存");
		mainViewBean0.setForwardActivity("gjj");
		mainViewBean0.setFlag("true");
		// YECX defaults to true, so this entry is shock-flagged unless the value was stored as
		// false. WDCX below defaults to false.
		if(spn_set.getBoolean(Constant.YECX, true)){
			mainViewBean0.setShockFlg("true");
		}else{
			mainViewBean0.setShockFlg("false");
		}
		mAddList.add(mainViewBean0);
		
		MainViewBean mainViewBean1 = new MainViewBean();
		mainViewBean1.setImgId(R.drawable.ic_tq);
		mainViewBean1.setImgText("提取");
		mainViewBean1.setForwardActivity("tq");
		mainViewBean1.setFlag("true");
		mainViewBean1.setShockFlg("false");
		mAddList.add(mainViewBean1);
		
		MainViewBean mainViewBean2 = new MainViewBean();
		mainViewBean2.setImgId(R.drawable.ic_dk);
		mainViewBean2.setImgText("贷款");
		mainViewBean2.setForwardActivity("dk");
		mainViewBean2.setFlag("true");
		mainViewBean2.setShockFlg("false");
		mAddList.add(mainViewBean2);
		
		MainViewBean mainViewBean3 = new MainViewBean();
		mainViewBean3.setImgId(R.drawable.ic_msg);
		mainViewBean3.setImgText("消息中心");
		mainViewBean3.setForwardActivity("msg");
		mainViewBean3.setFlag("true");
		mainViewBean3.setShockFlg("false");
		mAddList.add(mainViewBean3);
		
		MainViewBean mainViewBean4 = new MainViewBean();
		mainViewBean4.setImgId(R.drawable.ic_wdcx);
		mainViewBean4.setImgText("网点查询");
		mainViewBean4.setForwardActivity("wdcx");
		mainViewBean4.setFlag("true");
		if(spn_set.getBoolean(Constant.WDCX, false)){
			mainViewBean4.setShockFlg("true");
		}else{
			mainViewBean4.setShockFlg("false");
		}
		mAddList.add(mainViewBean4);
		
		MainViewBean mainViewBean5 = new MainViewBean();
		mainViewBean5.setImgId(R.drawable.ic_zxyy);
		mainViewBean5.setImgText("在线预约");
		mainViewBean5.setForwardActivity("zxyy");
		mainViewBean5.setFlag("true");
		mainViewBean5.setShockFlg("false");
		mAddList.add(mainViewBean5);
		
		MainViewBean mainViewBean6 = new MainViewBean();
		mainViewBean6.setImgId(R.drawable.ic_zhcx);
		mainViewBean6.setImgText("账户查询");
		mainViewBean6.setForwardActivity("zhcx");
		mainViewBean6.setFlag("true");
		mainViewBean6.setShockFlg("false");
		mAddList.add(mainViewBean6);
		
		// With stored values "true" or "false", this test matches only "true". The absent case
		// falls back to "false" and is skipped.
		if("true".endsWith(spn_set.getString("flag1", "false"))){
			MainViewBean mainViewBean00 = new MainViewBean();
			// Within this file, flag1 is written only by updateData, which also writes image1. So
			// the 0 fallback is not reached when the flag was set here.
			mainViewBean00.setImgId(spn_set.getInt("image1", 0));
			mainViewBean00.setImgText(spn_set.getString("text1", ""));
			mainViewBean00.setForwardActivity(spn_set.getString("forward1", ""));
			mainViewBean00.setFlag(spn_set.getString("flag1", ""));
			mainViewBean00.setShockFlg("false");
			mAddList.add(mainViewBean00);
		}
		if("true".endsWith(spn_set.getString("flag2", "false"))){
			MainViewBean mainViewBean22 = new MainViewBean();
			mainViewBean22.setImgId(spn_set.getInt("image2", 0));
			mainViewBean22.setImgText(spn_set.getString("text2", ""));
			mainViewBean22.setForwardActivity(spn_set.getString("forward2", ""));
			mainViewBean22.setFlag(spn_set.getString("flag2", ""));
			mainViewBean22.setShockFlg("false");
			mAddList.add(mainViewBean22);
		}
	}
	/**
	 * Every call rewrites the fixed image, text and forward keys for both functions, then the flag
	 * for the tapped position. Any position other than 0 or 1 changes no flag.
	 */
	private void updateData(int position,String flag) {
		editor_set.putInt("image1", R.drawable.ic_xwdt);
		editor_set.putInt("image2", R.drawable.ic_zxly);
		editor_set.putString("text1", "新闻动态");
		editor_set.putString("text2", "在线留言");
		editor_set.putString("forward1", "xwdt");
		editor_set.putString("forward2", "zxly");
		if(position == 0){
			editor_set.putString("flag1", flag);
		}else if(1==position){
			editor_set.putString("flag2", flag);
		}
		// commit writes synchronously, so the getAddData call right after the click handler's
		// updateData sees the new flag.
		editor_set.commit();
	}
}
