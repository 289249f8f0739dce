/*
 * Checks, under Robolectric, that each of the six home buttons starts its matching screen, and
 * that each screen builds from the started intent without finishing itself. The buttons and
 * screens arrays are paired by index. After each screen is destroyed, the loop waits until the
 * count of live Volley NetworkDispatcher threads drops back to what it was before that screen, so
 * threads do not pile up across passes.
 */
package com.quanovik.gjj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.NetworkDispatcher;
import com.hxyd.zsgjj.R;
import com.quanovik.gjj.ui.dk.DkActivity;
import com.quanovik.gjj.ui.gjj.GjjActivity;
import com.quanovik.gjj.ui.more.MoreActivity;
import com.quanovik.gjj.ui.tq.TqActivity;
import com.quanovik.gjj.ui.wdcx.WdcxActivity;
import com.quanovik.gjj.ui.wkf.WkfActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void eachHomeButtonOpensItsScreen() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] buttons = { R.id.btn_main_gjj, R.id.btn_main_wdcx, R.id.btn_main_dk,
				R.id.btn_main_wkf, R.id.btn_main_tq, R.id.btn_main_more };
		Class<?>[] screens = { GjjActivity.class, WdcxActivity.class, DkActivity.class,
				WkfActivity.class, TqActivity.class, MoreActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent its own click started.
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			// Taken before the screen is built, so the wait below compares against the threads
			// that already existed.
			long before = dispatchers();
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
			assertEquals(false, screen.get().isFinishing());
			screen.destroy();// the screen's request threads end with it
			FundServerTest.await(() -> dispatchers() <= before);
		}
	}

	/**
	 * Counts live NetworkDispatcher threads across the whole JVM, not only those of one screen.
	 */
	private static long dispatchers() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
	}
}
