/*
 * Receives the article list result that NewsByDiseaseTask and SubscriptionArticlesTask pass after
 * their ArticleApi call.
 */
package com.belvimex.xy.common.engine.article.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.article.bean.Article;

import java.util.List;

public interface ArticleListCallback {
    void onArticlesResult(RequestContentResult<List<Article>> result);
}
