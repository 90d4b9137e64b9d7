/*
 * Pool task that loads the patient's message summary through MessageApi and hands the result to
 * the callback.
 */
package com.belvimex.xy.common.engine.message.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.message.b.MessageGeneralCallback;
import com.belvimex.xy.common.engine.message.bean.MessageGeneralForPat;
import com.belvimex.xy.common.engine.message.c.MessageApi;

/**
 * 	患者获取消息
 */

public final class PatientMessageTask implements Task2 {
    private MessageGeneralCallback callback;

    public PatientMessageTask(MessageGeneralCallback callback) {
        this.callback = callback;
    }



    @Override
    public final void run() {
        // 请求服务器，然后回调结果
        MessageApi api = new MessageApi();
        // The request takes no arguments; the summary depends only on the authenticated account
        // that MessageApi uses.
        RequestContentResult<MessageGeneralForPat> result = api.getMessageList();
        callback.onResult(result);
    }



}
