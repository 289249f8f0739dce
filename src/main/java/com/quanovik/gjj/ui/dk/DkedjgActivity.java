/*
 * Shows a repayment plan handed over by the calling screen: onCreate reads the serialized "result"
 * list from the starting intent, binds it through a ZhmxcxAdapter to the list view, and sets the
 * title to 还款计划. The btn_cxjs button only finishes the activity, which returns to the previous
 * screen.
 */
package com.quanovik.gjj.ui.dk;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.Constant;
import com.quanovik.gjj.adapter.ZhmxcxAdapter;
import com.quanovik.gjj.bean.gjj.ZhmxcxBean;
import com.hxyd.zsgjj.R;

import java.util.List;

/**贷款额度计算结果
 * DkedjgActivity.java
 *
 */
public class DkedjgActivity extends BaseActivity implements Constant {

	public static final String TAG = "DkedjgActivity";

	private ListView mListView;

	private List<ZhmxcxBean> mListTmp;

	private ZhmxcxAdapter mAdapter;

	private Button btn_cxjs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		    setContentView(R.layout.activity_dk_dkedjg);
		    getSupportActionBar().setDisplayShowHomeEnabled(false);
		    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		    // The caller must put a serializable List of ZhmxcxBean under "result"; the cast is
		    // unchecked, so the element types are not verified here.
		    mListTmp = (List<ZhmxcxBean>) getIntent().getSerializableExtra("result");
			
		    getSupportActionBar().setTitle("还款计划");// 加载对应的title

		    mListView = (ListView) findViewById(R.id.lv_zhyecx);
			mAdapter = new ZhmxcxAdapter(this, mListTmp);
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
		
			btn_cxjs = (Button) findViewById(R.id.btn_cxjs);
			btn_cxjs.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
	}

}
