/*
 * Builds and runs the two rehabilitation-path HTTP calls and returns their results directly;
 * DrugQueryTask and DrugSaveTask call them from queued tasks. Both start from
 * RequestHeaders.getAuthedRequest() and target the same endpoint, differing in the action
 * parameter. The query is a GET run through TokenRefreshRequest with a parser that maps the
 * response onto ServerData<List<DrugInfo>>. The save POSTs a JSON body through BaseRequest and
 * returns the raw RequestResult.
 */
package com.belvimex.xy.common.engine.patient.request;

import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.serialize.JacksonObjectMaper;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.patient.bean.DrugInfo;
import com.belvimex.xy.common.engine.patient.bean.DrugSave;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import org.json.JSONObject;

public final class DrugRequest {
    public final RequestContentResult<List<DrugInfo>> queryRehabilitationPath(String patientId, String date, String piIds) {
        RequestBuilder authedRequest = RequestHeaders.getAuthedRequest();
        StringBuilder sb = new StringBuilder();
        sb.append("https://api.rehab-service.example/xy/index.php");
        sb.append("?m=app&app=app&c=Rpresult&a=getrehabilitationpathbydate");
        // Values are concatenated without URL encoding, so piIds, date and patientId must already
        // be valid inside a query string. A null argument becomes the text null in the URL.
        sb.append("&piid_arr=" + piIds);
        sb.append("&date=" + date);
        sb.append("&pat_id=" + patientId);
        authedRequest.setUrl(sb.toString());
        authedRequest.setMethod(RequestBuilder.METHOD_GET);

        return new TokenRefreshRequest(authedRequest).execute(
                new ResponseParser<List<DrugInfo>>() {
                    @Override
                    public final TypeReference prase(int code, String content) throws Exception {
                        return new TypeReference<ServerData<List<DrugInfo>>>() {
                        };
                    }
                });
    }

    /**
     * Static, and takes no patient id. The body is only the DrugSave built from list and date,
     * serialized with JacksonObjectMaper and then re-parsed into a JSONObject.
     */
    public static RequestResult saveRehabilitationPath(List<DrugInfo> list, String date) {
        DrugSave drugSave = new DrugSave();
        drugSave.setInfoarr(list);
        drugSave.setDate(date);
        RequestBuilder authedRequest = RequestHeaders.getAuthedRequest();
        StringBuilder sb = new StringBuilder();
        sb.append("https://api.rehab-service.example/xy/index.php");
        sb.append("?m=app&app=app&c=rpresult&a=addrehabilitationpathuser");
        authedRequest.setUrl(sb.toString());

        // If serialization or JSON parsing throws, the stack trace is printed and the POST below
        // is still sent, without a body set by this call.
        try {
            authedRequest.setJsonBody(new JSONObject(new JacksonObjectMaper().writeValueAsString(drugSave)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        authedRequest.setMethod(RequestBuilder.METHOD_POST);
        return new BaseRequest(authedRequest).execute();
    }
}
