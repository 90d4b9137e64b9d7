/*
 * Looks up city data over HTTP in two ways: by numeric area id, or by a search keyword. Both
 * methods follow the same steps. Each takes an authenticated builder from RequestHeaders, appends
 * its query parameter to the fixed base address, sets a retry count of 3, and runs the request
 * through a TokenRefreshRequest. The parser passed to execute only names the Jackson type of the
 * ServerData envelope to decode. Each method returns only after execute has produced its result.
 */
package com.belvimex.xy.common.engine.locationcity.lookup;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.locationcity.bean.CityValue;
import com.belvimex.xy.common.engine.locationcity.bean.SearchCity;
import com.fasterxml.jackson.core.type.TypeReference;

/**
 * 城市接口
 */
public final class CityLookup {

    // 根据地址id获取地区
	public final RequestContentResult<CityValue> getCity(int areaid) {
        RequestBuilder builder = RequestHeaders.getAuthedRequest();

        StringBuilder url = new StringBuilder("https://api.app.example/xy/index.php").append("?m=app&app=app&c=common&a=getcity");
        // The int is appended as plain decimal digits, so no encoding is needed; for example,
        // 110100 yields "&areaid=110100".
        url.append("&areaid=").append(areaid);

        builder.setUrl(url.toString());
        builder.setRetryCount(3);
        TokenRefreshRequest executor = new TokenRefreshRequest(builder);

        // The parser ignores code and body. The anonymous TypeReference subclass keeps the full
        // generic type ServerData<CityValue> at runtime, which a plain Class object could not.
        RequestContentResult<CityValue> result = executor.execute(new ResponseParser<CityValue>() {
            @Override
            public TypeReference prase(int code, String body) throws Exception {
                return new TypeReference<ServerData<CityValue>>() {};
            }
        });

        return result;
    }
	
	// 根据关键字获取城市列表
	public final RequestContentResult<SearchCity> searchCity(String keyword){
		
		RequestBuilder builder = RequestHeaders.getAuthedRequest();

        StringBuilder url = new StringBuilder("https://api.app.example/xy/index.php").append("?m=app&app=app&c=common&a=getcitybykeyword");
        // The keyword is appended URL-encoded as UTF-8, and a null keyword becomes the text "null".
        url.append("&keyword=").append(StringUtils2.urlEncode(keyword));

        builder.setUrl(url.toString());
        builder.setRetryCount(3);
        TokenRefreshRequest executor = new TokenRefreshRequest(builder);

        // Same parsing pattern as getCity, with SearchCity as the payload type.
        RequestContentResult<SearchCity> result = executor.execute(new ResponseParser<SearchCity>() {
            @Override
            public TypeReference prase(int code, String body) throws Exception {
                return new TypeReference<ServerData<SearchCity>>() {};
            }
        });

        return result;
	}
}
