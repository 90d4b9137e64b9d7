/*
 * A Task2 that holds a disease name, paging values and a listener. When run, it fetches matching
 * news through ArticleApi.getNewsByDisease and hands the result to the listener.
 * ArticleManager.loadNewsByDisease creates it and queues it on ArticleTaskRunner.
 */
package com.belvimex.xy.common.engine.article.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.article.callback.ArticleListCallback;
import com.belvimex.xy.common.engine.article.bean.Article;
import com.belvimex.xy.common.engine.article.remote.ArticleApi;

import java.util.List;

/**
 * 根据疾病获取相关专业新闻
 *
 */
public final class NewsByDiseaseTask implements Task2 {

    private String disease;
    private int page;
    private int perPage;
    private ArticleListCallback listener;

    public NewsByDiseaseTask(String disease, int page, int perPage, ArticleListCallback listener) {
        this.disease = disease;
        this.page = page;
        this.perPage = perPage;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // A new ArticleApi per run; the request blocks this thread until execute returns.
        ArticleApi api = new ArticleApi();
        RequestContentResult<List<Article>> result = api.getNewsByDisease(disease, page, perPage);
        // The listener gets whatever result came back and runs on the thread that called run. A
        // null listener throws only after the request has finished.
        listener.onArticlesResult(result);
    }
}
