/*
 * Exercises the More menu, the suggestion form and the news list. Robolectric clicks drive each
 * screen, and the main looper is idled so queued UI work runs before assertions. The tap helper
 * finds rows by title rather than index, because the More list mixes null separator entries with
 * MorelistBean rows. FundServer.data supplies the expected server-side values, and it also shows
 * what the server recorded after a submission.
 */
package com.quanovik.gjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.bean.more.MorelistBean;
import com.quanovik.gjj.bean.wdcx.ListBean;
import com.quanovik.gjj.ui.more.MoreActivity;
import com.quanovik.gjj.ui.more.SuggestionActivity;
import com.quanovik.gjj.ui.more.WeiboActivity;
import com.quanovik.gjj.ui.xwdt.XwdtActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.FundServer;

@RunWith(RobolectricTestRunner.class)
public class MoreTest extends FundServerTest {

	/** Taps the row titled so; returns its flat position. */
	private static int tap(ListView list, String title) {
		// Null items are separators and are skipped. The returned index still counts them, so
		// callers can pass it straight to getAdapter().getView.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			if (o != null && title.equals(((MorelistBean) o).getTitle())) {
				shadowOf(list).performItemClick(i);
				// Idling runs the click's handler, such as showing the clear-cache dialog, before
				// the caller looks for its result.
				shadowOf(Looper.getMainLooper()).idle();
				return i;
			}
		}
		// An AssertionError naming the missing title fails the test when no row matches.
		throw new AssertionError(title);
	}

	private static String page(String url) throws Exception {
		// Reads the whole body at a URL, so a WebView's last loaded URL can be checked by its
		// content rather than its address.
		return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void moreListsItsSectionsAndCleansTheCacheOnlyWhenConfirmed() throws Exception {
		// A 2048-byte file in the app's cache dir makes the size beside 清除缓存 read 2.0KB (2048 /
		// 1024).
		File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "img");
		try (FileOutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[2048]);
		}
		MoreActivity more = start(MoreActivity.class, null);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) more.findViewById(R.id.lv_more_list);
		String shown = "";
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object o = list.getAdapter().getItem(i);
			// Null entries are written as |, so the expected string also checks where each
			// separator falls.
			shown += o == null ? "|" : ((MorelistBean) o).getTitle();
		}
		assertEquals("|消息设置摇一摇|新浪微博腾讯微博|清除缓存|版本更新", shown);
		String[] sizes = { "2.0KB", "0KB" };
		// Paired by k. The first pass presses the negative button, so 2.0KB and the file remain.
		// The second presses the positive button, after which the size reads 0KB and the file is
		// gone.
		int[] buttons = { AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE };
		for (int k = 0; k < 2; k++) {
			int row = tap(list, "清除缓存");
			ShadowAlertDialog.getLatestAlertDialog().getButton(buttons[k]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The info text is read from a freshly built row, so it reflects the size the adapter
			// now holds.
			TextView info = (TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.info);
			assertEquals(sizes[k], info.getText().toString());
			assertEquals(k == 0, cached.exists());
		}
		// Only the confirmed pass ends with the success toast.
		assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void weiboRowsOpenTheChosenWeibosPageUnderTheRowsTitle() throws Exception {
		MoreActivity more = start(MoreActivity.class, null);
		shadowOf(Looper.getMainLooper()).idle();
		String[][] rows = { { "新浪微博", "sina" }, { "腾讯微博", "tencent" } };
		for (String[] r : rows) {
			tap((ListView) more.findViewById(R.id.lv_more_list), r[0]);
			WeiboActivity weibo = (WeiboActivity) next(more, WeiboActivity.class);
			assertEquals(r[0], weibo.getSupportActionBar().getTitle());
			String url = shadowOf((WebView) weibo.findViewById(R.id.webview)).getLastLoadedUrl();
			// The expected text comes from the weibo section of the data, keyed by sina or
			// tencent, matching each row's title.
			String title = FundServer.data.getAsJsonObject("weibo").getAsJsonObject(r[1]).get("title").getAsString();
			assertTrue(page(url).contains(title));
		}
	}

	@Test
	public void suggestionIsSentOnlyWithText() throws Exception {
		SuggestionActivity suggestion = start(SuggestionActivity.class, new Intent());
		suggestion.submit.performClick();
		assertEquals("请输入意见内容", ShadowToast.getTextOfLatestToast());
		EditText content = (EditText) ((LinearLayout) suggestion.findViewById(R.id.form)).getChildAt(0);
		content.setText("希望增加夜间办理网点");
		suggestion.submit.performClick();
		// Success is detected by the activity finishing, because the answer arrives
		// asynchronously.
		await(() -> suggestion.isFinishing());
		assertEquals("提交成功，感谢您的意见", ShadowToast.getTextOfLatestToast());
		com.google.gson.JsonArray sent = FundServer.data.getAsJsonArray("suggestions");
		// Only the last element is checked, so entries already present in the array do not affect
		// the result.
		assertEquals("希望增加夜间办理网点", sent.get(sent.size() - 1).getAsJsonObject().get("content").getAsString());
	}

	@Test
	public void newsListsTitlesAndDatesAndATapOpensTheItem() throws Exception {
		XwdtActivity xwdt = start(XwdtActivity.class, null);
		ListView list = (ListView) xwdt.findViewById(R.id.lv_list);
		// The list has no adapter until the server's answer arrives.
		await(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// Item 1 is the second of three news entries. Its info holds the date.
		ListBean second = (ListBean) list.getAdapter().getItem(1);
		assertEquals("公积金贷款最高额度提高", second.getTitle());
		assertEquals("2014-05-20", second.getInfo());
		shadowOf(list).performItemClick(1);
		ImgwebActivity web = (ImgwebActivity) next(xwdt, ImgwebActivity.class);
		String url = shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(page(url).contains("双职工家庭贷款最高额度提高至60万元"));
	}
}
