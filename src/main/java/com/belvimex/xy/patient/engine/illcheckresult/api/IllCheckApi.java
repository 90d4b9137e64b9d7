/*
 * Wraps five patient-record endpoints of one HTTP API, each method building an authenticated
 * request, executing it and returning the decoded result to the caller. Every method follows the
 * same path. RequestHeaders.getAuthedRequest supplies a builder, and the method sets the URL and
 * HTTP method. It wraps the builder in a request object and executes it with a parser whose only
 * job is to name the ServerData type the response body is read into. The four reads are GET calls
 * with their arguments in the query string, while addCase is a POST carrying its arguments as
 * request parameters. The class keeps no fields, so calls are independent of each other.
 */
package com.belvimex.xy.patient.engine.illcheckresult.api;

import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.illcheckresult.bean.IllCharge;
import com.belvimex.xy.patient.engine.illcheckresult.bean.IllChargeDetail;
import com.belvimex.xy.patient.engine.illcheckresult.bean.IllCheckResultDetail;
import com.belvimex.xy.patient.engine.illcheckresult.bean.IllId;
import com.belvimex.xy.patient.engine.illcheckresult.bean.Patient;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.List;

public final class IllCheckApi {

    /** 根据科室编码获取病人信息 */
    public final RequestContentResult<Patient> getPatient(String depCode) {
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        // depCode is appended as given after dep_code=, so a code of ABC makes the URL end in
        // &dep_code=ABC.
        builder.setUrl("https://api.patientcare.example/xy/index.php?m=app&app=app&c=common&a=getinfobyuiddepcode&dep_code=" + depCode);
        builder.setMethod(RequestBuilder.METHOD_GET);
        // The read calls here go through TokenRefreshRequest, while addCase uses BaseRequest.
        TokenRefreshRequest request = new TokenRefreshRequest(builder);

        ResponseParser<Patient> parser = new ResponseParser<Patient>() {

            @Override
            public final TypeReference prase(int statusCode, String data) throws Exception {
                return new TypeReference<ServerData<Patient>>() {
                };
            }

        };

        // The result of execute is handed back unchanged; this method adds no error handling of
        // its own.
        return request.execute(parser);
    }
    /** 添加就诊病历id */
    public final RequestContentResult<IllId> addCase(String pat_id, String dep_code) {
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        StringBuilder str = new StringBuilder();
        // The query string holds only fixed m, c, a and app values; unlike the GET methods, no
        // caller data goes into the URL here.
        str.append("https://api.patientcare.example/xy/").append("index.php").append("?m=app&c=casehistory&a=addcase&app=app");
        builder.setUrl(str.toString());
        // A new list is installed before the two adds, so getParams has a list to append to;
        // pat_id and dep_code are then sent as parameters under exactly those names.
        builder.setParams(new ArrayList<>());
        builder.getParams().add(new RequestParam("pat_id", pat_id));
        builder.getParams().add(new RequestParam("dep_code", dep_code));
        builder.setMethod(RequestBuilder.METHOD_POST);
        BaseRequest request = new BaseRequest(builder);

        ResponseParser<IllId> parser = new ResponseParser<IllId>() {

            @Override
            public final TypeReference prase(int statusCode, String data) throws Exception {
                return new TypeReference<ServerData<IllId>>() {
                };
            }

        };
        return request.execute(parser);
    }
    /** 检查结果详情 */
    public final RequestContentResult<List<IllCheckResultDetail>> getInspResultDetails(String bill_number) {
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        // bill_number is appended as the last query value, so bill 1001 gives
        // ...&a=getinspresultdetail&bill_number=1001.
        builder.setUrl("https://api.patientcare.example/xy/index.php?m=app&app=app&c=inspResult&a=getinspresultdetail&bill_number=" + bill_number);
        builder.setMethod(RequestBuilder.METHOD_GET);
        TokenRefreshRequest request = new TokenRefreshRequest(builder);

        ResponseParser<List<IllCheckResultDetail>> parser = new ResponseParser<List<IllCheckResultDetail>>() {

            @Override
            public final TypeReference prase(int statusCode, String data) throws Exception {
                // The List inside ServerData makes the payload decode as a list of result details
                // rather than a single object.
                return new TypeReference<ServerData<List<IllCheckResultDetail>>>() {
                };
            }

        };

        return request.execute(parser);
    }
    /**
     * 就诊记录单列表
     */
    public final RequestContentResult<List<IllCharge>> getFeeBills(String pat_id, String dep_code) {
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        // Both values join the query string in this order, so pat_id 12 and dep_code A1 give
        // ...&a=getfeebill&pat_id=12&dep_code=A1.
        builder.setUrl("https://api.patientcare.example/xy/index.php?m=app&app=app&c=casehistory&a=getfeebill&pat_id=" + pat_id + "&dep_code=" + dep_code);
        builder.setMethod(RequestBuilder.METHOD_GET);
        TokenRefreshRequest request = new TokenRefreshRequest(builder);

        ResponseParser<List<IllCharge>> parser = new ResponseParser<List<IllCharge>>() {

            @Override
            public final TypeReference prase(int statusCode, String data) throws Exception {
                return new TypeReference<ServerData<List<IllCharge>>>() {
                };
            }

        };

        return request.execute(parser);
    }
    /**
     *就诊记录单明细列表
     */
    public final RequestContentResult<List<IllChargeDetail>> getFeeBillDetails(String bill_number) {
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        // This call goes to controller expbill rather than casehistory, and it is keyed only by
        // bill_number.
        builder.setUrl("https://api.patientcare.example/xy/index.php?m=app&app=app&c=expbill&a=getexpbilldetail&bill_number=" + bill_number);
        builder.setMethod(RequestBuilder.METHOD_GET);
        TokenRefreshRequest request = new TokenRefreshRequest(builder);

        ResponseParser<List<IllChargeDetail>> parser = new ResponseParser<List<IllChargeDetail>>() {

            @Override
            public final TypeReference prase(int statusCode, String data) throws Exception {
                return new TypeReference<ServerData<List<IllChargeDetail>>>() {
                };
            }

        };

        return request.execute(parser);
    }

}
