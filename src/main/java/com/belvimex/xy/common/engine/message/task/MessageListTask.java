/*
 * Pool task that fetches a message list page through MessageApi, using the type, page index and st
 * it was built with, and hands the result to the callback.
 */
package com.belvimex.xy.common.engine.message.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.message.b.MessageListCallback;
import com.belvimex.xy.common.engine.message.bean.MessageBean;
import com.belvimex.xy.common.engine.message.c.MessageApi;

import java.util.List;

/**
 * 获取消息列表
 *
 */
public final class MessageListTask implements Task2 {
    private int type;//		: 类型
    private int pageIndex;
    private double st;
    private MessageListCallback callback;

    public MessageListTask(int type, int pageIndex, double st, MessageListCallback callback) {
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
        // MessageManager.loadMessageList, the page index is 20.
        RequestContentResult<List<MessageBean>> result = api.getRpWarningRemindList(type, pageIndex, st);
        callback.onResult(result);
    }

}
