/*
 * Fetches article lists with GET requests built from the authed builder and run through
 * TokenRefreshRequest. Arguments are concatenated into the query string, and the body is parsed
 * into ServerData holding a List of Article. Each call returns only when execute returns.
 */
package com.belvimex.xy.common.engine.article.remote;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ResponseParser;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.article.bean.Article;
import com.belvimex.xy.common.engine.TokenRefreshRequest;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

public final class ArticleApi {

    /**
     * 获取订阅文献文章
     *
     * @param diseaseId
     * @param page
     * @param perpage
     * @return
     */
    public final RequestContentResult<List<Article>> getSubscriptionArticles(int diseaseId,
            int page, int perpage) {
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        // Ints need no encoding; diseaseId 3, page 1, perpage 20 give a query ending in
        // &disease_id=3&page=1&perpage=20.
        String url = "https://api.clinic.example/xy/index.php" + "?m=app&app=app&c=life&a=getsubscription" + "&disease_id="
                + diseaseId + "&page=" + page + "&perpage=" + perpage;
        builder.setUrl(url);
        builder.setMethod(RequestBuilder.METHOD_GET);
        TokenRefreshRequest request = new TokenRefreshRequest(builder);
        // The anonymous TypeReference keeps the nested generic type List<Article> inside
        // ServerData at runtime. code and content are not used to pick it.
        return request.execute(new ResponseParser<List<Article>>() {
            @Override
            public TypeReference<ServerData<List<Article>>> prase(int code, String content)
                    throws Exception {
                return new TypeReference<ServerData<List<Article>>>() {
                };
            }
        });
    }

    /**
     * 通过疾病获取新闻
     * 
     * @param disease
     * @param page
     * @param perpage
     * @return
     */
    public final RequestContentResult<List<Article>> getNewsByDisease(String disease, int page,
            int perpage) {
        RequestBuilder builder = RequestHeaders.getAuthedRequest();
        // disease is URL-encoded, so characters like & or spaces in it stay within its value.
        String url = "https://api.clinic.example/xy/index.php" + "?m=app&app=app&c=common&a=getnewslistbydisease" + "&disease="
                + StringUtils2.urlEncode(disease) + "&page=" + page + "&perpage=" + perpage;
        builder.setUrl(url);
        builder.setMethod(RequestBuilder.METHOD_GET);
        TokenRefreshRequest request = new TokenRefreshRequest(builder);
        // Same parser shape as getSubscriptionArticles, so both methods yield the same result type
        // for ArticleListCallback.
        return request.execute(new ResponseParser<List<Article>>() {
            @Override
            public TypeReference<ServerData<List<Article>>> prase(int code, String content)
                    throws Exception {
                return new TypeReference<ServerData<List<Article>>>() {
                };
            }
        });
    }

}
