/*
 * Loan trial calculation form built on FormActivity. onCreate sets the title from the titleId
 * extra and then calls build(), which subclasses override to lay out their own inputs and submit
 * handler. On submit, numbers() checks each field for presence and numeric form. calculate() then
 * sends the values as name/value pairs with the public fields for code 5409. It parses the
 * returned result array with Gson and opens DkedjgActivity with it.
 */
package com.quanovik.gjj.ui.dk;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hxyd.zsgjj.R;
import com.quanovik.gjj.FormActivity;
import com.quanovik.gjj.GjjApplication;
import com.quanovik.gjj.bean.gjj.ZhmxcxBean;
import com.quanovik.gjj.utils.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** 贷款试算：贷款金额、年限、还款方式，还款计划由 DkedjgActivity 显示 */
public class DkssActivity extends FormActivity {
	/**
	 * Allows digits and a decimal point, so the soft keyboard offers numeric input; signed values
	 * are not enabled.
	 */
	protected static final int NUMBER = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setTitle(getIntent().getIntExtra("titleId", R.string.dk_dkss));
		// Runs after super.onCreate, so form and submit already exist.
		build();
	}

	/** 加输入项及提交 */
	protected void build() {
		final EditText[] edits = { field("贷款金额（万元）", NUMBER), field("贷款年限", NUMBER) };
		final Spinner method = new Spinner(this);
		method.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				new String[] { "等额本息", "等额本金" }));
		form.addView(method);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] values = numbers(edits);
				if (values != null) {
					// The repayment method is sent as the spinner position plus one: the first
					// choice gives "1" and the second gives "2".
					calculate(HTTP_DKSS, "dkje", values[0], "dknx", values[1], "hkfs",
							String.valueOf(method.getSelectedItemPosition() + 1));
				}
			}
		});
	}

	/** 各输入框的数字；有空或非数字时提示并返回 null */
	protected String[] numbers(EditText... edits) {
		String[] values = new String[edits.length];
		for (int i = 0; i < edits.length; i++) {
			// Stops at the first empty field, so only one toast appears.
			if ((values[i] = required(edits[i])) == null) {
				return null;
			}
			try {
				// Parsed only to validate; the trimmed text is what gets sent, so "12.5" passes
				// while "12a" is rejected.
				Double.parseDouble(values[i]);
			} catch (NumberFormatException e) {
				Toast.makeText(this, "请输入正确的" + edits[i].getHint(), Toast.LENGTH_SHORT).show();
				return null;
			}
		}
		return values;
	}

	/** 请求计算，结果交 DkedjgActivity 显示 */
	protected void calculate(String url, String... params) {
		// params alternate name and value, as the callers in build() pass them.
		ApiRequest.get(this, queue, url + GjjApplication.getInstance().getPublicField("5409"), new ApiRequest.Success() {
			@Override
			public void onSuccess(JSONObject response) throws JSONException {
				ArrayList<ZhmxcxBean> result = new Gson().fromJson(response.getJSONArray("result").toString(),
						new TypeToken<ArrayList<ZhmxcxBean>>() {
						}.getType());
				Intent intent = new Intent(DkssActivity.this, DkedjgActivity.class);
				// The parsed list travels to the next screen as a Serializable ArrayList extra.
				intent.putExtra("result", result);
				startActivity(intent);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
		}, params);
	}
}
