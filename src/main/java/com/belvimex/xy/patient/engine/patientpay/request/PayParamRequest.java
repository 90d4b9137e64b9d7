/*
 * Performs the blocking GET that loads pay parameters for one batch. It starts from an authorized
 * request, appends the batch id as a query parameter, and runs it through TokenRefreshRequest with
 * a parser that names the response type.
 */
package com.belvimex.xy.patient.engine.patientpay.request;

import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.patientpay.bean.PayParam;
import com.fasterxml.jackson.core.type.TypeReference;

public final class PayParamRequest {
    private static final String URL_GET_PAY_PARAM = "https://api.clinic.example/xy/index.php?m=app&app=app&c=chargeproject&a=getuutypeyuebybatch";

    public final RequestContentResult<PayParam> fetchPayParam(int batch_id){
        RequestBuilder url = RequestHeaders.getAuthedRequest();
        // The id is appended after the existing query string; for example, batch_id 42 adds
        // &batch=42.
        url.setUrl(URL_GET_PAY_PARAM + "&batch=" + String.valueOf(batch_id));
        url.setMethod(RequestBuilder.METHOD_GET);

        return new TokenRefreshRequest(url).execute(new ResponseParser<PayParam>()
        {
            @Override
            public final TypeReference prase(int httpStatusCode, String jsonStr) throws Exception{
                return new TypeReference<ServerData<PayParam>>() {};
            }
        });
    }
}
