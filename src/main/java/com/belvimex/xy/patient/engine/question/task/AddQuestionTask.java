/*
 * Creates a question through QuestionApi.addQuestion with a title, doctor id and type. On success
 * it asks the list notifier to collapse by department id before passing the typed Addquestion
 * result to the listener. Failures reach only the listener.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.Addquestion;
import com.belvimex.xy.patient.engine.question.listener.AddQuestionListener;
import com.belvimex.xy.patient.engine.question.listener.QuestionListNotifier;

/**
 * 新增问题
 */
public final class AddQuestionTask implements Task2 {
    /**
     * 问题标题
     */
    private String title;
    /**
     * 部门ID
     */
    private int deptId;
    /**
     * 医生ID
     */
    private int docId;
    /**
     * 问题类型
     */
    private int type;
    /**
     * 结果回调
     */
    private AddQuestionListener callback;
    /**
     * 问题更新回调
     */
    private QuestionListNotifier listener;

    public AddQuestionTask(String title, int deptId, int docId, int type, AddQuestionListener callback, QuestionListNotifier listener) {
        this.title = title;
        this.deptId = deptId;
        this.docId = docId;
        this.type = type;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void run() {
        // deptId is not part of the request; it is only handed to notifyCollapse after a success.
        RequestContentResult<Addquestion> result = new QuestionApi().addQuestion(title, docId, type);
        if (result.getResultCode().isSuccess()) {
            listener.notifyCollapse(deptId);
        }
        callback.onResult(result);
    }
}
