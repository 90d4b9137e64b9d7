/*
 * Pool task that fetches one message's details by id through MessageApi and hands the result to
 * the callback.
 */
package com.belvimex.xy.common.engine.message.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.message.b.MessageInfoCallback;
import com.belvimex.xy.common.engine.message.bean.MessageInfo;
import com.belvimex.xy.common.engine.message.c.MessageApi;

/**
 * 获取消息详情
 *
 */

public final class MessageInfoTask implements Task2 {
    private int messageId;     //  消息id
    private MessageInfoCallback callback;

    public MessageInfoTask(int messageId, MessageInfoCallback callback) {
        this.messageId = messageId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // 请求服务器，然后回调结果

        MessageApi api = new MessageApi();
        // The id is the one given at construction, read when run executes; the task has no setter
        // to change it.
        RequestContentResult<MessageInfo> result = api.getMessageInfo(messageId);
        callback.onResult(result);
    }



}
