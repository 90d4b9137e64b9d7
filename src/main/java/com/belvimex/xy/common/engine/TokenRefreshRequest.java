/*
 * Wraps a request so that a response with result code 1102 triggers one token refresh with the
 * stored refresh token and, if that succeeds, one retry with re-applied auth headers. A refresh
 * failing with code 1103 is broadcast to every registered listener and returned in place of the
 * original result; any other refresh failure returns the original result. refreshToken runs the
 * same refresh on demand with the same broadcast rule.
 */
package com.belvimex.xy.common.engine;

import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TokenRefreshRequest extends BaseRequest {
	
	public interface TokenRefreshListener {
		public void onResult(RequestResult result);
	}
	/**
	 * Static and shared by all requests; the copy-on-write list lets listeners be added on one
	 * thread while another iterates over it to notify.
	 */
	private static List<TokenRefreshListener> listeners = new CopyOnWriteArrayList<TokenRefreshListener> ();
	private static void notifyListeners(RequestResult result) {
		for (TokenRefreshListener listener : listeners) {
			listener.onResult(result);
		}
	}
	public static void addListener(TokenRefreshListener listener) {
		listeners.add(listener);
	}
	
	public static RequestContentResult<PwEyAndroidUsertoken> refreshToken() {
		RequestContentResult<PwEyAndroidUsertoken> result = AccountManager.getInstance().refreshUserToken(AccountManager.getInstance().getUserToken().getFresh_token());
		if (!result.getResultCode().isSuccess() && result.getResultCode().getCode() == 1103)
			notifyListeners(result);
		return result;
	}

	public final String nextTag = "next";
	protected String pendingToken = null;

	private static boolean isTokenExpired(RequestResult result) {
		return result.getResultCode().getCode() == 1102;
	}

	public TokenRefreshRequest(RequestBuilder requestBuilder) {
		super(requestBuilder);
	}

	@Override
	public final RequestResult execute() {
		RequestResult result = super.execute();
		if (isTokenExpired(result)) {
			RequestContentResult<PwEyAndroidUsertoken> refreshResult = AccountManager.getInstance().refreshUserToken(AccountManager.getInstance().getUserToken().getFresh_token());
			if (refreshResult.getResultCode().isSuccess()) {
				// The retry carries the new access token.
				RequestHeaders.withAuthHeaders(requestBuilder);
				// Only one retry is made; if it comes back with 1102 again, that result is
				// returned as is.
				return super.execute();
			}
			else if (refreshResult.getResultCode().getCode() == 1103) {
				notifyListeners(refreshResult);
				return refreshResult;
			}
		}
		return result;
	}

	@Override
	public final <TContent> RequestContentResult<TContent> execute(
			ResponseParser<TContent> parser) {
		RequestContentResult<TContent> result = super.execute(parser);
		if (isTokenExpired(result)) {
			// Same flow as the plain execute; the refresh result is returned through a raw type
			// where it must stand in for the parsed result.
			RequestContentResult refreshResult = AccountManager.getInstance().refreshUserToken(AccountManager.getInstance().getUserToken().getFresh_token());
			if (refreshResult.getResultCode().isSuccess()) {
				RequestHeaders.withAuthHeaders(requestBuilder);
				return super.execute(parser);
			}
			else if (refreshResult.getResultCode().getCode() == 1103) {
				notifyListeners(refreshResult);
				return refreshResult;
			}
		}
		return result;
	}

	private boolean retryEnabled = true;
}
