/*
 * Loan limit form that replaces the parent's inputs with account balance, monthly income and loan
 * term. It validates them as numbers and sends them as zhye, ysr and dknx to the limit endpoint
 * through the inherited calculate().
 */
package com.quanovik.gjj.ui.dk;

import android.view.View;
import android.widget.EditText;

/** 贷款额度计算：账户余额、月收入、贷款年限，额度由 DkedjgActivity 显示 */
public class DkedActivity extends DkssActivity {
	@Override
	protected void build() {
		final EditText[] edits = { field("公积金账户余额（元）", NUMBER), field("月收入（元）", NUMBER),
				field("贷款年限", NUMBER) };
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] values = numbers(edits);
				if (values != null) {
					calculate(HTTP_DKEDCX, "zhye", values[0], "ysr", values[1], "dknx", values[2]);
				}
			}
		});
	}
}
