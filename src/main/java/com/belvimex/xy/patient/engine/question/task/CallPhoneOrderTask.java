/*
 * Asks QuestionApi.getVariousByGoodCodeAndOrder for the phone-consultation order details of one
 * doctor, patient and department. The typed result goes straight to the listener on the run()
 * thread.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.CallPhoneOrderBean;
import com.belvimex.xy.patient.engine.question.listener.CallPhoneOrderListener;

/**
 * 获取电话订单费用
 */
public final class CallPhoneOrderTask implements Task2 {
    /**
     * 结果回调
     */
    private CallPhoneOrderListener callback;
    /**
     * 医生Id
     */
    private String doctorId;
    /**
     * 就诊人id
     */
    private String patientId;
    /**
     * 部门id
     */
    private String deptId;


    /**
     * The callback comes first here, but the ids are forwarded in doctor, patient, department
     * order; all three are strings passed on unchanged.
     */
    public CallPhoneOrderTask(CallPhoneOrderListener callback, String doctorId, String patientId,String deptId) {
        this.callback = callback;
        this.doctorId = doctorId;
        this.patientId = patientId;
        this.deptId = deptId;
    }

    @Override
    public void run() {
        RequestContentResult<CallPhoneOrderBean> result = new QuestionApi().getVariousByGoodCodeAndOrder(doctorId, patientId,deptId);
        callback.onResult(result);
    }
}
