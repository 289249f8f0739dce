/*
 * Drives sign-in, registration, account binding and the side menu against the local fund server.
 * Forms are filled with submit, and asynchronous replies are waited for with await. Tests check
 * what the user sees, such as toasts, dialogs and menu rows. They also check what GjjApplication
 * keeps, such as encrypted user values and the bind and password flags.
 */
package com.quanovik.gjj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hxyd.zsgjj.R;
import com.quanovik.gjj.ui.dk.DkActivity;
import com.quanovik.gjj.ui.gjj.ZhmxcxActivity;
import com.quanovik.gjj.ui.gjj.ZhyecxActivity;
import com.quanovik.gjj.ui.more.ChangePwdActivity;
import com.quanovik.gjj.ui.more.LoginActivity;
import com.quanovik.gjj.ui.more.MoreActivity;
import com.quanovik.gjj.ui.more.RegisterActivity;
import com.quanovik.gjj.ui.more.UserBindActivity;
import com.quanovik.gjj.ui.more.UserDialogFragment;
import com.quanovik.gjj.ui.wkf.WdyyActivity;
import com.quanovik.gjj.ui.wkf.ZxyyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends FundServerTest {
	private final GjjApplication app = GjjApplication.getInstance();

	/**
	 * Replies arrive on the main looper, so the toast is polled for instead of read once.
	 */
	private static void awaitToast(String text) throws InterruptedException {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The side menu's rows, after opening it from the home screen's action bar. */
	private static ListView openMenu(MainActivity main) {
		// The menu opens from the action bar item with id 1. Idling the looper lets that finish
		// before the list is fetched.
		main.showMenu(false);
		shadowOf(main).clickMenuItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		ListView rows = (ListView) main.findViewById(android.R.id.list);
		// A measured 480 by 2000 layout gives the list real bounds before its rows are read or
		// clicked.
		rows.measure(0, 0);
		rows.layout(0, 0, 480, 2000);
		return rows;
	}

	private static String row(ListView rows, int i) {
		View v = rows.getAdapter().getView(i, null, rows);
		// Row 1 is the user header, whose text sits in a different view when signed out. Every
		// other row shows its text in tv_func.
		TextView text = (TextView) (i == 1 ? v.findViewById(GjjApplication.getInstance().hasNoUserId()
				? R.id.tv_middle_no_login : R.id.tv_middle) : v.findViewById(R.id.tv_func));
		return text.getText().toString();
	}

	@Test
	public void loginStoresTheUserEncryptedAndRefusesEmptyOrWrongInput() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		// Empty input is rejected before any request is sent, so this toast can be read at once.
		submit(login);
		assertEquals("请输入证件号码", ShadowToast.getTextOfLatestToast());
		// A wrong password gets the server's error toast and leaves no user stored.
		submit(login, "442000199001011234", "654321");
		awaitToast("证件号码或密码错误");
		assertTrue(app.hasNoUserId());
		submit(login, "442000199001011234", "123456");
		await(login::isFinishing);
		assertFalse(app.hasNoUserId());
		assertEquals("zhangsan", app.aes.decrypt(app.getUserName()));
		// The stored value is ciphertext: it must decrypt to the name without containing it.
		assertFalse(app.getUserName().contains("zhangsan"));
		assertTrue(app.getPublicField("5403").contains("userid=442000199001011234"));
	}

	@Test
	public void aNewUserRegistersFromLoginAndChangesRegistrationAndPassword() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		login.findViewById(R.id.btn_other).performClick();
		RegisterActivity register = (RegisterActivity) next(login, RegisterActivity.class);
		// The fifth field is the email field and must use the email input type.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
				((EditText) ((LinearLayout) register.findViewById(R.id.form)).getChildAt(4)).getInputType());
		submit(register, "442000198505055678", "abc123", "lisi", "13900000002", "lisi@mail.example");
		await(register::isFinishing);
		submit(login, "442000198505055678", "abc123");
		await(login::isFinishing);

		MainActivity main = start(MainActivity.class, null);
		// zcxxxg opens the registration screen in edit mode, filled with the user's id number and
		// name. Its four fields leave out the password.
		main.switchForwardActivity("zcxxxg");
		RegisterActivity modify = (RegisterActivity) next(main, RegisterActivity.class);
		LinearLayout fields = (LinearLayout) modify.findViewById(R.id.form);
		assertEquals("442000198505055678", ((EditText) fields.getChildAt(0)).getText().toString());
		assertEquals("lisi", ((EditText) fields.getChildAt(1)).getText().toString());
		submit(modify, "442000198505055678", "lisi", "13700000003", "lisi@mail.example");
		await(modify::isFinishing);
		// The new mobile number is stored encrypted in the user preferences.
		assertEquals("13700000003", app.aes.decrypt(app.getUserPreferences().getString(Constant.user_mobile, "")));

		main.switchForwardActivity("dlmmxg");
		ChangePwdActivity pwd = (ChangePwdActivity) next(main, ChangePwdActivity.class);
		submit(pwd, "wrong", "xyz789");
		awaitToast("原密码错误");
		submit(pwd, "abc123", "xyz789");
		await(pwd::isFinishing);
		// Signing out and back in with the new password shows the change reached the server.
		app.clearUser();
		LoginActivity again = start(LoginActivity.class, null);
		submit(again, "442000198505055678", "xyz789");
		await(again::isFinishing);
	}

	@Test
	public void bindingOpensTheBalanceGatesAndDetailsOnlyWithTheWebHallPassword() throws Exception {
		signIn(false, false);
		DkActivity dk = start(DkActivity.class, null);
		ListView menu = (ListView) dk.findViewById(R.id.lv_dk_list);
		// Row 1, the balance query, sends an unbound user to the binding form.
		shadowOf(menu).performItemClick(1);
		UserBindActivity bind = (UserBindActivity) next(dk, UserBindActivity.class);
		// A name that does not match the account is refused.
		submit(bind, "1000123456", "王五", "442000199001011234", "");
		awaitToast("公积金账户信息不符");
		submit(bind, "1000123456", "张三", "442000199001011234", "");
		await(bind::isFinishing);
		// Binding without the web-hall password sets both flags to 0.
		assertEquals("0", app.getBindFlg());
		assertEquals("0", app.getHavePwdFlg());
		shadowOf(menu).performItemClick(1);
		next(dk, ZhyecxActivity.class);
		// Row 2, the details query, needs that password: nothing starts, and a dialog names the
		// password.
		shadowOf(menu).performItemClick(2);
		assertEquals(null, shadowOf(dk).getNextStartedActivity());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("网厅登录密码"));
		ZxyyActivity zxyy = start(ZxyyActivity.class, null);
		ListView bookings = (ListView) zxyy.findViewById(R.id.lv_zxyy_list);
		await(() -> bookings.getAdapter() != null);
		// The second-to-last booking row opens WdyyActivity.
		shadowOf(bookings).performItemClick(bookings.getAdapter().getCount() - 2);
		next(zxyy, WdyyActivity.class);

		// Binding again with the password turns row 2 of the same screen into the details query,
		// so DkActivity reads the flags at click time.
		signIn(true, true);
		assertEquals("1", app.getHavePwdFlg());
		shadowOf(menu).performItemClick(2);
		next(dk, ZhmxcxActivity.class);
	}

	@Test
	public void sideMenuFollowsSignInAndUnbindsAndLogsOutAfterConfirming() throws Exception {
		MainActivity main = start(MainActivity.class, null);
		ListView rows = openMenu(main);
		// Signed out, the menu has five rows and row 1 offers registration.
		assertEquals(5, rows.getAdapter().getCount());
		assertEquals("注册/登录", row(rows, 1));
		shadowOf(rows).performItemClick(3);
		next(main, LoginActivity.class);
		// switchForwardActivity maps "set" to MoreActivity and an empty key to no screen.
		main.switchForwardActivity("set");
		next(main, MoreActivity.class);
		main.switchForwardActivity("");
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		signIn(true, false);
		rows = openMenu(main);
		assertEquals("442000199001011234", row(rows, 1));
		assertEquals("取消绑定", row(rows, 4));
		// Row 4 unbinds only after the confirm dialog. The bind flag then becomes 1, and the
		// rebuilt list reads 账户绑定.
		shadowOf(rows).performItemClick(4);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> "1".equals(app.getBindFlg()));
		await(() -> "账户绑定".equals(row((ListView) main.findViewById(android.R.id.list), 4)));

		rows = openMenu(main);
		// Row 6 logs out. The negative button keeps the user; the positive one clears it, and the
		// header returns to 注册/登录.
		shadowOf(rows).performItemClick(6);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(app.hasNoUserId());
		shadowOf(rows).performItemClick(6);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(app::hasNoUserId);
		await(() -> "注册/登录".equals(row((ListView) main.findViewById(android.R.id.list), 1)));
	}

	@Test
	public void userDialogShowsTheNameAndLogsOut() throws Exception {
		signIn(false, false);
		MoreActivity more = start(MoreActivity.class, null);
		UserDialogFragment.show(more);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's content is a vertical layout with the user name first, then the logout
		// control.
		LinearLayout content = (LinearLayout) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("zhangsan", ((TextView) content.getChildAt(0)).getText().toString());
		content.getChildAt(1).performClick();
		await(app::hasNoUserId);
	}
}
