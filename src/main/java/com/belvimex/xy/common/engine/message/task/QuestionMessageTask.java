/*
 * Pool task that fetches a page of question messages through MessageApi, using the type, page
 * index and st it was built with, and passes the result to the callback.
 */
package com.belvimex.xy.common.engine.message.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.message.b.QuestionMessageListCallback;
import com.belvimex.xy.common.engine.message.bean.QuestionMessageBean;
import com.belvimex.xy.common.engine.message.c.MessageApi;

import java.util.List;

/**
 * 获取问答消息列表
 *
 */

public final class QuestionMessageTask implements Task2 {
    private int type;		//	类型
    private int pageIndex;
    private double st;
    private QuestionMessageListCallback callback;

    public QuestionMessageTask(int type, int pageIndex, double st, QuestionMessageListCallback callback) {
        this.type = type;
        this.pageIndex = pageIndex;
        this.st = st;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // 请求服务器，然后回调结果

        MessageApi api = new MessageApi();
        // Arguments are passed in the order type, page index, st. When the task is queued by
        // MessageManager.loadQuestionMessages, the page index is 20.
        RequestContentResult<List<QuestionMessageBean>> result = api.getQuestionRemindList(type, pageIndex, st);
        callback.onResult(result);
    }



}
