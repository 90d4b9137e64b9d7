/*
 * Queued task that posts a feedback entry (contact phone, content text and an int problem type) to
 * the addfeedback action with authenticated headers. It waits for the response, then hands the
 * RequestResult to the engine's RequestCallback on the thread running the task.
 */
package com.belvimex.xy.common.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.personal.support.Support;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户反馈
 * 
 */
public final class SendFeedbackTask implements Task2 {
    // 联系方式
    private String phone;
    // 意见反馈内容
    private String content;
    // 问题类型
    private int type;
    // <code>RequestCallback</code> 引擎提供的回调通道，onResult方法会在完成请求后执行，{@link com.belvimex.plugin.engine.request.RequestCallback#onResult}
    private RequestCallback callback;

    /**
     * 构造函数
     * 
     * @param phone
     *            联系方式
     * @param content
     *            意见反馈内容
     * @param type
     *            问题类型
     * @param callback
     *            <code>RequestCallback</code> 引擎提供的回调通道，onResult方法会在完成请求后执行，{@link com.belvimex.plugin.engine.request.RequestCallback#onResult}
     */
    public SendFeedbackTask(String phone, String content, int type, RequestCallback callback) {
        // Fields are only stored here; nothing is checked or sent until the queue calls run.
        this.type = type;
        this.content = content;
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 创建Support实例，实例本身不再使用
        new Support();
        RequestBuilder requestBuilder = RequestHeaders.getAuthedRequest();
        StringBuilder urlSb = new StringBuilder("https://api.app.example/xy/index.php");
        urlSb.append("?m=app&app=app&c=common&a=addfeedback");
        requestBuilder.setUrl(urlSb.toString());
        List<RequestParam> postString = new ArrayList<RequestParam>();
        // A new empty list is installed, so only phone, content and type are sent, in that order.
        requestBuilder.setParams(postString);
        requestBuilder.getParams().add(new RequestParam("phone", phone + ""));
        // Appending "" turns each value into text, so a null phone or content is sent as "null"
        // and a type of 3 is sent as "3".
        requestBuilder.getParams().add(new RequestParam("content", content + ""));
        requestBuilder.getParams().add(new RequestParam("type", type + ""));
        // POST is chosen just before execution; the request runs synchronously inside this task.
        requestBuilder.setMethod(RequestBuilder.METHOD_POST);
        // 进行网络请求
        RequestResult requestResult = new BaseRequest(requestBuilder)
                .execute();
        // 结果回调
        callback.onResult(requestResult);
    }
}
