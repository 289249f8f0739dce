/*
 * Base for input forms: onCreate loads the form layout and keeps its container and submit button.
 * Subclasses append inputs with field() and read them with required(), which shows a toast naming
 * any empty field.
 */
package com.quanovik.gjj;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.hxyd.zsgjj.R;

/**
 * 表单页：子类用 field() 加输入框，btn_submit 提交
 */
public class FormActivity extends ScreenActivity {
	protected LinearLayout form;
	protected Button submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setScreen(R.layout.activity_form);
		form = (LinearLayout) findViewById(R.id.form);
		submit = (Button) findViewById(R.id.btn_submit);
	}

	/** 加一个输入框，提示文字即其名称 */
	protected EditText field(String hint, int inputType) {
		// form is assigned in onCreate, so field() works only after super.onCreate() has run.
		EditText edit = new EditText(this);
		edit.setHint(hint);
		edit.setInputType(inputType);
		form.addView(edit);
		return edit;
	}

	/** 输入的内容；为空时提示"请输入…"并返回 null */
	protected String required(EditText edit) {
		// The text is trimmed, so input of only spaces counts as empty.
		String text = edit.getText().toString().trim();
		if (text.length() == 0) {
			Toast.makeText(this, "请输入" + edit.getHint(), Toast.LENGTH_SHORT).show();
			return null;
		}
		return text;
	}
}
