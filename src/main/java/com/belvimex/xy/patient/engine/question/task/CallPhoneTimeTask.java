/*
 * Fetches the phone-consultation time information through QuestionApi.getPhoneQuestionTime and
 * hands the typed result, successful or not, straight to the listener on the thread that runs the
 * task.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.CallPhoneTimeInfoBean;
import com.belvimex.xy.patient.engine.question.listener.CallPhoneTimeListener;

/**
 * 电话问诊初始化
 */
public final class CallPhoneTimeTask implements Task2 {

    /**
     * 结果回调
     */
    private CallPhoneTimeListener callback;

    public CallPhoneTimeTask(CallPhoneTimeListener callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        RequestContentResult<CallPhoneTimeInfoBean> result = new QuestionApi().getPhoneQuestionTime();
        callback.onResult(result);
    }
}
