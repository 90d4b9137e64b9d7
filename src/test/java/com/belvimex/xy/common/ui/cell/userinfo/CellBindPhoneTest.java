/*
 * Covers binding a phone number in two steps. The bind screen takes the new number and starts the
 * verify screen with it. The verify screen then submits the SMS code the stub server issued for
 * that number. A right code finishes the screen with RESULT_OK, returns the number in the
 * "content" extra and stores it on exactly one user row. A wrong code shows a toast, keeps the
 * screen open and leaves no row. An empty number is refused on the bind screen.
 */
package com.belvimex.xy.common.ui.cell.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belvimex.xy.common.R;
import com.belvimex.xy.patient.JobTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Bind a new phone number by SMS code; the number comes back to the caller. */
public class CellBindPhoneTest extends JobTest {
	private static final String NEW = "13922223333";

	/**
	 * Shared first half of both tests. It logs in, types the number, submits, and builds the
	 * verify screen from the intent the bind screen started. The returned screen therefore has a
	 * code waiting on the server for that phone.
	 */
	private CellBindPhoneVerify codeSentTo(String phone) throws Exception {
		login();
		CellBindPhone screen = Robolectric.buildActivity(CellBindPhone.class, new Intent().putExtra("content", MOBILE)).setup().get();
		assertEquals(MOBILE, ((TextView) screen.findViewById(R.id.bind_phone)).getText().toString());
		((TextView) screen.findViewById(R.id.edit_phone)).setText(phone);
		screen.findViewById(R.id.submit_button).performClick();
		waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent verify = shadowOf(screen).getNextStartedActivity();
		assertEquals(phone, verify.getStringExtra("content"));
		return Robolectric.buildActivity(CellBindPhoneVerify.class, verify).setup().get();
	}

	@Test
	public void newNumberIsBoundWithItsCode() throws Exception {
		CellBindPhoneVerify verify = codeSentTo(NEW);
		((TextView) verify.findViewById(R.id.verify_code)).setText(StubServer.lastCode(NEW));
		verify.findViewById(R.id.submit_button).performClick();
		waitUntil(verify::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
		assertEquals(NEW, shadowOf(verify).getResultIntent().getStringExtra("content"));
		assertEquals(1, StubServer.rows("users", "mobile", NEW).size());
	}

	@Test
	public void wrongCodeAndEmptyNumberAreRefused() throws Exception {
		CellBindPhoneVerify verify = codeSentTo(NEW);
		String code = StubServer.lastCode(NEW);
		((TextView) verify.findViewById(R.id.verify_code)).setText(code.equals("111111") ? "222222" : "111111");
		verify.findViewById(R.id.submit_button).performClick();
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(verify.isFinishing());
		assertTrue(StubServer.rows("users", "mobile", NEW).isEmpty());

		CellBindPhone screen = Robolectric.buildActivity(CellBindPhone.class, new Intent().putExtra("content", MOBILE)).setup().get();
		screen.findViewById(R.id.submit_button).performClick();
		// No wait comes before this check, so the refusal toast for the untouched number field
		// must be shown during the click itself.
		assertEquals("无效的手机号", ShadowToast.getTextOfLatestToast());
	}
}
