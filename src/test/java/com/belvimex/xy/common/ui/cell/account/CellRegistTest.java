/*
 * Runs CellRegist's SMS login against StubServer under Robolectric. Each test enters MOBILE,
 * presses send, reads back the code the stub issued, submits, and then checks the toast and the
 * login state. One test uses the real code and also expects a stored access token; the other uses
 * a code certain to differ and expects a refusal with no login.
 */
package com.belvimex.xy.common.ui.cell.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.patient.JobTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Log in by SMS code on the login screen. */
public class CellRegistTest extends JobTest {

	@Test
	public void logsInWithTheCodeFromTheOutbox() throws Exception {
		CellRegist screen = Robolectric.buildActivity(CellRegist.class).setup().get();
		((EditText) screen.findViewById(R.id.mobile)).setText(MOBILE);
		screen.findViewById(R.id.sendding_vericode).performClick();
		// The code is read back from the stub, so the test never needs a real SMS. The wait also
		// makes sure the send request has been handled before the code is used.
		waitUntil(() -> StubServer.lastCode(MOBILE) != null);

		((EditText) screen.findViewById(R.id.identifying_code)).setText(StubServer.lastCode(MOBILE));
		screen.findViewById(R.id.submit_button).performClick();
		// The toast is the only sign the asynchronous login has finished, so the assertions wait
		// for it.
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AccountManager.getInstance().isLoggedIn());
		assertNotNull(AccountManager.getInstance().getUserToken().getAccess_token());
	}

	@Test
	public void aWrongCodeIsRefused() throws Exception {
		CellRegist screen = Robolectric.buildActivity(CellRegist.class).setup().get();
		((EditText) screen.findViewById(R.id.mobile)).setText(MOBILE);
		screen.findViewById(R.id.sendding_vericode).performClick();
		waitUntil(() -> StubServer.lastCode(MOBILE) != null);

		// Whichever of 000000 and 111111 the issued code is not, so this submission is always
		// wrong.
		String wrong = StubServer.lastCode(MOBILE).equals("000000") ? "111111" : "000000";
		((EditText) screen.findViewById(R.id.identifying_code)).setText(wrong);
		screen.findViewById(R.id.submit_button).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertFalse(AccountManager.getInstance().isLoggedIn());
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
	}
}
