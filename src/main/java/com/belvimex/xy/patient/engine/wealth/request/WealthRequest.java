/*
 * Fetches the signed-in user's love value, points and wealth records from one server entry point,
 * with each public method returning the decoded result. Every method follows the same steps: it
 * takes a fresh authed builder from RequestHeaders, sets a query URL and three retries, and runs
 * it through TokenRefreshRequest. Each anonymous ResponseParser supplies the Jackson TypeReference
 * that the response is read into. The instance holds no state, so calls can be made in any order.
 */
package com.belvimex.xy.patient.engine.wealth.request;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.patient.engine.wealth.bean.MyPoints;
import com.belvimex.xy.patient.engine.wealth.bean.MyWealth;
import com.belvimex.xy.patient.engine.wealth.bean.MyloveValue;
import com.belvimex.xy.patient.engine.wealth.bean.PointChange;
import com.belvimex.xy.patient.engine.wealth.bean.Wealth;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

/**
 * Stateless; each method builds its own request, so separate calls share nothing but the static
 * authed-request factory.
 */
public final class WealthRequest {
    /**
     * The URL carries only routing parameters, so the result depends only on the credentials that
     * getAuthedRequest attaches.
     */
    public final RequestContentResult<MyloveValue> getMyLoveValue() {
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        builder.setUrl("https://api.patient-app.example/xy/index.php" + "?m=app&app=app&c=wealth&a=mylovevalue");
        // Up to three retries apply to this request only, because the builder is created fresh per
        // call.
        builder.setRetryCount(3);

        return new TokenRefreshRequest(builder).execute(new ResponseParser<MyloveValue>()
        {
		    @Override
		    public final TypeReference prase(int code, String data) throws Exception {
		        return new TypeReference<ServerData<MyloveValue>>() {};
		    }
        });
    }

    /**
     * Paged query: page and perPage are appended as plain integers, while the two time strings are
     * URL-encoded so spaces or colons in them cannot break the query.
     */
    public final RequestContentResult<List<Wealth>> getLoveValueList(int type, String beginTime, String endTime, int page, int perPage) {
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        // For example, page 2 and perPage 20 add page=2 and perpage=20; type is appended last,
        // unencoded.
        builder.setUrl("https://api.patient-app.example/xy/index.php?m=app&app=app&c=wealth&a=getlovevalue&page=" + page + "&perpage=" + perPage +
                "&begin_time=" + StringUtils2.urlEncode(beginTime) + "&end_time=" + StringUtils2.urlEncode(endTime) + "&type=" + type);
        builder.setRetryCount(3);

        return new TokenRefreshRequest(builder).execute(new ResponseParser<List<Wealth>>()
        {
		    @Override
		    public final TypeReference prase(int code, String data) throws Exception {
		        // The anonymous TypeReference subclass keeps the full generic type List<Wealth> at
		        // runtime, which a plain class literal would lose.
		        return new TypeReference<ServerData<List<Wealth>>>() {};
		    }
        });
    }

    /**
     * Same paging and time encoding as getLoveValueList, with an extra encoded logtype filter; the
     * list is read into the same Wealth element type.
     */
    public final RequestContentResult<List<Wealth>> getPointList(int type, String beginTime, String endTime, int page, int perPage, String logtype) {
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        builder.setUrl("https://api.patient-app.example/xy/index.php?m=app&app=app&c=wealth&a=getpoint&page=" + page + "&perpage=" + perPage +
                "&begin_time=" + StringUtils2.urlEncode(beginTime) + "&end_time=" + StringUtils2.urlEncode(endTime) + "&type=" + type + "&logtype=" + StringUtils2.urlEncode(logtype));
        builder.setRetryCount(3);

        return new TokenRefreshRequest(builder).execute(new ResponseParser<List<Wealth>>()
        {
		    @Override
		    public final TypeReference prase(int code, String data) throws Exception {
		        return new TypeReference<ServerData<List<Wealth>>>() {};
		    }
        });
    }

    /**
     * Single-object query without paging; the response is read as ServerData wrapping MyPoints.
     */
    public final RequestContentResult<MyPoints> getMyPoints() {
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        builder.setUrl("https://api.patient-app.example/xy/index.php" + "?m=app&app=app&c=wealth&a=mypoint");
        builder.setRetryCount(3);

        return new TokenRefreshRequest(builder).execute(new ResponseParser<MyPoints>()
        {
		    @Override
		    public final TypeReference prase(int code, String data) throws Exception {
		        return new TypeReference<ServerData<MyPoints>>() {};
		    }
        });
    }

    /**
     * Same pattern as getMyPoints, reading ServerData wrapping MyWealth.
     */
    public final RequestContentResult<MyWealth> getMyWealth() {
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        builder.setUrl("https://api.patient-app.example/xy/index.php" + "?m=app&app=app&c=wealth&a=getmywealth");
        builder.setRetryCount(3);

        return new TokenRefreshRequest(builder).execute(new ResponseParser<MyWealth>()
        {
		    @Override
		    public final TypeReference prase(int code, String data) throws Exception {
		        return new TypeReference<ServerData<MyWealth>>() {};
		    }
        });
    }

    /**
     * Same pattern, reading ServerData wrapping PointChange.
     */
    public final RequestContentResult<PointChange> getPointChange() {
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        builder.setUrl("https://api.patient-app.example/xy/index.php" + "?m=app&app=app&c=wealth&a=getpointchange");
        builder.setRetryCount(3);

        return new TokenRefreshRequest(builder).execute(new ResponseParser<PointChange>()
        {
		    @Override
		    public final TypeReference prase(int code, String data) throws Exception {
		        return new TypeReference<ServerData<PointChange>>() {};
		    }
        });
    }

}
