/*
 * Walks the branch-finder and estate screens: area lists, pull refresh, keyword search, the home
 * menu item, nearby branches, estate details with their banks, and a refused request. Rows arrive
 * from the server asynchronously, so list waits until a list's adapter holds an expected count
 * before anything reads it. call and map first check the text a detail row displays, then follow
 * its tap: call goes to the dial dialog and its ACTION_CALL intent, and map goes to MapActivity
 * with its text and image. Each test moves forward with next, taking the screen the previous tap
 * started.
 */
package com.quanovik.gjj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.ui.dk.BankcontentActivity;
import com.quanovik.gjj.ui.dk.LpcxActivity;
import com.quanovik.gjj.ui.dk.LpcxcontentActivity;
import com.quanovik.gjj.ui.wdcx.AreaActivity;
import com.quanovik.gjj.ui.wdcx.ContentActivity;
import com.quanovik.gjj.ui.wdcx.MapActivity;
import com.quanovik.gjj.ui.wdcx.WdcxActivity;
import com.quanovik.gjj.ui.wdcx.YYYActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest extends FundServerTest {

	private static ListView list(Activity a, int id, int count) throws Exception {
		ListView list = (ListView) a.findViewById(id);
		// Waiting for the exact count, not just any adapter, keeps a partly filled list from being
		// read.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	private static String title(Activity a) {
		return a.getActionBar().getTitle().toString();
	}

	private static String shown(ListView list, int row) {
		// Inflates the row anew and reads its info TextView, which holds the number or address the
		// row shows.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.info)).getText().toString();
	}

	/** The row's tel:// (showing the number) opens the call dialog, whose 拨打 dials the number. */
	private static void call(Activity a, ListView list, int row, String number) throws Exception {
		assertEquals(number, shown(list, row));
		// Kept so the wait below spots the new dialog by identity, not merely that some dialog
		// exists.
		Dialog old = ShadowDialog.getLatestDialog();
		shadowOf(list).performItemClick(row);
		await(() -> ShadowDialog.getLatestDialog() != old);
		TextView tv = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_number);
		assertEquals(number, tv.getText().toString());
		((ViewGroup) tv.getParent()).getChildAt(2).performClick();
		// The dial button is the third child of the number's parent. Its click must start
		// ACTION_CALL on tel: plus the same number, for example tel:0760-88300003.
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:" + number, dial.getDataString());
	}

	/** The row's map:// (showing the address) opens the place's map with its address, position and image. */
	private static void map(Activity a, ListView list, int row, String title, String text) throws Exception {
		// The row shows only the first line, the address. The map screen shows the full text,
		// including the coordinates line.
		assertEquals(text.split("\n")[0], shown(list, row));
		shadowOf(list).performItemClick(row);
		Activity map = next(a, MapActivity.class);
		assertEquals(title, title(map));
		assertEquals(text, ((TextView) map.findViewById(R.id.tv_map)).getText().toString());
		ImageView img = (ImageView) map.findViewById(R.id.iv_map);
		// The map image loads asynchronously, so only its arrival is awaited, not its content.
		await(() -> img.getDrawable() != null);
	}

	@Test
	public void areasAndSearchListTheirBranchesAndHomeReturns() throws Exception {
		WdcxActivity wdcx = start(WdcxActivity.class, null);
		// Area 1 of 3 opens an AreaActivity whose branch list has a single entry.
		shadowOf(list(wdcx, R.id.lv_wdcx, 3)).performItemClick(1);
		Activity area = next(wdcx, AreaActivity.class);
		ListView branches = list(area, R.id.lv_list, 1);
		Adapter first = branches.getAdapter();
		pull(branches);
		// A different adapter instance shows the pull replaced the list rather than leaving the
		// old one.
		await(() -> branches.getAdapter() != first);
		shadowOf(branches).performItemClick(0);
		assertEquals("东区营业部", title(next(area, ContentActivity.class)));

		View bar = wdcx.getWindow().getDecorView();
		// The view with id 0 in the decor is clicked before the ActionBarSherlock search text
		// field is filled. The IME search action then opens an AreaActivity with the matches for
		// 升平路.
		bar.findViewById(0).performClick();
		TextView query = (TextView) bar.findViewById(com.actionbarsherlock.R.id.abs__search_src_text);
		query.setText("升平路");
		query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Activity found = next(wdcx, AreaActivity.class);
		shadowOf(list(found, R.id.lv_list, 1)).performItemClick(0);
		assertEquals("小榄营业部", title(next(found, ContentActivity.class)));

		// Menu item 1 goes home by starting MainActivity.
		shadowOf(wdcx).clickMenuItem(1);
		assertEquals(MainActivity.class.getName(), shadowOf(wdcx).getNextStartedActivity().getComponent().getClassName());

		// With titleId set to dk_lpcx, the same WdcxActivity lists three rows, and row 2 opens
		// LpcxActivity instead of an area.
		WdcxActivity lpcx = start(WdcxActivity.class, new Intent().putExtra("titleId", R.string.dk_lpcx));
		shadowOf(list(lpcx, R.id.lv_wdcx, 3)).performItemClick(2);
		next(lpcx, LpcxActivity.class);
	}

	@Test
	public void aBranchDialsItsNumberAndShowsItsMap() throws Exception {
		// The position extras are strings. Row 0 of the three nearby branches opens that branch's
		// content screen.
		YYYActivity yyy = start(YYYActivity.class, new Intent().putExtra("positionX", "113.25").putExtra("positionY", "22.66"));
		shadowOf(list(yyy, R.id.lv_yyy_wdcx, 3)).performItemClick(0);
		Activity content = next(yyy, ContentActivity.class);
		ListView rows = list(content, R.id.lv_list, 3);
		call(content, rows, 2, "0760-88300003");
		// Row 2 carries the phone number and row 1 the address. The map text adds a coordinates
		// line under the address.
		map(content, rows, 1, "小榄营业部", "小榄镇升平路3号\n经度：113.2503　纬度：22.6662");
	}

	@Test
	public void anEstateShowsItsRowsAndBanksAndABankItsRows() throws Exception {
		// selectType 2 with an empty selectValue lists three estates.
		LpcxActivity lpcx = start(LpcxActivity.class, new Intent().putExtra("areaName", "楼盘查询").putExtra("selectType", "2").putExtra("selectValue", ""));
		ListView estates = list(lpcx, R.id.lv_lpcx, 3);
		shadowOf(estates).performItemClick(0);
		Activity estate = next(lpcx, LpcxcontentActivity.class);
		ListView rows = list(estate, R.id.lv_lpcx_content, 3);
		call(estate, rows, 2, "0760-88320001");
		map(estate, rows, 1, "岐江花园", "石岐区岐江路20号\n经度：113.3791　纬度：22.5243");
		// Estate 0 has two banks, so the bank header is visible. Estate 2, checked at the end,
		// leaves it INVISIBLE rather than GONE.
		assertEquals(View.VISIBLE, estate.findViewById(R.id.lv_lpcx_bank_title).getVisibility());
		// Bank row 1 opens its own detail screen, built the same way as an estate's: three rows,
		// with the number in row 2 and the address in row 1.
		shadowOf(list(estate, R.id.lv_lpcx_bank, 2)).performItemClick(1);
		Activity bank = next(estate, BankcontentActivity.class);
		ListView bankRows = list(bank, R.id.lv_lpcx_bank_content, 3);
		call(bank, bankRows, 2, "0760-88310002");
		map(bank, bankRows, 1, "工商银行中山分行", "石岐区民生路5号\n经度：113.3812　纬度：22.5225");

		shadowOf(estates).performItemClick(2);
		assertEquals(View.INVISIBLE, next(lpcx, LpcxcontentActivity.class).findViewById(R.id.lv_lpcx_bank_title).getVisibility());
	}

	@Test
	public void aRefusedBranchListShowsTheServersMessage() throws Exception {
		// selectType 3 without selectValue is refused. The server's message appears as a toast, so
		// only its text is awaited.
		start(AreaActivity.class, new Intent().putExtra("selectType", "3"));
		await(() -> "缺少参数：selectValue".equals(ShadowToast.getTextOfLatestToast()));
	}
}
