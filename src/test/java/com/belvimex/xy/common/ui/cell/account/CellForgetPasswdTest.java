/*
 * Drives CellForgetPasswd under Robolectric against StubServer in two modes, chosen by the "type"
 * intent extra: 0 resets the password while signed out, and 1 changes it for the signed-in
 * account. The helpers build the screen, request a fresh SMS code and read it back from the stub,
 * and fill in code and password before pressing submit. Results are checked through toasts, the
 * login state and the password value the stub stores for the user row.
 */
package com.belvimex.xy.common.ui.cell.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.patient.JobTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Forgotten password (reset by SMS, then signed in with it) and change password. */
public class CellForgetPasswdTest extends JobTest {

	private static CellForgetPasswd screen(int type) {
		return Robolectric.buildActivity(CellForgetPasswd.class, new Intent().putExtra("type", type)).setup().get();
	}

	/**
	 * Returns the code the stub issued for this click. Comparing it with the code from before the
	 * click shows a new code was sent, not one left over from an earlier step.
	 */
	private static String newCode(CellForgetPasswd screen) throws Exception {
		String before = StubServer.lastCode(MOBILE);
		screen.findViewById(R.id.sending_vericode).performClick();
		waitUntil(() -> !screen.findViewById(R.id.sending_vericode).isEnabled()); // the countdown runs once the app has the answer
		assertTrue(!StubServer.lastCode(MOBILE).equals(before));
		return StubServer.lastCode(MOBILE);
	}

	private static void submit(CellForgetPasswd screen, String code, String password) {
		((EditText) screen.findViewById(R.id.identifying_code)).setText(code);
		((EditText) screen.findViewById(R.id.password_et_id)).setText(password);
		// Cleared before each submit, so getTextOfLatestToast stays null until this submission's
		// toast appears, and the waits below key on that.
		ShadowToast.reset();
		screen.findViewById(R.id.submit_button).performClick();
	}

	@Test
	public void forgottenPasswordIsResetAndSignsIn() throws Exception {
		login();
		AccountManager.getInstance().logout();
		CellForgetPasswd screen = screen(0);
		((EditText) screen.findViewById(R.id.mobile)).setText(MOBILE);
		submit(screen, newCode(screen), "secret88");
		// In reset mode a successful submit also signs the user in; this toast is the signal that
		// both have happened.
		waitUntil(() -> ShadowToast.showedToast("登录成功"));
		assertTrue(AccountManager.getInstance().isLoggedIn());
		// The stub keeps the password as submitted, so the new value reads back verbatim from the
		// users table.
		assertEquals("secret88", StubServer.rows("users", "mobile", MOBILE).get(0).path("password").asText());
	}

	@Test
	public void wrongCodeShortPasswordAndEmptyFieldsAreRefused() throws Exception {
		login();
		AccountManager.getInstance().logout();
		CellForgetPasswd screen = screen(0);
		((EditText) screen.findViewById(R.id.mobile)).setText(MOBILE);
		String code = newCode(screen);
		// An empty password is refused without waiting, so the toast is checked at once.
		submit(screen, code, "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// Picks a code that is certain to differ from the one sent.
		submit(screen, code.equals("111111") ? "222222" : "111111", "secret88");
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		submit(screen, code, "123");
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("密码至少6位", ShadowToast.getTextOfLatestToast());
		assertFalse(AccountManager.getInstance().isLoggedIn());

		// A second screen with a number the stub has no user for, so asking for a code is refused.
		CellForgetPasswd stranger = screen(0);
		((EditText) stranger.findViewById(R.id.mobile)).setText("13911112222");
		stranger.findViewById(R.id.sending_vericode).performClick();
		// ShadowToast was not reset here, so the latest toast still reads the previous message;
		// the wait also requires the text to change.
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals("密码至少6位"));
		assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signedInUserChangesPassword() throws Exception {
		login();
		CellForgetPasswd screen = screen(1);
		EditText mobile = screen.findViewById(R.id.mobile);
		// In type 1 the screen fills the mobile field itself and does so asynchronously, so the
		// test waits for the account's number to appear.
		waitUntil(() -> MOBILE.equals(mobile.getText().toString()));
		assertFalse(mobile.isEnabled()); // the account's own number
		submit(screen, newCode(screen), "newpass1");
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
		// A successful change closes the screen.
		assertTrue(screen.isFinishing());
		assertEquals("newpass1", StubServer.rows("users", "mobile", MOBILE).get(0).path("password").asText());
	}
}
