/*
 * Pool task that asks MessageApi for the unread counts of system and question messages, then hands
 * the result to the callback.
 */
package com.belvimex.xy.common.engine.message.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.message.b.MessageCountCallback;
import com.belvimex.xy.common.engine.message.bean.MessageCount;
import com.belvimex.xy.common.engine.message.c.MessageApi;

/**
 * 获取系统消息和问答消息未读数量
 *
 */

public final class MessageCountTask implements Task2 {
    private MessageCountCallback callback;

    public MessageCountTask(MessageCountCallback callback) {
        this.callback = callback;
    }



    @Override
    public final void run() {
        // 请求服务器，然后回调结果

        MessageApi api = new MessageApi();
        // getMessageCount returns only when its request is done, so the callback always sees a
        // completed result.
        RequestContentResult<MessageCount> result = api.getMessageCount();
        callback.onResult(result);
    }



}
