/*
 * Fetches brand activity data from the patient service and returns the decoded result directly to
 * the caller. Each method follows the same three steps: it takes a signed-in request from
 * RequestHeaders.getAuthedRequest, sets a GET URL whose c and a query parameters pick the server
 * route, and wraps the request in a TokenRefreshRequest. Its execute call is then given a
 * ResponseParser that only names the Jackson target type, which is a ServerData envelope around
 * the payload. The methods share no state between calls.
 */
package com.belvimex.xy.patient.engine.brand.api;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.patient.engine.brand.bean.BrandListBean;
import com.belvimex.xy.patient.engine.brand.bean.BrandStatusBean;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

/**
 * 品牌动态接口
 */
public final class BrandApi {

    /**
     * Requests the activity list; a list of zero entries is still a valid result type here.
     */
    public final RequestContentResult<List<BrandListBean>> fetchBrandList() {
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        request.setUrl(new StringBuilder("https://api.patient-service.example/xy/index.php")
                .append("?m=app&app=app&c=doctorpersonal&a=getactivitylist").toString());
        request.setMethod(RequestBuilder.METHOD_GET);

        final TokenRefreshRequest r = new TokenRefreshRequest(request);

        // prase ignores the code and content it receives and returns the same type token each
        // time; the anonymous TypeReference subclass keeps the full generic type at run time,
        // which a class literal would lose.
        return r.execute(new ResponseParser<List<BrandListBean>>() {
            @Override
            public TypeReference prase(int code, String content) throws Exception {
                return new TypeReference<ServerData<List<BrandListBean>>>() {
                };
            }
        });
    }

    /**
     * Requests the signed-in user's state for one event; the result is a single bean, not a list.
     */
    public final RequestContentResult<BrandStatusBean> fetchBrandStatus(int eventId) {
        RequestBuilder request = RequestHeaders.getAuthedRequest();
        // The id is appended as plain decimal text, so an eventId of 42 gives a query ending in
        // eid=42, and a negative id is sent with its minus sign.
        request.setUrl("https://api.patient-service.example/xy/index.php?m=app&app=app&c=events&a=getusereventstate&eid=" + String.valueOf(eventId));
        request.setMethod(RequestBuilder.METHOD_GET);

        final TokenRefreshRequest r = new TokenRefreshRequest(request);

        return r.execute(new ResponseParser<BrandStatusBean>() {
            @Override
            public TypeReference prase(int code, String content) throws Exception {
                return new TypeReference<ServerData<BrandStatusBean>>() {
                };
            }
        });
    }

}
