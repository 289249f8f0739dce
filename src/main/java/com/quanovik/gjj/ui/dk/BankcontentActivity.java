package com.quanovik.gjj.ui.dk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanovik.gjj.BaseFragmentActivity;
import com.quanovik.gjj.adapter.BankcontentAdapter;
import com.quanovik.gjj.bean.dk.BankcontentBean;
import com.quanovik.gjj.bean.dk.BankmapBean;
import com.quanovik.gjj.common.CallDialogFragment;
import com.quanovik.gjj.ui.wdcx.MapActivity;
import com.hxyd.zsgjj.R;

import java.util.List;

public class BankcontentActivity extends BaseFragmentActivity {
	private String title;
	private List<BankcontentBean> contentList;
	private BankmapBean mapBean;
	private ListView mListView;
	private BankcontentAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dk_lpcx_bank);
		
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		// Unchecked cast that relies on the caller putting a serializable list of BankcontentBean
		// under "contentList".
		contentList = (List<BankcontentBean>) intent.getSerializableExtra("contentList");
		mapBean = (BankmapBean) intent.getSerializableExtra("mapBean");

		//设置actionBar标题
		getSupportActionBar().setTitle(title);
		mListView = (ListView) findViewById(R.id.lv_lpcx_bank_content);
		mAdapter = new BankcontentAdapter(this, contentList);
		mListView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String str = "://";
				int index = contentList.get(position).getInfo().indexOf(str);
				if(index>=0){
					String[] sub = contentList.get(position).getInfo().split(str);
					if(sub[0].equals("tel")){
						CallDialogFragment.show(BankcontentActivity.this, sub[1]);
					}else if(sub[0].equals("map")){
						Intent intent_map = new Intent(BankcontentActivity.this, MapActivity.class);
			    		intent_map.putExtra("x", mapBean.getX());
			    		intent_map.putExtra("y", mapBean.getY());
			    		intent_map.putExtra("img", mapBean.getImg());
			    		intent_map.putExtra("info", sub[1]);
			    		intent_map.putExtra("title", title);
			    		startActivity(intent_map);
			    		overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
					}
				}
			}
			
		});
	}
}
