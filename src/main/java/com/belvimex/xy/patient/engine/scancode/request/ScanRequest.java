/*
 * Looks up what a scanned code refers to with one blocking, authenticated GET. The response body
 * is parsed into a ServerData envelope around a ScanResult.
 */
package com.belvimex.xy.patient.engine.scancode.request;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.patient.engine.scancode.bean.ScanResult;
import com.fasterxml.jackson.core.type.TypeReference;

public final class ScanRequest {

	/**
	 * Runs the request on the caller's thread and returns the parsed envelope. The code is URL-encoded
	 * and placed after "code=" in the query string.
	 */
	public final RequestContentResult<ScanResult> queryByCode(String code) {
		// Starts from the authenticated builder that RequestHeaders supplies, then sets the URL
		// and the GET method on it.
		RequestBuilder b = RequestHeaders.getAuthedRequest();
		b.setUrl("https://api.hc.example/xy/index.php?m=app&app=app&c=common&a=gettypebycode&code=" + StringUtils2.urlEncode(code));
		b.setMethod(RequestBuilder.METHOD_GET);
		return new TokenRefreshRequest(b).execute(new ResponseParser<ScanResult>() {

			@Override
			public final TypeReference prase(int statusCode, String entity) throws Exception {
				return new TypeReference<ServerData<ScanResult>>() {
				};
			}

		});
	}
}
