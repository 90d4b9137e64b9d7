/*
 * Task2 that looks up a phone order by its order number. The constructor stores the number and the
 * callback. run() makes the QuestionApi call and hands its result straight to the callback, on
 * whatever thread calls run(), so a null callback throws only after the request is made.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.CallPhoneOrderBean;
import com.belvimex.xy.patient.engine.question.listener.CallPhoneOrderOnceListener;

/**
 * 电话订单查询
 *
 */
public final class CallPhoneOrderTask2 implements Task2 {

	private CallPhoneOrderOnceListener callback;
	private String orderNo;
	public CallPhoneOrderTask2(String orderNo,CallPhoneOrderOnceListener callback){
		this.callback = callback;
		this.orderNo = orderNo;
	}
	@Override
	public void run() {
		RequestContentResult<CallPhoneOrderBean> result = new QuestionApi().getVariousByOutTradeNo(orderNo);
		callback.onResult(result);
	}
}
