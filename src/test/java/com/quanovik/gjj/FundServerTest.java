package com.quanovik.gjj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.ui.more.LoginActivity;
import com.quanovik.gjj.ui.more.UserBindActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import server.FundServer;

/** Tests of screens that talk to the fund's server stand-in, which they start on 127.0.0.1:80. */
public abstract class FundServerTest {
	@BeforeClass
	public static void startServer() throws Exception {
		// Port 80 is below 1024, which some systems allow only with raised rights.
		FundServer.start(80);
	}

	/** Each test starts from the data files as they are. */
	@Before
	public void reloadData() throws Exception {
		// Reloading undoes changes earlier tests made to the data, such as registrations and
		// version edits.
		FundServer.data = FundServer.load();
	}

	/** Types the values into the form's fields in order and submits. */
	protected static void submit(Activity form, String... values) {
		// Values fill the first values.length children, which must be EditTexts in form order; the
		// rest keep their text.
		LinearLayout fields = (LinearLayout) form.findViewById(R.id.form);
		for (int i = 0; i < values.length; i++) {
			((EditText) fields.getChildAt(i)).setText(values[i]);
		}
		form.findViewById(R.id.btn_submit).performClick();
	}

	/** Signs the data's user in through the login screen, and binds the fund account (with the web-hall password when withPassword). */
	protected static void signIn(boolean bind, boolean withPassword) throws InterruptedException {
		Activity login = start(LoginActivity.class, null);
		submit(login, "442000199001011234", "123456");
		await(login::isFinishing);
		if (bind) {
			Activity form = start(UserBindActivity.class, null);
			// Order: account, name, certificate number, web-hall password; an empty password binds
			// without one.
			submit(form, "1000123456", "张三", "442000199001011234", withPassword ? "888888" : "");
			await(form::isFinishing);
		}
	}

	/** Runs the main looper until done holds (the server's answers arrive on it). */
	protected static void await(BooleanSupplier done) throws InterruptedException {
		// Gives up after 1000 rounds of idle plus 5 ms, at least 5 s, then fails with "timed out".
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() runs create, start and resume, so the screen is shown.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The next screen the activity started, built and shown. */
	protected static Activity next(Activity from, Class<? extends Activity> expected) {
		// getNextStartedActivity consumes the intent; if nothing was started it is null and this
		// throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
		return start(expected, intent);
	}

	/** A pull-to-refresh gesture: down at the top, a long drag down, up. */
	protected static void pull(View list) {
		long t = SystemClock.uptimeMillis();
		// ys and actions pair by index, with events 50 ms apart at x = 100, dragging from y 10 to
		// 2000.
		float[] ys = { 10, 60, 900, 2000 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
		}
	}
}
