package com.quanovik.gjj.ui.wdcx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.BaseFragmentActivity;
import com.quanovik.gjj.adapter.ListBlockAdapter;
import com.quanovik.gjj.bean.wdcx.ListBean;
import com.quanovik.gjj.bean.wdcx.YyymapBean;
import com.quanovik.gjj.common.CallDialogFragment;

import java.util.List;

/** 网点详情：电话行拨打，地址行看地图 */
public class ContentActivity extends BaseFragmentActivity {
	private List<ListBean> mList;
	private YyymapBean mapBean;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		// These are unchecked casts of the extras put by AreaActivity's item click.
		mList = (List<ListBean>) intent.getSerializableExtra("mList");
		mapBean = (YyymapBean) intent.getSerializableExtra("mapList");
		getSupportActionBar().setTitle(title);
		ListView listView = (ListView) findViewById(R.id.lv_list);
		listView.setAdapter(new ListBlockAdapter<ListBean>(this, mList));
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String info = mList.get(position).getInfo();
				if (info.startsWith("tel://")) {
					CallDialogFragment.show(ContentActivity.this, info.substring(6));
				} else if (info.startsWith("map://")) {
					Intent intent = new Intent(ContentActivity.this, MapActivity.class);
					// Coordinates and image come from the branch's map bean, not from the row.
					intent.putExtra("x", mapBean.getX());
					intent.putExtra("y", mapBean.getY());
					intent.putExtra("img", mapBean.getImg());
					intent.putExtra("info", info.substring(6));
					intent.putExtra("title", title);
					startActivity(intent);
					overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
			}
		});
	}
}
