/*
 * Builds authenticated GET requests for the package and introduce endpoints, runs each through
 * TokenRefreshRequest, and binds the JSON reply into a RequestContentResult. Each method returns
 * only after execute has produced the result, and the tasks call them from run().
 */
package com.belvimex.xy.patient.engine.recoverypath.request;

import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.patient.engine.recoverypath.bean.Package;
import com.belvimex.xy.patient.engine.recoverypath.bean.RecoveryPathIntroduceBean;
import com.fasterxml.jackson.core.type.TypeReference;

public final class RecoveryPathRequest {

	private static final String HuanZheQBaseURL = "https://api.clinic.example/xy/index.php?";

	public final RequestContentResult<Package> fetchPackage(String gcateCode, int docid) {
		RequestBuilder requestBuilder = RequestHeaders.getAuthedRequest();

		// gcateCode is concatenated without encoding, so it must already be safe to place in a
		// query string. With docid 12, the URL ends in &doc_id=12.
		String url = HuanZheQBaseURL + "m=app&app=app&c=goods&a=getgoodspackagedetail&gcate_code=" + gcateCode
				+ "&doc_id=" + docid;
		requestBuilder.setUrl(url);
		requestBuilder.setMethod(RequestBuilder.METHOD_GET);

		// The wrapped builder carries the auth headers set up by getAuthedRequest.
		TokenRefreshRequest request = new TokenRefreshRequest(requestBuilder);

		return request.execute(new ResponseParser<Package>() {

			@Override
			public TypeReference<ServerData<Package>> prase(int rspCode, String responseContent) throws Exception {
				// The anonymous TypeReference subclass keeps the full ServerData<Package> generic
				// type at runtime, so Jackson can bind the nested bean. The response code and
				// content arguments are not used.
				return new TypeReference<ServerData<Package>>() {
				};
			}

		});
	}

	/**
	 * 请求康复信息介绍
	 */
	public final RequestContentResult<RecoveryPathIntroduceBean> fetchIntroduce(int docid) {
		RequestBuilder requestBuilder = RequestHeaders.getAuthedRequest();
		String url = HuanZheQBaseURL + "m=app&app=app&c=question&a=getrehaintroduce&doc_id=" + docid;
		requestBuilder.setUrl(url);
		requestBuilder.setMethod(RequestBuilder.METHOD_GET);
		TokenRefreshRequest request = new TokenRefreshRequest(requestBuilder);

		return request.execute(new ResponseParser<RecoveryPathIntroduceBean>() {

			@Override
			public TypeReference<ServerData<RecoveryPathIntroduceBean>> prase(int rspCode, String responseContent)
					throws Exception {
				return new TypeReference<ServerData<RecoveryPathIntroduceBean>>() {
				};
			}

		});
	}

}
