/*
 * Robolectric tests drive the customer-service screens, clicking menu rows and buttons and
 * checking the screens they open, the toasts and dialogs they show, and the rows their lists
 * render. A list's rows are compared as one string: the text of every TextView in the row, joined
 * by spaces (built by texts and row). Lists are read only after await sees their adapter set, or
 * their count reach the expected value. The chat test logs an agent into the XMPP server on its
 * own connection and records every message it receives. It answers each question in the question's
 * thread, then checks that the conversation survives destroying and reopening the screen.
 */
package com.quanovik.gjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.ui.gjj.YwzxActivity;
import com.quanovik.gjj.ui.more.LoginActivity;
import com.quanovik.gjj.ui.wkf.DxxActivity;
import com.quanovik.gjj.ui.wkf.WdyyActivity;
import com.quanovik.gjj.ui.wkf.WkfActivity;
import com.quanovik.gjj.ui.wkf.YywdActivity;
import com.quanovik.gjj.ui.wkf.ZxyyActivity;
import com.quanovik.gjj.ui.wkf.ZxzxActivity;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** 微客服: menu, booking, my bookings, messages, and the chat on the served XMPP server (Vysper's TLS fails on Conscrypt). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WkfTest extends FundServerTest {
	/**
	 * Depth-first walk. A TextView (Buttons and EditTexts included) gives its text plus a space. A
	 * ViewGroup gives its children's results concatenated, and any other view gives an empty
	 * string, since the loop condition fails at once. A row holding TextViews "A" and "B" yields
	 * "A B ".
	 */
	private static String texts(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + " ";
		}
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	/**
	 * Asks the adapter to build row i with no view to recycle, so the text reflects the adapter's
	 * current data rather than a view on screen, then trims the trailing space that texts leaves.
	 */
	private static String row(ListView list, int i) {
		return texts(list.getAdapter().getView(i, null, list)).trim();
	}

	/**
	 * The view is looked up once, so the list must already be in the layout; only its adapter is
	 * awaited before callers read or click rows.
	 */
	private static ListView loaded(android.app.Activity screen, int id) throws InterruptedException {
		ListView list = (ListView) screen.findViewById(id);
		await(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void menuOpensEachServiceAndSendsSignedOutUsersToLogin() throws Exception {
		WkfActivity wkf = start(WkfActivity.class, null);
		ListView menu = (ListView) wkf.findViewById(R.id.lv_list);
		// Before signing in, items 0 and 2 each lead to the login screen. Item 3 opens the
		// business board, which needs no sign-in and is expected to list two entries.
		shadowOf(menu).performItemClick(0);
		next(wkf, LoginActivity.class);
		shadowOf(menu).performItemClick(2);
		next(wkf, LoginActivity.class);
		shadowOf(menu).performItemClick(3);
		ListView board = (ListView) next(wkf, YwzxActivity.class).findViewById(R.id.formclient_listview);
		await(() -> board.getAdapter() != null && board.getAdapter().getCount() == 2);
		// After signing in, the same item 2 now opens the message screen, and item 1 opens the
		// booking screen.
		signIn(false, false);
		shadowOf(menu).performItemClick(2);
		next(wkf, DxxActivity.class);
		shadowOf(menu).performItemClick(1);
		next(wkf, ZxyyActivity.class);
	}

	@Test
	public void bookingTakesAPlaceAndAFullSlotIsRefused() throws Exception {
		signIn(false, false);
		ZxyyActivity zxyy = start(ZxyyActivity.class, null);
		// Clicking the first booking service only records the started intent in the shadow; each
		// pass below starts a fresh booking form from that same intent.
		shadowOf(loaded(zxyy, R.id.lv_zxyy_list)).performItemClick(0);
		Intent intent = shadowOf(zxyy).getNextStartedActivity();
		// Two passes on one slot. In the first, the label reads 余1, the booking succeeds and the
		// form finishes. In the second, the same label reads 余0, so the count reflects the first
		// pass's booking; the submit is refused with the full-slot toast and the form stays open.
		for (int i = 0; i < 2; i++) {
			YywdActivity yywd = start(YywdActivity.class, intent);
			// The form's fields are found by position, child 0 the branch spinner and child 2 the
			// time-slot spinner, so reordering the form's children breaks these lookups.
			Spinner slots = (Spinner) ((ViewGroup) yywd.findViewById(R.id.form)).getChildAt(2);
			await(() -> slots.getCount() == 3);
			assertEquals("中心营业部", ((Spinner) ((ViewGroup) yywd.findViewById(R.id.form)).getChildAt(0)).getSelectedItem());
			assertEquals("10:30-12:00（余" + (1 - i) + "）", slots.getItemAtPosition(1));
			slots.setSelection(1);
			yywd.findViewById(R.id.btn_submit).performClick();
			String toast = i == 0 ? "预约成功" : "该时段已约满，请选择其他时段";
			await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(i == 0, yywd.isFinishing());
		}
	}

	@Test
	public void myBookingsShowOnlyTheSignedInUsersBookings() throws Exception {
		signIn(true, false);
		ZxyyActivity zxyy = start(ZxyyActivity.class, null);
		ListView menu = loaded(zxyy, R.id.lv_zxyy_list);
		// The second-to-last menu item opens my bookings, counted from the end of the loaded menu.
		shadowOf(menu).performItemClick(menu.getAdapter().getCount() - 2);
		ListView list = loaded(next(zxyy, WdyyActivity.class), R.id.lv_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("预约业务 贷款预约 网点 中心营业部 日期 2024-05-06 时段 14:00-17:00", row(list, 0));
	}

	@Test
	public void openingAMessageShowsItAndMarksItRead() throws Exception {
		signIn(false, false);
		DxxActivity dxx = start(DxxActivity.class, null);
		ListView list = loaded(dxx, R.id.lv_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("提取到账通知 2024-05-10 未读", row(list, 0));
		// The click shows the unread message's body in an alert dialog. The row is then rebuilt
		// until it reads 已读, as the read mark may land after the click returns.
		shadowOf(list).performItemClick(0);
		assertEquals("您申请的住房公积金提取5000.00元已转入您的银行账户。",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		await(() -> row(list, 0).endsWith("已读"));
	}

	/** Sends the question from the chat screen; the agent answers it in its thread. */
	private static void ask(ZxzxActivity chat, String question, XMPPConnection agent, List<Message> received, String answer)
			throws Exception {
		// The count is taken before sending, so the wait below is for exactly one new message,
		// which is then at index n.
		int n = received.size();
		((EditText) chat.findViewById(R.id.formclient_text)).setText(question);
		chat.findViewById(R.id.formclient_btsend).performClick();
		await(() -> received.size() == n + 1);
		assertEquals(question, received.get(n).getBody());
		assertTrue(received.get(n).getFrom().startsWith("zhangsan@"));
		Message reply = new Message(received.get(n).getFrom(), Message.Type.chat);
		reply.setThread(received.get(n).getThread());
		reply.setBody(answer);
		agent.sendPacket(reply);
	}

	@Test
	public void chatReachesTheAgentAndIsKeptForReopening() throws Exception {
		ChatServer.start();// here, not before the class: its TLS needs the JDK's provider, not Conscrypt
		// A separate client on the chat host at port 5222, the standard XMPP client port, plays
		// the agent.
		XMPPConnection agent = new XMPPConnection(new ConnectionConfiguration(Constant.IP_ZXZX, 5222));
		agent.connect();
		// Polls at most 600 times, 50 ms apart, about 30 seconds in all, until the server offers a
		// non-anonymous SASL mechanism; only then does login run.
		for (int i = 0; i < 600 && !agent.getSASLAuthentication().hasNonAnonymousAuthentication(); i++) {
			Thread.sleep(50);// the first TLS handshake in the JVM can take seconds
		}
		agent.login("admin", "admin");
		// Copy-on-write because the packet listener adds from Smack's thread while the test thread
		// reads the list.
		List<Message> received = new CopyOnWriteArrayList<Message>();
		agent.addPacketListener(p -> received.add((Message) p), new PacketTypeFilter(Message.class));
		signIn(false, false);
		ActivityController<ZxzxActivity> screen = Robolectric.buildActivity(ZxzxActivity.class).setup();
		ZxzxActivity chat = screen.get();
		// Sending with an empty text box is refused with the prompt toast.
		chat.findViewById(R.id.formclient_btsend).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		ask(chat, "怎样提取公积金？", agent, received, "请带身份证到营业部办理。");
		ListView list = (ListView) chat.findViewById(R.id.formclient_listview);
		await(() -> list.getAdapter().getCount() == 2);
		// The first screen is taken through its whole teardown before a new one starts, so the two
		// rows checked next cannot come from the destroyed activity's views.
		screen.pause().stop().destroy();
		ZxzxActivity reopened = start(ZxzxActivity.class, null);
		ListView kept = (ListView) reopened.findViewById(R.id.formclient_listview);
		assertEquals(2, kept.getAdapter().getCount());
		assertTrue(row(kept, 0).endsWith("zhangsan 怎样提取公积金？"));
		assertTrue(row(kept, 1).endsWith("admin 请带身份证到营业部办理。"));
		ask(reopened, "周末能办理吗？", agent, received, "工作日均可办理。");// after a reopen: shown and kept once
		// At least four rows are awaited first. The sleep and the looper drain then let any late
		// extra row arrive before the exact count of four is asserted.
		await(() -> kept.getAdapter().getCount() >= 4);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, kept.getAdapter().getCount());
		agent.disconnect();
	}
}
