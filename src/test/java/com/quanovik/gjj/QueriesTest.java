/*
 * Checks the fund, withdrawal and loan menus: which taps are gated by login, binding or web-hall
 * password, what the balance and detail screens list, the consultation board, and the two loan
 * calculators. open taps a menu row and returns the started screen. shown flattens every TextView
 * in a list's rows, depth-first, into a |-terminated string, so a whole screen is compared in one
 * assertion. The flags of signIn step through the gates. With both false, row 2 leads to binding.
 * With the first true, balances open but details ask for the hall password. Only with both true do
 * details open.
 */
package com.quanovik.gjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hxyd.zsgjj.R;
import com.quanovik.gjj.adapter.ZhmxcxAdapter;
import com.quanovik.gjj.bean.gjj.ZhmxcxBean;
import com.quanovik.gjj.ui.dk.DkActivity;
import com.quanovik.gjj.ui.dk.DkedActivity;
import com.quanovik.gjj.ui.dk.DkedjgActivity;
import com.quanovik.gjj.ui.dk.DkssActivity;
import com.quanovik.gjj.ui.gjj.GjjActivity;
import com.quanovik.gjj.ui.gjj.YwzxActivity;
import com.quanovik.gjj.ui.gjj.ZhmxcxActivity;
import com.quanovik.gjj.ui.gjj.ZhyecxActivity;
import com.quanovik.gjj.ui.more.LoginActivity;
import com.quanovik.gjj.ui.more.UserBindActivity;
import com.quanovik.gjj.ui.tq.TqActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QueriesTest extends FundServerTest {
	private static void awaitToast(String text) throws InterruptedException {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Clicks a menu's item and builds the screen it opened. */
	private static Activity open(Activity menu, int item, Class<? extends Activity> screen) {
		// DkActivity keeps its menu in lv_dk_list. The other menus use lv_list.
		ListView list = (ListView) menu.findViewById(menu instanceof DkActivity ? R.id.lv_dk_list : R.id.lv_list);
		shadowOf(list).performItemClick(item);
		return next(menu, screen);
	}

	/** The texts of a list's rows, "|"-separated, once the server's answer filled it. */
	private static String shown(Activity screen, int listId) throws InterruptedException {
		ListView list = (ListView) screen.findViewById(listId);
		// Rows are read only once an adapter exists, because the server's answer arrives
		// asynchronously.
		await(() -> list.getAdapter() != null);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			collect(list.getAdapter().getView(i, null, list), sb);
		}
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// Children are visited in layout order, so the text order follows the screen. Views that
		// are neither text nor group add nothing.
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('|');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	@Test
	public void menusGateQueriesOnLoginBindingAndWebHallPassword() throws Exception {
		GjjActivity gjj = start(GjjActivity.class, null);
		// Before any signIn, row 1 leads to LoginActivity, while row 0, the consultation board,
		// opens with bussinesstype 10.
		open(gjj, 1, LoginActivity.class);
		Intent ask = open(gjj, 0, YwzxActivity.class).getIntent();
		assertEquals("10", ask.getStringExtra("bussinesstype"));
		signIn(false, false);
		open(gjj, 2, UserBindActivity.class);
		signIn(true, false);
		assertEquals(R.string.gjj_zhyecx, open(gjj, 1, ZhyecxActivity.class).getIntent().getIntExtra("titleId", 0));
		// Without the hall password, row 2 starts nothing and instead shows an alert that mentions
		// 网厅登录密码.
		shadowOf((ListView) gjj.findViewById(R.id.lv_list)).performItemClick(2);
		assertNull(shadowOf(gjj).getNextStartedActivity());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("网厅登录密码"));
		signIn(true, true);
		// Row 2 of the withdrawal menu opens the same ZhmxcxActivity, titled 提取明细查询 with
		// bussinesstype 20.
		Intent tq = open(start(TqActivity.class, null), 2, ZhmxcxActivity.class).getIntent();
		assertEquals("提取明细查询", tq.getStringExtra("title"));
		assertEquals("20", tq.getStringExtra("bussinesstype"));
	}

	@Test
	public void balancesOfEachTypeComeFromTheBoundAccount() throws Exception {
		signIn(true, false);
		// The same ZhyecxActivity lists different fields depending on which menu opened it: fund,
		// withdrawal or loan.
		assertEquals("公积金账号|1000123456|姓名|张三|账户余额|32100.00元|缴存总额|33600.00元|",
				shown(open(start(GjjActivity.class, null), 1, ZhyecxActivity.class), R.id.lv_list));
		assertEquals("累计提取|1500.00元|提取次数|1|可提取余额|32100.00元|",
				shown(open(start(TqActivity.class, null), 1, ZhyecxActivity.class), R.id.lv_list));
		assertEquals("贷款金额|300000.00元|已还本金|0.00元|贷款余额|300000.00元|",
				shown(open(start(DkActivity.class, null), 1, ZhyecxActivity.class), R.id.lv_list));
	}

	@Test
	public void detailsShowEachRecordAsABlockOrThatThereAreNone() throws Exception {
		signIn(true, true);
		ZhmxcxActivity details = (ZhmxcxActivity) open(start(GjjActivity.class, null), 2, ZhmxcxActivity.class);
		// Three records of three title/value pairs each, in date order.
		assertEquals("日期|2025-12-01|业务类型|开户转入|发生额|30000.00元|日期|2026-04-10|业务类型|汇缴|发生额|1800.00元|"
				+ "日期|2026-05-10|业务类型|汇缴|发生额|1800.00元|", shown(details, R.id.lv_list));
		assertEquals("账户明细查询", details.getSupportActionBar().getTitle());
		ListView list = (ListView) details.findViewById(R.id.lv_list);
		// The adapter is built by hand over blocks of one and two rows, to test reuse of a row
		// view between blocks of unequal size.
		ZhmxcxAdapter blocks = new ZhmxcxAdapter(details, new Gson().fromJson("[{'zhmxcxsub':[{'title':'日期','info':'2026-06-10'}]},"
				+ "{'zhmxcxsub':[{'title':'日期','info':'2026-07-10'},{'title':'业务类型','info':'汇缴'}]}]",
				new TypeToken<List<ZhmxcxBean>>() {
				}.getType()));
		View row = blocks.getView(1, blocks.getView(0, null, list), list);// a row recycled for a block of another size
		StringBuilder sb = new StringBuilder();
		collect(row, sb);
		// Giving the two-row view back for block 0 must drop the surplus row, so block 0
		// contributes exactly one pair after block 1's two.
		collect(blocks.getView(0, row, list), sb);
		assertEquals("日期|2026-07-10|业务类型|汇缴|日期|2026-06-10|", sb.toString());
		open(start(DkActivity.class, null), 2, ZhmxcxActivity.class);
		// The loan account has no records, so a toast replaces the rows.
		awaitToast("暂无明细记录");
	}

	@Test
	public void consultationBoardShowsDateHeadersAndKeepsASentQuestion() throws Exception {
		Activity board = open(start(GjjActivity.class, null), 0, YwzxActivity.class);
		ListView list = (ListView) board.findViewById(R.id.formclient_listview);
		assertTrue(shown(board, R.id.formclient_listview).contains("换了单位，公积金账户要转移吗？"));
		// Four entries at first. Date headers are visible on rows 0 and 2, and row 1 hides its
		// header.
		assertEquals(4, list.getAdapter().getCount());
		int[] headers = { View.VISIBLE, View.GONE, View.VISIBLE };
		for (int i = 0; i < headers.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(headers[i], row.findViewById(R.id.zxly_linearlayout_date).getVisibility());
		}
		// An empty question is refused with a toast, checked at once without any wait.
		board.findViewById(R.id.formclient_btsend).performClick();
		assertEquals("请输入咨询内容", ShadowToast.getTextOfLatestToast());
		((TextView) board.findViewById(R.id.formclient_text)).setText("提取需要什么材料？");
		board.findViewById(R.id.formclient_btsend).performClick();
		await(() -> list.getAdapter().getCount() == 5);
		// A second board built from the same intent loads again, and the sent question must come
		// last.
		Activity again = start(YwzxActivity.class, board.getIntent());
		assertTrue(shown(again, R.id.formclient_listview).endsWith("|提取需要什么材料？|"));
	}

	@Test
	public void loanTrialRefusesBadFieldsAndShowsThePlanOfEitherMethod() throws Exception {
		Activity dkss = open(start(DkActivity.class, null), 4, DkssActivity.class);
		// The empty and unparsable cases toast at once. The 1 to 30 year range error arrives
		// asynchronously, so it is awaited.
		submit(dkss);
		assertEquals("请输入贷款金额（万元）", ShadowToast.getTextOfLatestToast());
		submit(dkss, "10", "abc");
		assertEquals("请输入正确的贷款年限", ShadowToast.getTextOfLatestToast());
		submit(dkss, "10", "40");
		awaitToast("贷款年限须为1至30年的整数");
		submit(dkss, "10", "1");
		await(() -> shadowOf(dkss).peekNextStartedActivity() != null);
		String plan = shown(next(dkss, DkedjgActivity.class), R.id.lv_zhyecx);
		// Amount 10 (万元) means 100000 over 12 months. The equal installment 8428.43 and the total
		// 101141.15 both match a monthly rate of 0.175%.
		assertTrue(plan.contains("还款总额|101141.15元|支付利息|1141.15元|期数|第1期|月还款额|8428.43元|"));
		assertTrue(plan.contains("期数|第3期|"));
		((Spinner) ((ViewGroup) dkss.findViewById(R.id.form)).getChildAt(2)).setSelection(1);
		submit(dkss, "10", "1");
		await(() -> shadowOf(dkss).peekNextStartedActivity() != null);
		// Spinner item 1 changes the plan so that month 1 is 100000 / 12 = 8333.33 principal plus
		// 100000 × 0.175% = 175.00 interest, giving 8508.33.
		assertTrue(shown(next(dkss, DkedjgActivity.class), R.id.lv_zhyecx).contains("第1期|月还款额|8508.33元|"));
	}

	@Test
	public void loanQuotaIsTheLeastOfBalanceIncomeAndCeiling() throws Exception {
		Activity dked = open(start(DkActivity.class, null), 5, DkedActivity.class);
		submit(dked, "20000", "3000", "20");
		await(() -> shadowOf(dked).peekNextStartedActivity() != null);
		// The quota is the least of the three limits: min(300000.00, 280484.95, 600000.00) =
		// 280484.95.
		assertEquals("按账户余额|300000.00元|按还款能力|280484.95元|最高额度|600000.00元|可贷额度|280484.95元|",
				shown(next(dked, DkedjgActivity.class), R.id.lv_zhyecx));
	}
}
