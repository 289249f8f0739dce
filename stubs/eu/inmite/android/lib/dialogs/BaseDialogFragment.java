// Stand-in for the inmite dialog library (not served anywhere reachable): just what this app calls.
package eu.inmite.android.lib.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BaseDialogFragment extends DialogFragment {

	protected abstract Builder build(Builder builder);

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Builder b = build(new Builder());
		Dialog d = new Dialog(getActivity());
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout l = new LinearLayout(getActivity());
		l.setOrientation(LinearLayout.VERTICAL);
		if (b.title != null) {
			TextView t = new TextView(getActivity());
			t.setText(b.title);
			l.addView(t);
		}
		if (b.view != null)
			l.addView(b.view);
		add(l, b.posText, b.pos);
		add(l, b.negText, b.neg);
		d.setContentView(l);
		return d;
	}

	private void add(LinearLayout l, CharSequence text, View.OnClickListener listener) {
		if (text == null)
			return;
		Button b = new Button(getActivity());
		b.setText(text);
		b.setOnClickListener(listener);
		l.addView(b);
	}

	public static class Builder {
		CharSequence title, posText, negText;
		View view;
		View.OnClickListener pos, neg;

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setView(View view) {
			this.view = view;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
			posText = text;
			pos = listener;
			return this;
		}

		public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
			negText = text;
			neg = listener;
			return this;
		}
	}
}
