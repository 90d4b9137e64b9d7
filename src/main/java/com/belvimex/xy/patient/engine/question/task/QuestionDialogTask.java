/*
 * Background task that sends a follow-up message on a question through QuestionApi. On success it
 * passes the new dialog's id to the list notifier's notifyClear, and then it gives the result to
 * the callback whether or not the call succeeded.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.AddDialogResult;
import com.belvimex.xy.patient.engine.question.listener.AddDialogListener;
import com.belvimex.xy.patient.engine.question.listener.QuestionListNotifier;

/**
 * 追问消息 (问题对话)
 */
public final class QuestionDialogTask implements Task2 {
    private int questionId;
    private int docId;
    private int askType;
    private String content;
    private String url;
    private String imgUrl;
    private AddDialogListener callback;
    private QuestionListNotifier listener;

    public QuestionDialogTask(int questionId, int docId, int askType, String content, String url, String imgUrl,
                              AddDialogListener callback, QuestionListNotifier listener) {
        this.questionId = questionId;
        this.docId = docId;
        this.askType = askType;
        this.content = content;
        this.url = url;
        this.imgUrl = imgUrl;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void run() {
        RequestContentResult<AddDialogResult> result = new QuestionApi().pumpPlatDialog(questionId, docId, askType, content, url, imgUrl);
        if (result.getResultCode().isSuccess()) {
            // Runs before the callback, so the notifier is updated by the time the caller sees the
            // result; getContent is read only on success.
            listener.notifyClear(result.getContent().getId());
        }
        callback.onResult(result);
    }
}
