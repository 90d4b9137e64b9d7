/*
 * Exercises the request layer end to end against StubServer through AccountManager and AccountApi.
 * Each asynchronous call writes its result into a one-slot array, and waitUntil polls until that
 * slot is filled. The tests cover a successful repeat after the server expires tokens, a refresh
 * the server refuses surfacing as code 1103 to both caller and listeners, a keyed error for a
 * wrong SMS code, and a stopped server reported as a network error.
 */
package com.belvimex.xy.common.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.account.bean.PwUser;
import com.belvimex.xy.common.engine.account.remote.AccountApi;
import com.belvimex.xy.patient.JobTest;

import org.junit.Test;

import stubserver.StubServer;

/** The request layer through the account engine: payload, refresh on 1102, 1103, keyed errors, no network. */
public class TokenRefreshRequestTest extends JobTest {

	/**
	 * Turns the callback into a return value: the lambda stores the result in result[0], and
	 * waitUntil polls until it is non-null, so this returns once the callback has fired.
	 */
	private static RequestContentResult<PwUser> fetchUser() throws Exception {
		final Object[] result = new Object[1];
		AccountManager.fetchUserInfo(r -> result[0] = r);
		waitUntil(() -> result[0] != null);
		return (RequestContentResult<PwUser>) result[0];
	}

	@Test
	public void anExpiredTokenIsRefreshedAndTheRequestRepeated() throws Exception {
		login();
		// the reminders a login loads are in first: their own refresh would use up the refresh token
		waitUntil(() -> StubServer.served("personal.getalarmclocklist") > 0);
		String expired = AccountManager.getInstance().getUserToken().getAccess_token();
		// From here on, the access token the app holds is stale on the server. A successful fetch
		// therefore proves the request was repeated with a new token, which the assertNotEquals
		// below checks.
		StubServer.expireTokens();

		RequestContentResult<PwUser> result = fetchUser();
		assertTrue(result.getResultCode().isSuccess());
		assertEquals(MOBILE, result.getContent().getMobile());
		assertNotEquals(expired, AccountManager.getInstance().getUserToken().getAccess_token());
	}

	@Test
	public void aRefusedRefreshReaches1103Listeners() throws Exception {
		login();
		final RequestResult[] heard = new RequestResult[1];
		TokenRefreshRequest.addListener(r -> heard[0] = r);
		server.stop(0); // a new server knows neither token
		// Port 0 lets the new server take any free port, so the app.server property is pointed at
		// that port for the requests that follow.
		server = StubServer.start(0);
		System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());

		RequestContentResult<PwUser> result = fetchUser();
		assertEquals(1103, result.getResultCode().getCode());
		assertNull(result.getContent());
		assertNotNull(heard[0]);
	}

	@Test
	public void aWrongCodeComesBackAsAKeyedError() throws Exception {
		AccountManager.sendMobileCode(MOBILE, r -> { });
		waitUntil(() -> StubServer.lastCode(MOBILE) != null);
		// Picks whichever of 000000 and 111111 differs from the code actually sent, so this login
		// always uses a wrong code.
		RequestContentResult<PwEyAndroidUsertoken> result = new AccountApi().login(MOBILE, "000000".equals(StubServer.lastCode(MOBILE)) ? "111111" : "000000");
		assertFalse(result.getResultCode().isSuccess());
		assertNotNull(result.getError("USER:mobile.code.error"));
	}

	@Test
	public void noServerIsANetworkError() throws Exception {
		login();
		// The server is stopped and not replaced, so no connection can succeed.
		server.stop(0);
		assertTrue(fetchUser().getResultCode().isNetworkError());
	}
}
