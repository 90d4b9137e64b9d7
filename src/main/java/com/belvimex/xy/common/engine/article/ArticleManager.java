/*
 * Static entry points for article loading. Each wraps its arguments and listener in a Task2 and
 * hands it to the shared ArticleTaskRunner. The task's run then calls ArticleApi and passes the
 * result to the listener. So these methods return at once, and the result reaches the listener
 * later, from run.
 */
package com.belvimex.xy.common.engine.article;

import com.belvimex.xy.common.engine.article.task.NewsByDiseaseTask;
import com.belvimex.xy.common.engine.article.task.SubscriptionArticlesTask;
import com.belvimex.xy.common.engine.article.callback.ArticleListCallback;

public final class ArticleManager {

    /**
     * Created eagerly when the class loads.
     */
    private static ArticleManager INSTANCE = new ArticleManager();

    public static ArticleManager getInstance() {
        return INSTANCE;
    }

    /**
     * 获取订阅文献文章
     *
     * @param diseaseId
     * @param page
     * @param perpage
     * @param listener
     */
    public static void loadSubscriptionArticles(int diseaseId, int page, int perpage,
            ArticleListCallback listener) {
        // Arguments go unchanged into the task; page and perpage are copied into the URL by
        // ArticleApi.
        ArticleTaskRunner taskRunner = ArticleTaskRunner.getInstance();
        taskRunner.addTask(new SubscriptionArticlesTask(diseaseId, page, perpage, listener));
    }

    /**
     * 通过疾病获取新闻
     * 
     * @param disease
     * @param page
     * @param perpage
     * @param listener
     */
    public static void loadNewsByDisease(String disease, int page, int perpage,
            ArticleListCallback listener) {
        // disease is passed raw here; ArticleApi URL-encodes it when building the query.
        ArticleTaskRunner taskRunner = ArticleTaskRunner.getInstance();
        taskRunner.addTask(new NewsByDiseaseTask(disease, page, perpage, listener));
    }

    /**
     * Ends with subscription_id=, so callers append the id; appending 12 yields a URL ending in
     * subscription_id=12.
     */
    public static final String SUBSCRIPTION_INFO_URL = new StringBuilder("https://api.clinic.example/xy/index.php").append(
            "?m=app&app=app&c=life&a=getsubscriptioninfo&subscription_id=").toString();

}
