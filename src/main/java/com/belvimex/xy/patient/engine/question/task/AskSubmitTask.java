/*
 * Submits a platform question through QuestionApi.pumpPlatQuestion using category, doctor,
 * department, title, content and tags, and returns the created PwEyAsk to a PwEyAskCommonListener.
 * On success, the new question's id from the response goes to the notifier's notifyClear before
 * the result listener runs. Failures go only to the result listener.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.question.bean.PwEyAsk;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.listener.PwEyAskCommonListener;
import com.belvimex.xy.patient.engine.question.listener.QuestionListNotifier;

/**
 * 提问接口
 */
public final class AskSubmitTask implements Task2 {
    /**
     * 问题分类
     */
    private int categoryId;
    /**
     *医生ID
     */
    private int docId;
    /**
     * 部门ID
     */
    private int deptId;
    /**
     *问题标题
     */
    private String title;
    /**
     *问题内容
     */
    private String content;
    /**
     *问题标签
     */
    private String tags;
    /**
     * 结果回调
     */
    private PwEyAskCommonListener resultCallback;
    /**
     * ID获得回调
     */
    private QuestionListNotifier idListener;

    public AskSubmitTask(int categoryId, int docId, int deptId, String title, String content, String tags,
                         PwEyAskCommonListener resultCallback, QuestionListNotifier idListener) {
        this.categoryId = categoryId;
        this.docId = docId;
        this.deptId = deptId;
        this.title = title;
        this.content = content;
        this.tags = tags;
        this.resultCallback = resultCallback;
        this.idListener = idListener;
    }

    @Override
    public void run() {
        RequestContentResult<PwEyAsk> result = new QuestionApi().pumpPlatQuestion(categoryId, docId, deptId, title, content, tags);
        if (result.getResultCode().isSuccess()) {
            // A successful result must carry content; the id passed on is the one assigned by the
            // server, not any constructor argument.
            idListener.notifyClear(result.getContent().getId());
        }
        resultCallback.onResult(result);
    }
}
