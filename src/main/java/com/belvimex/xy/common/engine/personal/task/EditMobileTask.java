/*
 * Queued task that, when run, posts the new mobile number and its mobileCode to the editmobile
 * action with authenticated headers, blocks until the request returns, then passes the result to
 * the stored MobileCallback on the same thread.
 */
package com.belvimex.xy.common.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.personal.callback.MobileCallback;
import com.belvimex.xy.common.engine.personal.support.Support;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改电话任务类
 * 
 */
public final class EditMobileTask implements Task2 {
    // 手机号
    private String mobile;
    // 随手机号一起提交的mobileCode值
    private int mobileCode;
    // 请求完成后的回调
    private MobileCallback callback;

    /**
     * 构造函数
     * 
     * @param mobile
     *            手机号
     * @param mobileCode
     *            随手机号一起提交的mobileCode值
     * @param callback
     *            请求完成后的回调
     */
    public EditMobileTask(String mobile, int mobileCode, MobileCallback callback) {
        this.mobile = mobile;
        this.mobileCode = mobileCode;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 创建Support实例，实例本身不再使用
        new Support();
        // Starts from a builder that RequestHeaders has already filled with authentication, so
        // only the URL, params and method are set here.
        RequestBuilder requestBuilder = RequestHeaders.getAuthedRequest();
        StringBuilder urlSb = new StringBuilder("https://api.app.example/xy/index.php");
        urlSb.append("?m=app&app=app&c=common&a=editmobile");
        requestBuilder.setUrl(urlSb.toString());
        List<RequestParam> postString = new ArrayList<RequestParam>();
        // A fresh empty list is installed, so the request carries exactly the two values added
        // next.
        requestBuilder.setParams(postString);
        requestBuilder.getParams().add(new RequestParam("mobile", mobile + ""));
        // Both values are sent as text: an int mobileCode of 1234 becomes "1234", and a null
        // mobile becomes the text "null".
        requestBuilder.getParams().add(new RequestParam("mobileCode", mobileCode + ""));
        requestBuilder.setMethod(RequestBuilder.METHOD_POST);
        // 进行网络请求
        RequestResult requestResult = new BaseRequest(requestBuilder)
                .execute();
        // 结果回调
        callback.onResult(requestResult);
    }
}
