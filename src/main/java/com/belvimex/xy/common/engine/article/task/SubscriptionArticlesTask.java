/*
 * A Task2 that holds a disease id, paging values and a listener. When run, it fetches subscription
 * articles through ArticleApi.getSubscriptionArticles and passes the result to the listener.
 * ArticleManager.loadSubscriptionArticles creates it and queues it on ArticleTaskRunner.
 */
package com.belvimex.xy.common.engine.article.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.article.callback.ArticleListCallback;
import com.belvimex.xy.common.engine.article.bean.Article;
import com.belvimex.xy.common.engine.article.remote.ArticleApi;

import java.util.List;

/**
 * 订阅文献
 *
 */
public final class SubscriptionArticlesTask implements Task2 {

    private int diseaseId;
    private int page;
    private int perPage;
    private ArticleListCallback listener;

    public SubscriptionArticlesTask(int diseaseId, int page, int perPage,
            ArticleListCallback listener) {
        this.diseaseId = diseaseId;
        this.page = page;
        this.perPage = perPage;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The request runs on whichever thread calls run and blocks it until the result is back.
        ArticleApi api = new ArticleApi();
        RequestContentResult<List<Article>> result = api.getSubscriptionArticles(diseaseId, page,
                perPage);
        // Called on that same thread with the result as returned. A null listener throws here,
        // after the request has completed.
        listener.onArticlesResult(result);
    }
}
