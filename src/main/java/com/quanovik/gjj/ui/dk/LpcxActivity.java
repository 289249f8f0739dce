/*
 * Loads the property entries for one area from a JSON endpoint and shows them in a pull-to-refresh
 * list. onCreate reads the area name, select type and select value from the starting intent, then
 * sends the first request, and each pull gesture sends the same request again. On success,
 * httpRequest fills a fresh mList from the "result" array and posts message 1 to handler, which
 * puts a new adapter over mList and stops the refresh indicator. Every failure branch stops the
 * indicator and shows a toast instead. Tapping a row opens LpcxcontentActivity with that entry's
 * content, map and bank data.
 */
package com.quanovik.gjj.ui.dk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTwentyHoursRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.Constant;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.adapter.LpcxAdapter;
import com.quanovik.gjj.bean.dk.LpcxBean;
import com.quanovik.gjj.bean.dk.LpcxlistBean;
import com.quanovik.gjj.utils.ConnectionChecker;
import com.quanovik.gjj.utils.Log;
import com.hxyd.zsgjj.R;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarsherlock.PullToRefreshAttacher;

/**
 * 楼盘查询详情列表
 */
public class LpcxActivity extends BaseActivity implements Constant {
    public static final String TAG = "LpcxActivity";
    private ListView mListView;
    private LpcxAdapter mAdapter;
    /**
     * Holds the rows of the latest request; httpRequest replaces it and handler hands the new list
     * to a fresh adapter.
     */
    private List<LpcxBean> mList;
    private PullToRefreshAttacher mPullToRefreshAttacher;
    private String areaName;
    private String selectType;
    /**
     * selectType and selectValue go into the query unchanged, except that the value is URL-encoded
     * as UTF-8 and the type is not.
     */
    private String selectValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dk_lpcx);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        areaName = intent.getStringExtra("areaName");
        selectType = intent.getStringExtra("selectType");
        selectValue = intent.getStringExtra("selectValue");
        // areaName from the caller becomes the action bar title.
        getSupportActionBar().setTitle(areaName);
        mListView = (ListView) findViewById(R.id.lv_lpcx);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LpcxBean item = (LpcxBean) parent.getItemAtPosition(position);// 列表显示的那一项
                Intent intent = new Intent(LpcxActivity.this, LpcxcontentActivity.class);
                // The title is the info of the first element of the entry's list, so every tapped
                // entry must carry at least one list element.
                intent.putExtra("title", item.getList().get(0).getInfo());
                // The lists are cast to Serializable so they can travel as intent extras;
                // LpcxcontentActivity casts them back to their list types.
                intent.putExtra("contentList", (Serializable) item.getContent());
                intent.putExtra("mapBean", item.getMap());
                intent.putExtra("bankList", (Serializable) item.getBanks());
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        mPullToRefreshAttacher = new PullToRefreshAttacher(LpcxActivity.this);
        // The indicator is turned on before the first request so the initial load shows progress;
        // each path through httpRequest turns it off again.
        mPullToRefreshAttacher.setRefreshing(true);
        mPullToRefreshAttacher.setRefreshableView(mListView, new uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher.OnRefreshListener() {
            @Override
            public void onRefreshStarted(View view) {
                try {
                    // Builds the same query as the initial load: the base address, the
                    // application's public fields for "5081", then selectType and the encoded
                    // selectValue.
                    httpRequest("http://www.gjj-app.example/YBMAP/appapi00801.json" + GjjApplication.getInstance().getPublicField("5081") + "&selectType=" + selectType + "&selectValue=" + URLEncoder.encode(selectValue, "UTF-8"));
                } catch (Exception e) {

                }
            }
        });
        try {
            httpRequest("http://www.gjj-app.example/YBMAP/appapi00801.json" + GjjApplication.getInstance().getPublicField("5081") + "&selectType=" + selectType + "&selectValue=" + URLEncoder.encode(selectValue, "UTF-8"));
        } catch (Exception e) {

        }
    }


    private void httpRequest(String url) {
        // With no connection the indicator is stopped and nothing is sent, so the list keeps
        // showing what it had.
        if (!new ConnectionChecker(LpcxActivity.this).Check()) {
            mPullToRefreshAttacher.setRefreshComplete();
            return;
        }
        Log.i(TAG, "url === " + url);
        // The list is replaced before the request goes out. Until the response arrives the old
        // adapter still holds the previous list, and a tap reads the row that it shows.
        mList = new ArrayList<>();
        JsonObjectTwentyHoursRequest jsonObjectRequest = new JsonObjectTwentyHoursRequest(url,
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i(TAG, "response = " + response.toString());
                String msg = null;
                String recode = null;
                try {
                    // The response is judged in layers: no "recode" counts as failure, "000000"
                    // counts as success, and any other code shows the server's msg, which is null
                    // when the key is absent.
                    if (response.has("recode")) {
                        recode = response.getString("recode");
                        if (response.has("msg")) {
                            msg = response.getString("msg");
                        }
                        if (recode.equals("000000")) {
                            // A success without a "result" key still posts message 1, so the list
                            // is then shown empty.
                            if (response.has("result")) {
                                JsonParser parser = new JsonParser();
                                // "result" is read as a string and parsed again as a JSON array. A
                                // result that is not an array throws into the catch below.
                                JsonElement el = parser.parse(response.getString("result"));
                                JsonArray ja = el.getAsJsonArray();
                                Gson gson = new GsonBuilder().create();
                                Iterator<JsonElement> it = ja.iterator();
                                while (it.hasNext()) {
                                    JsonElement je = it.next();
                                    // Each array element maps to one LpcxBean through Gson, so a
                                    // three-element array gives three rows in the order received.
                                    LpcxBean bean = gson.fromJson(je, LpcxBean.class);
                                    mList.add(bean);
                                }
                            }
                            // The adapter is swapped through handler, which runs on the thread
                            // that created the activity, so the list view is changed on its own
                            // thread.
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        } else {
                            mPullToRefreshAttacher.setRefreshComplete();
                            Toast.makeText(LpcxActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(LpcxActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
                        mPullToRefreshAttacher.setRefreshComplete();
                    }
                } catch (Exception e) {
                    Toast.makeText(LpcxActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
                    mPullToRefreshAttacher.setRefreshComplete();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors such as timeouts or HTTP failures end the refresh the same way
                // as bad responses do.
                Toast.makeText(LpcxActivity.this, "网络请求失败！", Toast.LENGTH_SHORT).show();
                mPullToRefreshAttacher.setRefreshComplete();
            }
        });
        // Adds the request to queue; its outcome arrives in one of the two listeners above.
        queue.add(jsonObjectRequest);
    }

    /**
     * Built when the activity is constructed, so handleMessage runs on that thread's looper; only
     * message 1 has any effect.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A new adapter is built on each success rather than updating the old one, so
                    // the list shows exactly the rows of the latest response.
                    mAdapter = new LpcxAdapter(LpcxActivity.this, mList);
                    mListView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    mPullToRefreshAttacher.setRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };

}
