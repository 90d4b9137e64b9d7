/*
 * Builds preconfigured RequestBuilders for the account API. newRequest sets equal connect, read
 * and write timeouts and a fixed set of headers, including the app id. getAuthedRequest adds an
 * accessToken header when a user token exists, and getHeaderMap flattens those headers into a
 * name-to-value map.
 */
package com.belvimex.xy.common.engine.account;

import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestHeader;
import com.belvimex.plugin.ui.base.GlobalApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务相关的HTTP请求管理类
 */
public final class RequestHeaders {

	@Deprecated
	public static RequestBuilder getAuthedRequest() {
		RequestBuilder requestBuilder = newRequest();
		// With no signed-in user, no accessToken header is added and the request goes out without
		// it.
		if (AccountManager.getInstance().getUserToken() != null) {
			requestBuilder.getHeaders().add(
					new RequestHeader("accessToken", AccountManager
							.getInstance().getUserToken().getAccess_token()));
		}
		return requestBuilder;
	}

	@Deprecated
	public static RequestBuilder withAuthHeaders(RequestBuilder builder) {
		// Replaces the builder's header list as a whole, so any headers it already had are
		// discarded.
		builder.setHeaders(getAuthedRequest().getHeaders());
		return builder;
	}

	public static RequestBuilder newRequest() {
		RequestBuilder requestBuilder = new RequestBuilder();
		// The same 40000 value is used for the connect, read and write timeouts.
		requestBuilder.setConnectTimeout(40000L);
		requestBuilder.setReadTimeout(40000L);
		requestBuilder.setWriteTimeout(40000L);
		List<RequestHeader> headers = new ArrayList<RequestHeader>();
		headers.add(new RequestHeader("Connection", "keep-alive"));
		headers.add(new RequestHeader("Accept-Encoding", "gzip"));
		headers.add(new RequestHeader("Accept",
				"application/vnd.example.v2+json"));
		headers.add(new RequestHeader("User-Agent", "AD-v1.0"));
		GlobalApplication app = GlobalApplication.getInstance();
		headers.add(new RequestHeader("appId", app.getAppId()));
		requestBuilder.getHeaders().addAll(headers);
		return requestBuilder;
	}

	public static Map<String, String> getHeaderMap() {
		List<RequestHeader> headerList = getAuthedRequest().getHeaders();
		// Later headers with the same name would overwrite earlier ones.
		Map<String, String> headerMap = new HashMap<String, String>();
		for (RequestHeader header : headerList) {
			headerMap.put(header.getName(), header.getValue());
		}
		return headerMap;
	}
}
