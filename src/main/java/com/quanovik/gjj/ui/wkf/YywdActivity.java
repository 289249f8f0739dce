/*
 * Books an appointment through three dependent dropdowns: service point, then date, then time
 * slot. Choosing an item in one Spinner triggers load for the next step, and that request carries
 * the choices made so far. The JSON items returned are kept in lists at the same index as their
 * Spinner, so a selected position maps straight back to an item's id. book sends all three ids,
 * but first sends a signed-out user to the login screen.
 */
package com.quanovik.gjj.ui.wkf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.FormActivity;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.ui.more.LoginActivity;
import com.quanovik.gjj.utils.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 在线预约：依次选择网点、日期、时段，然后预约 */
public class YywdActivity extends FormActivity {
	/**
	 * Indexed by step. In load, the endpoint for step 0, 1 or 2 is joined with public field 30301,
	 * 30302 or 30303.
	 */
	private static final String[] URLS = { HTTP_ZXYY_YYWD, HTTP_ZXYY_YYRQ, HTTP_ZXYY_YYSJ };
	private final Spinner[] choices = new Spinner[3];
	/**
	 * lists[step] holds the items behind choices[step], in the same order as the names shown, so a
	 * Spinner position indexes it directly.
	 */
	private final JSONArray[] lists = new JSONArray[3];
	/**
	 * Taken from the starting intent and sent with every request this screen makes.
	 */
	private String appobusiid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
		appobusiid = getIntent().getStringExtra("appobusiid");
		for (int i = 0; i < choices.length; i++) {
			final int step = i;
			choices[i] = new Spinner(this);
			choices[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Choosing a service point loads dates, and choosing a date loads slots;
					// choosing a slot loads nothing. A Spinner given a new adapter reports its
					// first item as selected, so filling one step also loads the next.
					if (step < 2) {
						load(step + 1);
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			form.addView(choices[i]);
		}
		submit.setText("预约");
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				book();
			}
		});
		load(0);
	}

	/** 第step项所选的编号：网点、日期、时段 */
	private String chosen(int step) {
		return lists[step].optJSONObject(choices[step].getSelectedItemPosition()).optString("id");
	}

	/** 取第step项的可选项，参数为前几项所选 */
	private void load(final int step) {
		// chosen is only called for earlier steps, whose lists are already filled. copyOf then
		// trims the pairs: step 0 sends only appobusiid, step 1 adds wdid, and step 2 sends all 6
		// entries.
		String[] params = { "appobusiid", appobusiid, "wdid", step > 0 ? chosen(0) : "", "yyrq", step > 1 ? chosen(1) : "" };
		ApiRequest.get(this, queue, URLS[step] + GjjApplication.getInstance().getPublicField("3030" + (step + 1)),
				new ApiRequest.Success() {
					@Override
					public void onSuccess(JSONObject response) throws JSONException {
						lists[step] = response.getJSONArray("result");
						List<String> names = new ArrayList<String>();
						for (int i = 0; i < lists[step].length(); i++) {
							names.add(lists[step].getJSONObject(i).getString("name"));
						}
						choices[step].setAdapter(new ArrayAdapter<String>(YywdActivity.this,
								android.R.layout.simple_spinner_item, names));
					}
				}, Arrays.copyOf(params, 2 + 2 * step));
	}

	private void book() {
		if (GjjApplication.getInstance().hasNoUserId()) {// 未登录
			startActivity(new Intent(this, LoginActivity.class));
			overridePendingTransition(R.anim.bottom_to_top, 0);
			return;
		}
		// Checking only the last Spinner is enough, because a slot list exists only after a
		// service point and a date were chosen.
		if (choices[2].getSelectedItem() == null) {
			Toast.makeText(this, "请选择预约时段", Toast.LENGTH_SHORT).show();
			return;
		}
		// Uses public field 30304 and sends all three chosen ids. On success the server's msg is
		// shown and the screen closes.
		ApiRequest.get(this, queue, HTTP_ZXYY_YYQD + GjjApplication.getInstance().getPublicField("30304"),
				new ApiRequest.Success() {
					@Override
					public void onSuccess(JSONObject response) throws JSONException {
						Toast.makeText(YywdActivity.this, response.getString("msg"), Toast.LENGTH_SHORT).show();
						finish();
					}
				}, "appobusiid", appobusiid, "wdid", chosen(0), "yyrq", chosen(1), "sjdid", chosen(2));
	}
}
