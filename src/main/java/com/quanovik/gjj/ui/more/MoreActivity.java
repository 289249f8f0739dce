/*
 * Shows a settings screen as a sectioned list built by getData, and routes each tap to another
 * screen, the login flow, a user dialog or a cache-clearing prompt, chosen by the tapped entry's
 * id string. The list, including the cache size shown in it, is rebuilt through the handler:
 * onResume posts the runnable, which sends REFRESH, and the handler replaces the adapter with
 * fresh data. Confirming the clean-cache prompt sends CLEAN_CACHE; the handler deletes the cache
 * and posts the same refresh. mList is shared by getData and the click listener, so taps resolve
 * against the list last handed to the adapter.
 */
package com.quanovik.gjj.ui.more;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.quanovik.gjj.BaseFragmentActivity;
import com.quanovik.gjj.Constant;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.adapter.MoreAdapter;
import com.quanovik.gjj.bean.more.MoreBean;
import com.quanovik.gjj.bean.more.MorelistBean;
import com.quanovik.gjj.ui.xwdt.XwdtActivity;
import com.quanovik.gjj.utils.ConnectionChecker;
import com.quanovik.gjj.utils.DataCleanManager;
import com.hxyd.zsgjj.R;

import java.util.ArrayList;
import java.util.List;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

public class MoreActivity extends BaseFragmentActivity implements      Constant{
    public static final String TAG = "MoreActivity";

    private PinnedHeaderListView mListView;
    private MoreAdapter mAdapter;
    private List<MoreBean> mList;
    private String cacheSize = "";
    Dialog dialog;

    /**
     * Message codes that the handler switches on; REFRESH rebuilds the list and CLEAN_CACHE clears
     * the cache before refreshing.
     */
    public static final int REFRESH = 1;
    public static final int LOGOUT = 2;
    public static final int CLEAN_CACHE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        new ConnectionChecker(this).Check();
        getSupportActionBar().setTitle(R.string.set);

        mListView = (PinnedHeaderListView) findViewById(R.id.lv_more_list);
        // With pinning off, section headers scroll away with their rows instead of sticking to the
        // top.
        mListView.setPinHeaders(false);

        // This first adapter is replaced almost at once, because onResume runs after onCreate and
        // posts a REFRESH that calls getData again.
        mAdapter = new MoreAdapter(this, getData());
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        
        mListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
			
			@Override
			public void onSectionClick(AdapterView<?> parent, View view, int section,
					long id) {
				
			}
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int section, int position, long id) {
				// section indexes mList and position indexes that section's morelist, so both must
				// match the list given to the adapter. For example, with the data from getData,
				// section 2 position 0 is id "009" and opens the clean-cache prompt.
				if(mList.get(section).getMorelist().get(position).getId().equals("001")){
					// An empty decrypted user id sends the user to the login screen, which slides
					// up from the bottom; any other value opens the user dialog instead.
					if(GjjApplication.getInstance().aes.decrypt(GjjApplication.getInstance().getEncryptedUserId()).equals("")){
						Intent intent = new Intent(MoreActivity.this,
								LoginActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.bottom_to_top, 0);
					}else
						UserDialogFragment.show(MoreActivity.this);
					
					
				}else if(mList.get(section).getMorelist().get(position).getId().equals("002")){
					Intent intent = new Intent(MoreActivity.this,
							MessagesetActivity.class);
					intent.putExtra("title", mList.get(section).getMorelist().get(position).getTitle());
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}else if(mList.get(section).getMorelist().get(position).getId().equals("003")){
					Intent intent = new Intent(MoreActivity.this,
							ShakeActivity.class);
					intent.putExtra("title", mList.get(section).getMorelist().get(position).getTitle());
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}else if(mList.get(section).getMorelist().get(position).getId().equals("004")){
					Intent intent = new Intent(MoreActivity.this,
							WeiboActivity.class);
					intent.putExtra("title", mList.get(section).getMorelist().get(position).getTitle());
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}else if(mList.get(section).getMorelist().get(position).getId().equals("005")){
					Intent intent = new Intent(MoreActivity.this,
							WeiboActivity.class);
					intent.putExtra("title", mList.get(section).getMorelist().get(position).getTitle());
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}else if(mList.get(section).getMorelist().get(position).getId().equals("006")){
					Intent intent = new Intent(MoreActivity.this,
							SuggestionActivity.class);
					intent.putExtra("title", mList.get(section).getMorelist().get(position).getTitle());
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}else if(mList.get(section).getMorelist().get(position).getId().equals("007")){
					Intent intent = new Intent(MoreActivity.this,
							VersionActivity.class);
					intent.putExtra("title", mList.get(section).getMorelist().get(position).getTitle());
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}else if(mList.get(section).getMorelist().get(position).getId().equals("008")){
					Intent intent = new Intent(MoreActivity.this,
							XwdtActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}else if(mList.get(section).getMorelist().get(position).getId().equals("009")){
					showCleanCacheDialog();
				}
				
			}
		});

    }
    
    /**
     * Rebuilds the section list from scratch on each call, reassigning mList and reading the
     * current cache size into the "009" entry.
     */
    private List<MoreBean> getData(){	
    	try {
			cacheSize = DataCleanManager
					.getTotalCacheSize(MoreActivity.this);
		} catch (Exception e) {
			// If the size cannot be read, a toast is shown and "0KB" is displayed instead, so the
			// list still builds.
			Toast.makeText(MoreActivity.this, "获取缓存大小发生错误！", Toast.LENGTH_SHORT).show();
			cacheSize = "0KB";
		}
    	mList = new ArrayList<MoreBean>();
    	MoreBean mbean = new MoreBean();
    	List<MorelistBean> list = new ArrayList<MorelistBean>();
    	MorelistBean bean = new MorelistBean();

		// Each section repeats the same pattern: a fresh MoreBean and a fresh entry list, so
		// sections never share list objects.
		mbean = new MoreBean();
		mbean.setTitle("2");
    	list = new ArrayList<MorelistBean>();	
    	bean = new MorelistBean();
    	bean.setId("002");
    	bean.setTitle("消息设置");
		bean.setImage(R.drawable.ic_more_setting);
		list.add(bean);
    	bean = new MorelistBean();
    	bean.setId("003");
    	bean.setTitle("摇一摇");
		bean.setImage(R.drawable.ic_more_shake);
		list.add(bean);
    	mbean.setMorelist(list);
  	  	mList.add(mbean);
  	  	
  	  	mbean = new MoreBean();
		mbean.setTitle("4");
    	list = new ArrayList<MorelistBean>();
		bean = new MorelistBean();
		bean.setId("004");
		bean.setTitle("新浪微博");
		bean.setImage(R.drawable.ic_more_sina);
		list.add(bean);
		bean = new MorelistBean();
		bean.setId("005");
		bean.setTitle("腾讯微博");
		bean.setImage(R.drawable.ic_more_qq);
		list.add(bean);
		mbean.setMorelist(list);
		mList.add(mbean);
    	
  	  	mbean = new MoreBean();
		mbean.setTitle("5");
    	list = new ArrayList<MorelistBean>();
		bean = new MorelistBean();
		bean.setId("009");
		bean.setTitle("清除缓存");
		// Only this entry carries the cache size; it is the value computed at the top of this
		// call.
		bean.setInfo(cacheSize);
		bean.setImage(R.drawable.ic_more_clean);
		list.add(bean);
		mbean.setMorelist(list);
		mList.add(mbean);
		
		mbean = new MoreBean();
		mbean.setTitle("6");
    	list = new ArrayList<MorelistBean>();
		bean = new MorelistBean();
		bean.setId("007");
		bean.setTitle("版本更新");
		bean.setInfo("");
		bean.setImage(R.drawable.ic_more_update);
		list.add(bean);
    	mbean.setMorelist(list);
  	  	mList.add(mbean);
		
        return mList;
    }
    

    
    /**
	 * 呼出清除缓存提示框
	 */
	private void showCleanCacheDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("是否要清除缓存？");
		// Cleaning is not done here but handed to the handler as a CLEAN_CACHE message after the
		// dialog is dismissed.
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				dialog.dismiss();
				handler.sendEmptyMessage(CLEAN_CACHE);

			}
		});
		// The dialog cannot be dismissed with the back key or an outside touch, so one of the two
		// buttons must be chosen.
		builder.setCancelable(false);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();

			}
		});
		builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// 屏蔽搜索键
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					// Returning true consumes the search key so it cannot act while the prompt is
					// showing.
					return true;
				}
				return false;
			}
		});

		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}
	
	/**
	 * Sends REFRESH; it is posted rather than called directly, so the refresh runs as a later
	 * message on the handler's thread.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			handler.sendEmptyMessage(REFRESH);
		}

	};
	
	/**
	 * Created without a Looper argument during activity construction, so it runs its messages on
	 * the main thread and may touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH:
				// A new adapter over fresh data is set instead of updating the old one, because
				// getData creates a new list each time.
				mAdapter = new MoreAdapter(MoreActivity.this, getData());
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				break;
			case CLEAN_CACHE:
				DataCleanManager.cleanInternalCache(MoreActivity.this);
				// Posting queues the refresh behind the current message, so the list is rebuilt
				// after cleaning finishes and shows the new cache size.
				handler.post(runnable);
				Toast.makeText(MoreActivity.this, "缓存清理成功",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

    
    @Override
    protected void onResume() {
        // Refreshing on every resume keeps the cache size current after returning from any screen
        // opened from this list.
        handler.post(runnable);
        super.onResume();
    }

}
