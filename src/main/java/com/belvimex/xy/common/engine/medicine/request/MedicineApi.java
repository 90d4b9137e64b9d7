/*
 * Fetches the medicine-unit list with one authenticated request, which has no extra parameters and
 * a retry count of 3. The body is decoded as a ServerData envelope whose payload is a list of
 * MedicineUnit. The method returns only when the request is done. FetchMedicineTask calls it from
 * inside its run method.
 */
package com.belvimex.xy.common.engine.medicine.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.medicine.bean.MedicineUnit;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

/**
 * 单位对应信息接口
 */
public final class MedicineApi {

    /**
     * 获取药品单位列表
     */
    public final RequestContentResult<List<MedicineUnit>> fetchMedicineUnits() {
        RequestBuilder builder = RequestHeaders.getAuthedRequest();

        StringBuilder url = new StringBuilder("https://api.app.example/xy/index.php").append("?m=app&app=app&c=personal&a=getmedicineunitlist");

        builder.setUrl(url.toString());
        builder.setRetryCount(3);

        TokenRefreshRequest executor = new TokenRefreshRequest(builder);
        RequestContentResult<List<MedicineUnit>> result = executor.execute(new ResponseParser<List<MedicineUnit>>() {
            @Override
            public TypeReference prase(int code, String body) throws Exception {
                // The anonymous subclass keeps the nested generic type, so list elements are
                // decoded as MedicineUnit. With a raw List type, Jackson would produce maps
                // instead.
                return new TypeReference<ServerData<List<MedicineUnit>>>() {
                };
            }
        });
        return result;
    }

}
