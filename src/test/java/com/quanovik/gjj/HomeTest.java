/*
 * Exercises the home screens and app-wide services against the local fund server. It covers
 * shaking the device, the version check, the back key, the second home layout's buttons and
 * flings, push-token binding and push messages, and the added-functions list. Device input comes
 * from Robolectric shadows: an accelerometer, a location fix, network state and broadcasts.
 * Settings are changed through their own screens with choose. Time-dependent code is driven by
 * advancing the main looper's clock with idle.
 */
package com.quanovik.gjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.baidu.android.pushservice.PushConstants;
import com.hxyd.zsgjj.R;
import com.quanovik.gjj.adapter.FuncAddAdapter;
import com.quanovik.gjj.ui.dk.DkActivity;
import com.quanovik.gjj.ui.gjj.GjjActivity;
import com.quanovik.gjj.ui.gjj.ZhyecxActivity;
import com.quanovik.gjj.ui.more.LoginActivity;
import com.quanovik.gjj.ui.more.MessagesetActivity;
import com.quanovik.gjj.ui.more.MoreActivity;
import com.quanovik.gjj.ui.more.ShakeActivity;
import com.quanovik.gjj.ui.more.VersionActivity;
import com.quanovik.gjj.ui.tq.TqActivity;
import com.quanovik.gjj.ui.wdcx.WdcxActivity;
import com.quanovik.gjj.ui.wdcx.YYYActivity;
import com.quanovik.gjj.ui.wkf.DxxActivity;
import com.quanovik.gjj.ui.wkf.ZxyyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.FundServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends FundServerTest {
	private final GjjApplication app = GjjApplication.getInstance();

	private static void idle(int millis) {
		// idleFor advances the looper's clock, so messages posted with delays of up to millis also
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void choose(Class<? extends BaseActivity> screen, int choice) {
		// Starts a settings screen and clicks one of its choices. Later assertions show the choice
		// outlives that screen.
		start(screen, new Intent()).findViewById(choice).performClick();
	}

	/** A location fix at 113.25, 22.66 from Android's location service. */
	private void locate() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(113.25);
		fix.setLatitude(22.66);
		// The fix is delivered to registered listeners; the short idle lets the work they post
		// run.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		idle(10);
	}

	@Test
	public void shakeOpensTheChosenQueryAndTheIndicatorFollowsTheChoice() throws Exception {
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// A single reading of 30 on x, with gravity on z, must be enough to count as a shake.
		Runnable shake = () -> shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { 30, 0, 9.8f }).build());

		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();// a fresh install
		MainActivity main = home.get();
		// With no shake setting stored, the fund-account indicator shows. A shake then opens the
		// balance query with bussinesstype 10 after one second.
		assertEquals(View.VISIBLE, main.shock_gjj.getVisibility());
		shake.run();
		idle(1000);
		Intent balance = shadowOf(main).getNextStartedActivity();
		assertEquals(ZhyecxActivity.class.getName(), balance.getComponent().getClassName());
		assertEquals("10", balance.getStringExtra("bussinesstype"));

		choose(ShakeActivity.class, R.id.choice2);
		// Pausing and resuming makes the home screen pick up the new choice.
		home.pause().resume();
		assertEquals(View.VISIBLE, main.shock_wdcx.getVisibility());
		assertEquals(View.INVISIBLE, main.shock_gjj.getVisibility());
		shake.run();
		idle(1000);
		// Without a location fix, the nearby-service-point shake starts nothing.
		assertNull(shadowOf(main).getNextStartedActivity());
		locate();
		shake.run();
		idle(1000);
		Intent nearby = shadowOf(main).getNextStartedActivity();
		assertEquals(YYYActivity.class.getName(), nearby.getComponent().getClassName());
		// Longitude goes in positionX and latitude in positionY, both as strings.
		assertEquals("113.25", nearby.getStringExtra("positionX"));
		assertEquals("22.66", nearby.getStringExtra("positionY"));
	}

	@Test
	public void versionCheckOffersANewerVersionAndAForcedOneCannotBePutOff() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		// Starting the home screen runs the silent check, so the first thing it shows is the offer
		// for version 1.1.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 1.1", shadowOf(offer).getTitle().toString());
		assertEquals("以后再说", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		// The positive button opens the download URL with ACTION_VIEW.
		assertEquals("http://www.gjj-service.example/YBMAP/zsgjj.apk", shadowOf(main).getNextStartedActivity().getDataString());

		// Editing the server data in place changes the next reply; reloadData restores it before
		// the next test.
		FundServer.data.getAsJsonObject("version").addProperty("updateforce", "1");
		VersionActivity version = start(VersionActivity.class, new Intent().putExtra("title", "版本更新"));
		version.findViewById(R.id.btn_submit).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != offer);
		// A forced update hides the put-off button.
		assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

		// A server version code of 1 is not above the installed one, so the explicit check shows
		// its toast instead.
		FundServer.data.getAsJsonObject("version").addProperty("versionCode", 1);
		version.findViewById(R.id.btn_submit).performClick();
		await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void backTwiceWithinTwoSecondsEndsTheAppOnceShowsTheHint() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Waiting 2.1 s, past the two-second window, makes the next press count as a first press
		// again.
		Thread.sleep(2100);
		ShadowToast.reset();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		SecurityManager saved = System.getSecurityManager();
		// Everything is allowed except exit, which throws with its status. The test can then see
		// exit(0) without the JVM stopping, and the old manager is restored in finally.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			throw new AssertionError("the app did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(saved);
		}
		assertTrue(main.isFinishing());
	}

	@Test
	public void secondHomeScreenButtonsFlingsAndMessageCentre() throws Exception {
		choose(ShakeActivity.class, R.id.choice2);// 查附近网点: the home screen follows the position
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		MainActivity1 main = start(MainActivity1.class, null);
		locate();
		// views[i] must start screens[i]. getNextStartedActivity consumes each intent, so every
		// click is checked on its own. While signed out, both the login view and the message
		// centre lead to LoginActivity, and the settings button opens the nearby search chosen
		// above.
		int[] views = { R.id.btn_main_gjj, R.id.btn_main_tq, R.id.btn_main_dk, R.id.btn_main_wdcx,
				R.id.dlview, R.id.btn_main_xxzx, R.id.moreview, R.id.btn_main_sz };
		Class<?>[] screens = { GjjActivity.class, TqActivity.class, DkActivity.class, WdcxActivity.class,
				LoginActivity.class, LoginActivity.class, MoreActivity.class, YYYActivity.class };
		Intent started = null;
		for (int i = 0; i < views.length; i++) {
			main.findViewById(views[i]).performClick();
			started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
		}
		assertEquals("113.25", started.getStringExtra("positionX"));
		assertEquals("22.66", started.getStringExtra("positionY"));
		signIn(false, false);
		// Once signed in, the message centre opens DxxActivity instead.
		main.findViewById(R.id.btn_main_xxzx).performClick();
		next(main, DxxActivity.class);

		MotionEvent right = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 300, 100, 0);
		MotionEvent left = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 100, 0);
		MotionEvent low = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 300, 0);
		// A leftward fling (x from 300 to 100, velocity -1000) opens MoreActivity and finishes
		// this screen. A downward fling (y from 100 to 300) on a new screen opens ZxyyActivity.
		assertTrue(main.onGestureListener.onFling(right, left, -1000, 0));
		next(main, MoreActivity.class);
		assertTrue(main.isFinishing());
		MainActivity1 other = start(MainActivity1.class, null);
		assertTrue(other.onGestureListener.onFling(left, low, 0, 1000));
		next(other, ZxyyActivity.class);
	}

	@Test
	public void pushBindingSetsTheDeviceTokenAndMessagesShowUnlessTurnedOff() throws Exception {
		// The app starts GetPushTokenService on its own at start-up.
		assertEquals(GetPushTokenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = net.getActiveNetworkInfo();
		shadowOf(net).setActiveNetworkInfo(null);// offline: the service would ask again in 5 s
		Robolectric.buildService(GetPushTokenService.class).create().destroy();
		shadowOf(net).setActiveNetworkInfo(online);
		idle(6000);
		assertFalse(app.getPublicField("1").matches(".*devtoken=\\d+"));// not asked once the service is gone
		// Created while online, the service obtains a token that appears as devtoken in public
		// field 1.
		Robolectric.buildService(GetPushTokenService.class).create();
		await(() -> app.getPublicField("1").matches(".*devtoken=\\d+"));

		Intent push = new Intent(PushConstants.ACTION_MESSAGE).setPackage(app.getPackageName())
				.putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, "您的预约已确认");
		// The push receiver opens a translucent TransparentActivity that shows the message in a
		// dialog.
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		Intent shownIntent = shadowOf(app).getNextStartedActivity();
		TransparentActivity shown = start(TransparentActivity.class, shownIntent);
		assertTrue(shown.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowIsTranslucent }).getBoolean(0, false));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的预约已确认", shadowOf(dialog).getMessage().toString());
		// The negative button leads to LoginActivity and closes the transparent screen.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		next(shown, LoginActivity.class);
		assertTrue(shown.isFinishing());

		// Choice 2 in the message settings stops messages from opening anything; choice 1 turns
		// them back on.
		choose(MessagesetActivity.class, R.id.choice2);
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		choose(MessagesetActivity.class, R.id.choice1);
		app.sendBroadcast(push);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(TransparentActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void addedFunctionsMoveInAndOutOfTheAddedListAndAreKept() {
		FuncAddActivity funcs = start(FuncAddActivity.class, null);
		ListView added = (ListView) funcs.findViewById(R.id.lv_add_funcs);
		// Seven functions are added by default. Clicking the first available function adds it.
		assertEquals(7, added.getAdapter().getCount());
		shadowOf((ListView) funcs.findViewById(R.id.lv_funcs)).performItemClick(0);
		assertEquals(8, added.getAdapter().getCount());
		// A new screen still shows the addition checked and counted, so it was stored. A second
		// click removes it again.
		FuncAddActivity again = start(FuncAddActivity.class, null);
		ListView list = (ListView) again.findViewById(R.id.lv_funcs);
		assertTrue(((FuncAddAdapter.ViewHolder) list.getChildAt(0).getTag()).cb.isChecked());
		assertEquals(8, ((ListView) again.findViewById(R.id.lv_add_funcs)).getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		assertEquals(7, ((ListView) again.findViewById(R.id.lv_add_funcs)).getAdapter().getCount());
	}
}
