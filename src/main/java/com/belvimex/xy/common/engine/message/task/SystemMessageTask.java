/*
 * Pool task that fetches a page of system messages through MessageApi, using the type, page index
 * and st it was built with, and passes the result to the callback.
 */
package com.belvimex.xy.common.engine.message.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.message.b.SystemMessageListCallback;
import com.belvimex.xy.common.engine.message.bean.SystemMessageBean;
import com.belvimex.xy.common.engine.message.c.MessageApi;

import java.util.List;

/**
 * 获取 系统消息列表
 *
 */

public final class SystemMessageTask implements Task2 {
    private int type;	//   类型
    private int pageIndex;
    private double st;
    private SystemMessageListCallback callback;

    public SystemMessageTask(int type, int pageIndex, double st, SystemMessageListCallback callback) {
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
        // MessageManager.loadSystemMessages, the page index is 20.
        RequestContentResult<List<SystemMessageBean>> result = api.getSystemRemindList(type, pageIndex, st);
        callback.onResult(result);
    }



}
