/*
 * Fetches personal-service settings. It builds an authenticated request for the fetchpersonset
 * action of the doctorpersonal controller and allows three retries. The request runs through
 * TokenRefreshRequest, and the response body is bound as ServerData holding a list of
 * PersonalServiceBean.
 */
package com.belvimex.xy.common.engine.consultation.requests;

import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.consultation.bean.PersonalServiceBean;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public final class ConsultationApi {

	/**
	 * 获取私人服务
	 */
	public final RequestContentResult<List<PersonalServiceBean>> getPersonalServices() {
		RequestBuilder builder = RequestHeaders.getAuthedRequest();
		// Unlike the community-message requests, this one sends no page or perpage parameters.
		StringBuilder url = new StringBuilder("https://api.clinic.example/xy/index.php")
				.append("?m=app&app=app&c=doctorpersonal&a=fetchpersonset");
		builder.setUrl(url.toString());
		builder.setRetryCount(3);
		TokenRefreshRequest request = new TokenRefreshRequest(builder);
		return request
				.execute(new ResponseParser<List<PersonalServiceBean>>() {
					// The parser ignores the status and the body it is given and only supplies the
					// type token.
					@Override
					public final TypeReference<ServerData<List<PersonalServiceBean>>> prase(
							final int httpStatus, final String result)
							throws Exception {

						return new TypeReference<ServerData<List<PersonalServiceBean>>>() {
						};

					}
				});
	}
	
}
