/*
 * Shows one property entry passed in through intent extras: its content rows and, if there are
 * any, its banks. A content row whose info carries a "tel" or "map" scheme opens a call dialog or
 * the map screen, the latter using the coordinates and image in mapBean. Tapping a bank opens
 * BankcontentActivity with that bank's title, content and map data. Everything shown comes from
 * the intent; nothing is fetched here.
 */
package com.quanovik.gjj.ui.dk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanovik.gjj.BaseFragmentActivity;
import com.quanovik.gjj.adapter.LpcxbankAdapter;
import com.quanovik.gjj.adapter.LpcxcontentAdapter;
import com.quanovik.gjj.bean.dk.BankBean;
import com.quanovik.gjj.bean.dk.BanklistBean;
import com.quanovik.gjj.bean.dk.LpcxcontentBean;
import com.quanovik.gjj.bean.dk.LpcxmapBean;
import com.quanovik.gjj.common.CallDialogFragment;
import com.quanovik.gjj.ui.wdcx.MapActivity;
import com.quanovik.gjj.utils.ConnectionChecker;
import com.hxyd.zsgjj.R;

import java.io.Serializable;
import java.util.List;

/**
 * 楼盘查询详情内容列表
 */
public class LpcxcontentActivity extends BaseFragmentActivity {
    public static final String TAG = "LpcxcontentActivity";
    private ListView lpcxListView;
    private LpcxcontentAdapter lpcxAdapter;
    private List<LpcxcontentBean> contentList;
    private String title;
    private LpcxmapBean mapBean;
    private List<BankBean> bankList;
    private ListView bankListView;
    private LpcxbankAdapter bankAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lpcx_content);
        new ConnectionChecker(LpcxcontentActivity.this)
                .Check();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        // The extras are cast back to the list and bean types the list screen put in; an extra of
        // another type would throw ClassCastException here.
        contentList = (List<LpcxcontentBean>) intent
                .getSerializableExtra("contentList");
        mapBean = (LpcxmapBean) intent.getSerializableExtra("mapBean");
        bankList = (List<BankBean>) intent.getSerializableExtra("bankList");
        getSupportActionBar().setTitle(title);
        lpcxListView = (ListView) findViewById(R.id.lv_lpcx_content);
        lpcxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Only rows whose info contains "://" react to a tap; the rest do nothing.
                int index = contentList.get(position).getInfo().indexOf("://");
                if (index >= 0) {
                    String[] sub = contentList.get(position).getInfo()
                            .split("://");
                    if (sub[0].equals("tel")) {
                        CallDialogFragment.show(LpcxcontentActivity.this, sub[1]);
                    } else if (sub[0].equals("map")) {
                        Intent intent_map = new Intent(
                                LpcxcontentActivity.this,
                                MapActivity.class);
                        // A "map" row sends mapBean's x, y and img, the text after "://" as info,
                        // this screen's title, and the flag "楼盘" to MapActivity.
                        intent_map.putExtra("x", mapBean.getX());
                        intent_map.putExtra("y", mapBean.getY());
                        intent_map.putExtra("img", mapBean.getImg());
                        intent_map.putExtra("info", sub[1]);
                        intent_map.putExtra("title", title);
                        intent_map.putExtra("flag", "楼盘");
                        startActivity(intent_map);
                        overridePendingTransition(R.anim.in_from_right,
                                R.anim.out_to_left);
                    }
                }
            }
        });
        bankListView = (ListView) findViewById(R.id.lv_lpcx_bank);
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(LpcxcontentActivity.this,
                        BankcontentActivity.class);
                // As on the list screen, the bank title is the info of the first element of that
                // bank's list, so each bank needs at least one.
                intent.putExtra("title", bankList.get(position).getList()
                        .get(0).getInfo());
                intent.putExtra("contentList",
                        (Serializable) bankList.get(position).getContent());
                intent.putExtra("mapBean", bankList.get(position).getMap());
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left);
            }
        });

        // The content list always gets an adapter, while the bank list below gets one only when it
        // has entries.
        lpcxAdapter = new LpcxcontentAdapter(LpcxcontentActivity.this,
                contentList);
        lpcxListView.setAdapter(lpcxAdapter);
        lpcxAdapter.notifyDataSetChanged();

        TextView lv_lpcx_bank_title = (TextView) findViewById(R.id.lv_lpcx_bank_title);
        // A null or empty bank list hides the heading with INVISIBLE, which keeps its space in the
        // layout, and leaves bankListView without an adapter, so it has no rows to tap.
        if (bankList == null || bankList.size() == 0) {
            lv_lpcx_bank_title.setVisibility(View.INVISIBLE);
        } else {
            lv_lpcx_bank_title.setVisibility(View.VISIBLE);
            bankAdapter = new LpcxbankAdapter(LpcxcontentActivity.this,
                    bankList);
            bankListView.setAdapter(bankAdapter);
            bankAdapter.notifyDataSetChanged();
        }
    }
}
