/*
 * Calls five account endpoints that share one PHP entry URL, each picked by its c and a query
 * values. Every method builds a RequestBuilder, sets the URL, any POST form parameters and the
 * HTTP method, then runs it and returns the result of execute. The caller therefore waits until
 * execute returns. Each method parses the body into ServerData of its own bean type through a
 * ResponseParser.
 */
package com.belvimex.xy.common.engine.account.remote;

import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.account.bean.Changepwd;
import com.belvimex.xy.common.engine.account.bean.Findpwd;
import com.belvimex.xy.common.engine.account.bean.PwEyAndroidUsertoken;
import com.belvimex.xy.common.engine.account.bean.PwUser;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

/**
 * Requests built with getAuthedRequest run through TokenRefreshRequest; the rest use newRequest
 * and a plain BaseRequest.
 */
public final class AccountApi {

    /**
     * 获取用户信息
     */
    public final RequestContentResult<PwUser> getUserInfo() {
        // GET with no parameters; user info is read through the authed builder.
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        String url = "https://api.clinic.example/xy/index.php" + "?m=app&app=app&c=user&a=getuserinfochangepwd";
        builder.setUrl(url);
        builder.setMethod(RequestBuilder.METHOD_GET);
        TokenRefreshRequest request = new TokenRefreshRequest(builder);
        // The parser ignores code and content and always returns the same type. The anonymous
        // TypeReference subclass keeps the full generic type ServerData<PwUser> at runtime despite
        // erasure.
        return request.execute(new ResponseParser<PwUser>() {
            @Override
            public TypeReference<ServerData<PwUser>> prase(int code, String content)
                    throws Exception {
                return new TypeReference<ServerData<PwUser>>() {
                };
            }
        });
    }

    /**
     * Built with newRequest and run as a BaseRequest, so this call does not go through
     * TokenRefreshRequest.
     */
    public final RequestContentResult<PwEyAndroidUsertoken> refreshToken(String freshToken) {
        RequestBuilder builder = RequestHeaders.newRequest();
        String url = "https://api.clinic.example/xy/index.php" + "?m=app&app=app&c=user&a=refreshaccesstoken";
        builder.setUrl(url);
        // setParams makes the list that the following getParams().add calls fill. Each call builds
        // its own new list, so parameters never carry over between requests.
        builder.setParams(new ArrayList<RequestParam>());
        builder.getParams().add(new RequestParam("freshToken", freshToken));
        // POST, so freshToken is sent as a form parameter and not in the query string.
        builder.setMethod(RequestBuilder.METHOD_POST);
        BaseRequest request = new BaseRequest(builder);
        return request.execute(new ResponseParser<PwEyAndroidUsertoken>() {
            @Override
            public TypeReference<ServerData<PwEyAndroidUsertoken>> prase(int code, String content)
                    throws Exception {
                return new TypeReference<ServerData<PwEyAndroidUsertoken>>() {
                };
            }
        });
    }


    public final RequestContentResult<PwEyAndroidUsertoken> login(String userAccount, String pwd) {
        RequestBuilder builder = RequestHeaders.newRequest();
        builder.setUrl("https://api.clinic.example/xy/index.php" + "?m=app&app=app&c=user&a=dologin");
        builder.setParams(new ArrayList<RequestParam>());
        // The account goes under key mobile and the pwd argument under key mobileCode, both in one
        // new list.
        builder.getParams().add(new RequestParam("mobile", userAccount));
        builder.getParams().add(new RequestParam("mobileCode", pwd));
        builder.setMethod(RequestBuilder.METHOD_POST);
        BaseRequest request = new BaseRequest(builder);
        return request.execute(new ResponseParser<PwEyAndroidUsertoken>() {
            @Override
            public TypeReference<ServerData<PwEyAndroidUsertoken>> prase(int code, String content)
                    throws Exception {
                return new TypeReference<ServerData<PwEyAndroidUsertoken>>() {
                };
            }
        });
    }

    /**
     * Uses newRequest and BaseRequest, unlike sendChangepwdSms, which posts the same mobile
     * parameter to a different action.
     */
    public final RequestContentResult<Findpwd> sendFindpwdSms(String userAccount) {
        RequestBuilder builder = RequestHeaders.newRequest();
        String url = "https://api.clinic.example/xy/index.php" + "?m=app&app=app&c=user&a=sendmobilefindpwd";
        builder.setUrl(url);
        builder.setParams(new ArrayList<RequestParam>());
        builder.getParams().add(new RequestParam("mobile", userAccount));
        builder.setMethod(RequestBuilder.METHOD_POST);
        BaseRequest request = new BaseRequest(builder);
        return request.execute(new ResponseParser<Findpwd>() {
            @Override
            public TypeReference<ServerData<Findpwd>> prase(int code, String content)
                    throws Exception {
                return new TypeReference<ServerData<Findpwd>>() {
                };
            }
        });
    }

    public final RequestContentResult<Changepwd> sendChangepwdSms(String userAccount) {
        // The authed builder and TokenRefreshRequest set this apart from sendFindpwdSms, which
        // otherwise builds the same single mobile parameter.
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        String url = "https://api.clinic.example/xy/index.php" + "?m=app&app=app&c=user&a=sendmobilechangepwd";
        builder.setUrl(url);
        builder.setParams(new ArrayList<RequestParam>());
        builder.getParams().add(new RequestParam("mobile", userAccount));
        builder.setMethod(RequestBuilder.METHOD_POST);
        TokenRefreshRequest request = new TokenRefreshRequest(builder);
        return request.execute(new ResponseParser<Changepwd>() {
            @Override
            public TypeReference<ServerData<Changepwd>> prase(int code, String content)
                    throws Exception {
                return new TypeReference<ServerData<Changepwd>>() {
                };
            }
        });
    }
}
