/*
 * Covers screens whose content comes from the server's banner and list answers: the rotating
 * banner of both home activities, the loan and branch banners, branch and estate searches, nearby
 * branches, refused requests and the booking notes. Several tests change FundServer.data before
 * starting a screen and clean the app's internal cache after changing it. slide advances the main
 * looper five seconds at a time so delayed banner work runs. field reads private fields such as
 * count, isRun and imgList through reflection to observe banner state.
 */
package com.quanovik.gjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hxyd.zsgjj.R;
import com.quanovik.gjj.bean.dk.LpcxBean;
import com.quanovik.gjj.bean.wdcx.AreaBean;
import com.quanovik.gjj.bean.wdcx.YyyresultBean;
import com.quanovik.gjj.ui.dk.DkActivity;
import com.quanovik.gjj.ui.dk.LpcxActivity;
import com.quanovik.gjj.ui.dk.LpcxcontentActivity;
import com.quanovik.gjj.ui.wdcx.AreaActivity;
import com.quanovik.gjj.ui.wdcx.ContentActivity;
import com.quanovik.gjj.ui.wdcx.WdcxActivity;
import com.quanovik.gjj.ui.wdcx.YYYActivity;
import com.quanovik.gjj.ui.wkf.ZxyyActivity;
import com.quanovik.gjj.ui.wkf.ZysxActivity;
import com.quanovik.gjj.utils.DataCleanManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import server.FundServer;

@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest extends FundServerTest {

	private static void slide() {
		// idleFor advances the main looper's clock by five seconds and runs whatever was posted to
		// fire within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	private static void assertOpensPage(Activity from, String page) {
		// imageView1 is the banner image. Its tap must open ImgwebActivity at exactly the expected
		// URL.
		from.findViewById(R.id.imageView1).performClick();
		ImgwebActivity web = (ImgwebActivity) next(from, ImgwebActivity.class);
		assertEquals(page, shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/** A row's tap while a pull-to-refresh waits for its answer opens the row that is shown. */
	private static Activity tapDuringRefresh(Activity from, ListView list, int row, Class<? extends Activity> screen) {
		// The tap follows the pull with no wait in between, so it lands while the refresh is
		// pending. The started screen must still belong to the row shown.
		pull(list);
		shadowOf(list).performItemClick(row);
		return next(from, screen);
	}

	@Test
	public void homeBannerShowsADotPerImageSlidesAndOpensItsPageAndStopsWithTheScreen() throws Exception {
		for (Class<? extends Activity> home : List.of(MainActivity.class, MainActivity1.class)) {
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(home).setup();
			Activity main = screen.get();
			LinearLayout dots = (LinearLayout) main.findViewById(R.id.layout_dots);
			// Three dots stand for the three banner images the answer holds.
			await(() -> dots.getChildCount() == 3);
			assertEquals(View.VISIBLE, main.findViewById(R.id.viewImage).getVisibility());
			slide();
			// After one slide, focus moves from dot 0 to dot 1.
			assertEquals(R.drawable.dot_focused, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
			assertEquals(R.drawable.dot_normal, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
			String host = home == MainActivity.class ? "app.fund-portal.example" : "www.housingfund-app.example";
			assertOpensPage(main, "http://" + host + "/YBMAP/page1000_1.html");
			screen.destroy();
			// count is read after destroy. A further five-second slide must leave it unchanged,
			// which shows the slide timer stopped with the screen.
			int slides = (Integer) field(main, "count");
			slide();
			assertEquals(slides, (int) (Integer) field(main, "count"));
		}
	}

	@Test
	public void homeShowsTheLocalImageWhenTheBannerIsRefusedFailsHasNoImagesOrNoInterval() throws Exception {
		// Four ways to lose the banner: the key removed, a value the server fails on, an empty
		// image array, and no intervaltime.
		List<Consumer<JsonObject>> cases = List.of(data -> data.getAsJsonObject("banner").remove("1000"),
				data -> data.getAsJsonObject("banner").addProperty("1000", "?"), // the server fails (404)
				data -> data.getAsJsonObject("banner").add("1000", new JsonArray()),
				data -> data.remove("intervaltime"));
		for (Consumer<JsonObject> change : cases) {
			for (Class<? extends Activity> home : List.of(MainActivity.class, MainActivity1.class)) {
				// Data is reloaded on every pass, so each case and home activity starts fresh with
				// exactly one change.
				FundServer.data = FundServer.load();
				change.accept(FundServer.data);
				DataCleanManager.cleanInternalCache(RuntimeEnvironment.getApplication());
				Activity main = start(home, null);
				// The screens are checked only after the private isRun flag turns false.
				await(() -> !(Boolean) field(main, "isRun"));
				slide();
				assertEquals(View.VISIBLE, main.findViewById(R.id.viewLocal).getVisibility());
				assertEquals(View.INVISIBLE, main.findViewById(R.id.viewImage).getVisibility());
			}
		}
	}

	@Test
	public void loanAndBranchBannersAnimateAndOpenTheirPageWithOrWithoutAnInterval() throws Exception {
		// Pass 0 uses the data's intervaltime. Pass 1 runs after it has been removed, and both
		// banners must still animate and open their pages.
		for (int i = 0; i < 2; i++) {
			DkActivity dk = start(DkActivity.class, null);
			WdcxActivity wdcx = start(WdcxActivity.class, null);
			// Both screens must hold banner images before the slide, or there is nothing to
			// animate.
			await(() -> !((List<?>) field(dk, "imgList")).isEmpty() && !((List<?>) field(wdcx, "imgList")).isEmpty());
			slide();
			assertNotNull(dk.imageView1.getAnimation());
			assertNotNull(wdcx.imageView1.getAnimation());
			assertOpensPage(dk, "http://gjj-app.example/YBMAP/page1101_0.html");
			assertOpensPage(wdcx, "http://api.housing.example/YBMAP/page1100_0.html");
			FundServer.data.remove("intervaltime");
			DataCleanManager.cleanInternalCache(RuntimeEnvironment.getApplication());
		}
	}

	@Test
	public void branchSearchListsTheAreasAndRefreshesOnPull() throws Exception {
		// Without banner 1100, WdcxActivity has no advert, so the image tap below starts nothing.
		FundServer.data.getAsJsonObject("banner").remove("1100");
		WdcxActivity wdcx = start(WdcxActivity.class, null);
		wdcx.imageView1.performClick();// no advert: opens nothing
		assertEquals(null, shadowOf(wdcx).getNextStartedActivity());
		ListView list = (ListView) wdcx.findViewById(R.id.lv_wdcx);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		Adapter first = list.getAdapter();
		// The areaName 东区 comes from row 1 as shown. The adapter swap is awaited only afterwards,
		// and the new list keeps 东区 at row 1.
		assertEquals("东区", tapDuringRefresh(wdcx, list, 1, AreaActivity.class).getIntent().getStringExtra("areaName"));
		await(() -> list.getAdapter() != first);
		assertEquals("东区", ((AreaBean) list.getAdapter().getItem(1)).getAreaName());
	}

	@Test
	public void nearbyBranchesComeNearestFirstWithTheirDistance() throws Exception {
		// Branches come back ordered by distance from this position. The nearest, 小榄营业部, shows
		// 0.67公里 in its second row.
		YYYActivity yyy = start(YYYActivity.class, new Intent().putExtra("positionX", "113.2503").putExtra("positionY", "22.6602"));
		ListView list = (ListView) yyy.findViewById(R.id.lv_yyy_wdcx);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		YyyresultBean nearest = (YyyresultBean) list.getAdapter().getItem(0);
		assertEquals("小榄营业部", nearest.getList().get(0).getInfo());
		assertEquals("0.67公里", nearest.getList().get(1).getInfo());
		assertEquals("中心营业部", ((YyyresultBean) list.getAdapter().getItem(1)).getList().get(0).getInfo());
		assertEquals("小榄营业部", tapDuringRefresh(yyy, list, 0, ContentActivity.class).getIntent().getStringExtra("title"));
	}

	@Test
	public void estatesAreFoundByKeywordAndByArea() throws Exception {
		// Each triple gives selectType, selectValue and the single estate expected: type 1 takes a
		// keyword, type 3 an area value.
		String[][] searches = { { "1", "紫荆", "紫荆苑" }, { "3", "03", "榄山新城" } };
		for (String[] s : searches) {
			LpcxActivity lpcx = start(LpcxActivity.class, new Intent().putExtra("areaName", "楼盘查询")
					.putExtra("selectType", s[0]).putExtra("selectValue", s[1]));
			ListView list = (ListView) lpcx.findViewById(R.id.lv_lpcx);
			await(() -> list.getAdapter() != null);
			assertEquals(1, list.getAdapter().getCount());
			assertEquals(s[2], ((LpcxBean) list.getAdapter().getItem(0)).getList().get(0).getInfo());
			assertEquals(s[2], tapDuringRefresh(lpcx, list, 0, LpcxcontentActivity.class).getIntent().getStringExtra("title"));
		}
	}

	@Test
	public void refusedRequestsShowTheServersMessage() throws Exception {
		// With no positionX extra, the server refuses and its message is toasted.
		start(YYYActivity.class, new Intent());
		await(() -> "缺少参数：positionX".equals(ShadowToast.getTextOfLatestToast()));
		// selectType 9 is refused as malformed.
		start(LpcxActivity.class, new Intent().putExtra("areaName", "楼盘查询").putExtra("selectType", "9").putExtra("selectValue", "x"));
		await(() -> "参数格式错误：selectType".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void bookingListsTheBusinessesAndItsNotesOpenWithTheirText() throws Exception {
		ZxyyActivity zxyy = start(ZxyyActivity.class, null);
		ListView list = (ListView) zxyy.findViewById(R.id.lv_zxyy_list);
		await(() -> list.getAdapter() != null);
		// Four fixed titles. Row 3, 注意事项, opens the notes screen.
		String[] titles = { "提取预约", "贷款预约", "我的预约", "注意事项" };
		assertEquals(titles.length, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
		}
		shadowOf(list).performItemClick(3);
		ZysxActivity zysx = (ZysxActivity) next(zxyy, ZysxActivity.class);
		TextView text = (TextView) zysx.findViewById(R.id.messages);
		await(() -> text.getText().length() > 0);
		// The notes text must equal the templates string exactly.
		assertEquals(FundServer.data.get("templates").getAsString(), text.getText().toString());
	}

	/**
	 * Reads a field declared on the object's own class only, not an inherited one. Reflection
	 * failures become an AssertionError, so a renamed field fails the test.
	 */
	private static Object field(Object o, String name) {
		try {
			java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
