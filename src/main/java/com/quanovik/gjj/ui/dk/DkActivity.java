/*
 * Builds the loan menu screen: a fixed six-row list where the tapped row's position picks the next
 * activity, plus a banner image fetched from a JSON endpoint. onCreate fills mList from getData
 * before attaching GjjlistAdapter, so the adapter and the click handler index the same entries by
 * position. onCreate then calls httpRequest, whose response listener fills imgList, intervaltime
 * and looptype and sends message 2 to handler. The handler posts runnable after the configured
 * delay, and runnable animates and loads the banner when exactly one image came back. Rows that
 * show account data first require a logged-in, bound user, and the detail row also needs a
 * password flag.
 */
package com.quanovik.gjj.ui.dk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectTenMinRequest;
import com.quanovik.gjj.BaseActivity;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.ImgwebActivity;
import com.quanovik.gjj.bean.main.MainDetailBean;
import com.quanovik.gjj.ui.gjj.YwzxActivity;
import com.quanovik.gjj.ui.gjj.ZhmxcxActivity;
import com.quanovik.gjj.ui.gjj.ZhyecxActivity;
import com.quanovik.gjj.ui.more.LoginActivity;
import com.quanovik.gjj.ui.more.UserBindActivity;
import com.quanovik.gjj.ui.wdcx.WdcxActivity;
import com.quanovik.gjj.utils.ConnectionChecker;
import com.quanovik.gjj.utils.DataCleanManager;
import com.quanovik.gjj.utils.Log;
import com.quanovik.gjj.utils.Utils;
import com.hxyd.zsgjj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * DkActivity.java
 * <p/>
 * 贷款操作界面
 *
 */
public class DkActivity extends BaseActivity {

    public static final String TAG = "DkActivity";

    private ListView lv_dk_list;

    /**
     * Menu rows built by getData; each map holds an "icon" drawable id and a "title" string id,
     * both stored as Integer, and the click switch depends on the row order.
     */
    private List<Map<String, Object>> mList;

    private DisplayImageOptions options;

    /**
     * Kept in a field so the response listener can clear this request's cached entry by its cache
     * key when recode is not the success value.
     */
    private JsonObjectTenMinRequest request;

    /**
     * Banner entries from the last response; null until httpRequest runs with a connection, and
     * replaced by a new empty list each time a request is sent.
     */
    private List<MainDetailBean> imgList;

    public ImageView imageView1;

    /**
     * Delay between banner steps in seconds, as text from the response's result object; null when
     * the response has no such field.
     */
    String intervaltime;

    String looptype;

    public SharedPreferences spn_set;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dk);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.dk);

        lv_dk_list = (ListView) findViewById(R.id.lv_dk_list);
        // Only the row position decides the target, so the cases must match the order getData
        // builds; titles are passed on as the Integer string resource id, except on the detail
        // row, which sends the resolved text.
        lv_dk_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Logs the title's resource id number, because the map holds an Integer rather
                // than the text.
                Log.i(TAG, mList.get(position).get("title").toString());
                switch (position) {
                    case 0:// 业务咨询
                    {
                        Intent intent = new Intent(DkActivity.this, YwzxActivity.class);
                        intent.putExtra("titleId", (Integer) mList.get(position).get("title"));
                        // The same bussinesstype value "30" goes with the first three rows; rows 3
                        // to 5 send none.
                        intent.putExtra("bussinesstype", "30");
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                    break;
                    case 1:// 贷款余额查询
                        // Without a user id the login screen opens instead, sliding up from the
                        // bottom with no exit animation.
                        if (GjjApplication.getInstance().hasNoUserId()) {// 未登陆、提醒去登录
                            Intent intent_login = new Intent(DkActivity.this, LoginActivity.class);
                            startActivity(intent_login);
                            overridePendingTransition(R.anim.bottom_to_top, 0);
                        } else {// 判断是否绑定
                            // Any bind flag other than "0", including null, sends the user to
                            // binding first; only "0" lets the balance query open.
                            if (!"0".equals(GjjApplication.getInstance().getBindFlg())) {
                                Intent userBindIntent = new Intent(DkActivity.this,
                                        UserBindActivity.class);
                                startActivity(userBindIntent);
                                overridePendingTransition(R.anim.in_from_right,
                                        R.anim.out_to_left);
                            } else {
                                Intent intent_zhyecx = new Intent(DkActivity.this,
                                        ZhyecxActivity.class);
                                intent_zhyecx.putExtra("titleId", (Integer) mList.get(position).get("title"));
                                intent_zhyecx.putExtra("bussinesstype", "30");
                                startActivity(intent_zhyecx);
                                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                            }
                        }
                        break;
                    case 2:// 贷款明细查询
                        if (GjjApplication.getInstance().hasNoUserId()) {// 未登陆、提醒去登录
                            Intent intent_login = new Intent(DkActivity.this, LoginActivity.class);
                            startActivity(intent_login);
                            overridePendingTransition(R.anim.bottom_to_top, 0);
                        } else {// 判断是否绑定
                            if (!"0".equals(GjjApplication.getInstance().getBindFlg())) {
                                Intent userBindIntent = new Intent(DkActivity.this,
                                        UserBindActivity.class);
                                startActivity(userBindIntent);
                                overridePendingTransition(R.anim.in_from_right,
                                        R.anim.out_to_left);
                            } else {
                                // 判断有无网厅登录密码
                                if (!"1".equals(GjjApplication.getInstance()
                                        .getHavePwdFlg())) {
                                    // A bound user whose password flag is anything but "1" gets
                                    // the explanatory dialog and stays on this screen.
                                    dialog();
                                } else {
                                    Intent intent_zhmxcx = new Intent(DkActivity.this,
                                            ZhmxcxActivity.class);
                                    // Unlike the other rows, ZhmxcxActivity receives the title as
                                    // text under "title", resolved here from the string resource
                                    // id.
                                    intent_zhmxcx.putExtra("title", getResources().getString((Integer) mList.get(position).get("title")));
                                    intent_zhmxcx.putExtra("bussinesstype", "30");
                                    startActivity(intent_zhmxcx);
                                    overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

                                }
                            }
                        }
                        break;
                    case 3:// 楼盘查询
                    {
                        // The property query row needs no login and passes only the title id.
                        Intent intent_lpcx = new Intent(DkActivity.this, WdcxActivity.class);
                        intent_lpcx.putExtra("titleId", (Integer) mList.get(position)
                                .get("title"));
                        startActivity(intent_lpcx);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                    }
                    break;
                    case 4:// 贷款试算
                        // The two calculator rows also skip the login check and pass only the
                        // title id.
                        Intent intent_dkss = new Intent(DkActivity.this, DkssActivity.class);
                        intent_dkss.putExtra("titleId", (Integer) mList.get(position).get("title"));

                        startActivity(intent_dkss);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        break;
                    case 5:// 贷款额度计算
                        Intent intent_dked = new Intent(DkActivity.this, DkedActivity.class);
                        intent_dked.putExtra("titleId", (Integer) mList.get(position).get("title"));

                        startActivity(intent_dked);
                        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                        break;
                }
            }
        });
        // mList must be set before the adapter is attached because getCount reads its size; the
        // click listener above reads it only later, on a tap.
        mList = getData();
        lv_dk_list.setAdapter(new GjjlistAdapter());

        // Banner display: an empty URI or a failed load shows main_title, and the image is
        // stretched to the view, cached in memory and on disc, and decoded as RGB_565.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.main_title)
                .showImageOnFail(R.drawable.main_title)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 图片尚未加载时不跳转
                if (imgList == null || imgList.isEmpty()) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(DkActivity.this, ImgwebActivity.class);
                // The entry is picked with count modulo the list size, so with count 0 and three
                // entries the first entry's contentlink opens; the modulo keeps any count inside
                // the list.
                intent.putExtra("contentlink", imgList.get(count % imgList.size()).getContentlink());
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        // The request URL appends the application's public field value for key "5451" and a fixed
        // animatecode of 1101 to the endpoint path.
        httpRequest("http://gjj-app.example/YBMAP/appapi41101.json" + GjjApplication.getInstance().getPublicField("5451") + "&animatecode=1101");
    }

    // 贷款数据初始化
    private List<Map<String, Object>> getData() {
        // Six rows in a fixed order; their indexes 0 to 5 are the positions the click switch in
        // onCreate tests, so inserting or reordering rows shifts every target.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        // 业务咨询
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("icon", R.drawable.ic_gjj_ywzx);
        map.put("title", R.string.gjj_ywzx);
        list.add(map);

        // 贷款余额查询
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("icon", R.drawable.ic_dk_zhyecx);
        map1.put("title", R.string.dk_dkyecx);
        list.add(map1);

        // 贷款明细查询
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("icon", R.drawable.ic_gjj_zhmxcx);
        map2.put("title", R.string.dk_dkmxcx);
        list.add(map2);

        // 楼盘查询
        Map<String, Object> map3 = new HashMap<String, Object>();
        map3.put("icon", R.drawable.ic_dk_lpcx);
        map3.put("title", R.string.dk_lpcx);
        list.add(map3);

        // 贷款试算
        Map<String, Object> map4 = new HashMap<String, Object>();
        map4.put("icon", R.drawable.ic_dk_dkss);
        map4.put("title", R.string.dk_dkss);
        list.add(map4);

        // 贷款额度计算
        Map<String, Object> map6 = new HashMap<String, Object>();
        map6.put("icon", R.drawable.ic_dk_dkedjs);
        map6.put("title", R.string.dk_dkedjs);
        list.add(map6);

        return list;
    }

    /**
     * Adapter over mList; each row shows the map's icon as its background and its title string id
     * as text.
     */
    public class GjjlistAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself, not the map, so code that needs row data reads
            // mList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates item_gjj_list only when no recycled view is given and caches its two child
            // views in a ViewHolder tag; a recycled view reuses that holder and only gets a new
            // icon and text.
            if (convertView == null) {
                convertView = LayoutInflater.from(DkActivity.this).inflate(
                        R.layout.item_gjj_list, parent, false);
                holder = new ViewHolder();
                holder.img = (ImageView) convertView.findViewById(R.id.icon);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.img.setBackgroundResource((Integer) mList.get(position).get("icon"));
            holder.title.setText((Integer) mList.get(position).get("title"));
            return convertView;
        }
    }

    /**
     * Per-row cache of the icon and title views, stored as the row view's tag.
     */
    public class ViewHolder {
        ImageView img;
        TextView title;
    }

    /**
     * Index the banner click uses to pick an entry from imgList; it starts at 0.
     */
    public int count = 0;
    /**
     * Message 2 is sent by the response listener after imgList is filled, so runnable is only
     * scheduled once a response has arrived.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // intervaltime is a whole number of seconds, for example "5" gives a 5000 ms
                    // delay; without one (missing or not a number) there is no delay.
                    handler.postDelayed(runnable, !Utils.isWholeSeconds(intervaltime) ? 0
                            : (Long.valueOf(intervaltime)*1000));
                    break;
            }
            // Returning false lets Handler's own handleMessage run as well for each message.
            return false;
        }
    });


    /**
     * Acts only when the response held exactly one image: it slides imageView1 down from one view
     * height above into place over 1000 ms and loads that image; any other list size leaves the
     * banner unchanged.
     */
    public Runnable runnable = new Runnable() {
        public void run() {
            if (imgList.size() == 1) {
                AnimationSet animationSet1 = new AnimationSet(true);
                TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                        0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                        -1, Animation.RELATIVE_TO_SELF, 0);
                ta.setDuration(1000);
                animationSet1.addAnimation(ta);
                // setFillAfter keeps the view at the animation's end position after the animation
                // finishes.
                animationSet1.setFillAfter(true);
                imageView1.startAnimation(animationSet1);
                imageLoader.displayImage(imgList.get(0).getImgpath(),
                        imageView1, options);
            }
        }
    };

    public void httpRequest(String url) {
        // Without a connection nothing is sent and imgList keeps its previous value, which is null
        // on the first call.
        if (new ConnectionChecker(this).Check()) {
            Log.i(TAG, "image url === " + url);
            // A fresh list for each request, so entries from earlier responses are not mixed in.
            imgList = new ArrayList<MainDetailBean>();
            request = new JsonObjectTenMinRequest(url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Any JSON or decoding exception ends handling of this response at
                            // that point, so message 2 may not be sent.
                            try {
                                // The logged text is rebuilt by taking its ISO-8859-1 bytes and
                                // reading them as UTF-8; this affects only the log line, not the
                                // parsed values.
                                Log.i(TAG, "img response === "
                                        + new String(response.toString().getBytes("ISO-8859-1"), "UTF-8"));

                                // A response without recode is ignored entirely: no images are
                                // stored and no message is sent.
                                if (response.has("recode")) {
                                    String recode = response.getString("recode");
                                    if (response.has("msg")) {
                                        response.getString("msg");
                                    }
                                    // Only recode "000000" is parsed; any other value removes the
                                    // cached entry stored under this request's cache key.
                                    if (recode.equals("000000")) {
                                        if (response.has("result")) {
                                            JSONObject result = response.getJSONObject("result");
                                            if (result.has("intervaltime")) {
                                                intervaltime = result.getString("intervaltime");
                                            }
                                            if (result.has("looptype")) {
                                                looptype = result.getString("looptype");
                                            }
                                        }
                                        if (response.has("detail")) {
                                            JSONArray detail = response.getJSONArray("detail");
                                            // Each detail element becomes one MainDetailBean;
                                            // fields missing from an element stay unset on its
                                            // bean.
                                            for (int i = 0; i < detail.length(); i++) {
                                                JSONObject json = detail.getJSONObject(i);
                                                MainDetailBean bean = new MainDetailBean();
                                                if (json.has("xh")) {
                                                    bean.setXh(json.getString("xh"));
                                                }
                                                if (json.has("imgpath")) {
                                                    bean.setImgpath(json.getString("imgpath"));
                                                }
                                                if (json.has("contentlink")) {
                                                    bean.setContentlink(json.getString("contentlink"));
                                                }
                                                if (json.has("displaydirection")) {
                                                    bean.setDisplaydirection(json.getString("displaydirection"));
                                                }
                                                imgList.add(bean);
                                            }
                                        }
                                        // Sent even when detail is absent or empty; runnable then
                                        // does nothing because imgList.size() is not 1.
                                        handler.sendEmptyMessage(2);

                                    } else {
                                        DataCleanManager.cleanActivityHttpCache(
                                                getApplicationContext(), request.getCacheKey());
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }, new Response.ErrorListener() {
                // Network errors arrive here and change neither imgList nor the banner.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });

            // Adding the request to the queue starts it; the listeners above run when it
            // completes.
            queue.add(request);
        }
    }

    /**
     * 由于注册时未绑定网厅登录密码 dialog提示
     */
    protected void dialog() {
        // The dialog has a single confirm button that only dismisses it, so the user stays on this
        // screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("由于注册时未绑定网厅登录密码，所以不能查看该信息。"
                + "如果想要查看该信息，请解绑再绑定并输入网厅登录密码");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确认",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
