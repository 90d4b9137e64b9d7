/*
 * Submits the user's personal info by building an authenticated POST request directly. The MyInfo
 * bean is converted into form parameters, the request is executed synchronously, and the raw
 * RequestResult goes to the listener. Unlike the plan tasks, no reminder refresh follows a
 * successful submission.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestParamBuilder;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.MyInfo;
import com.belvimex.xy.patient.engine.personal.callback.RequestResultCallback;

import java.util.ArrayList;

/**
 * 提交个人信息任务
 */
public final class MyInfoSubmitter implements Task2 {

	private MyInfo myInfo;
	private RequestResultCallback listener;

	/**
	 * 构造
	 * 
	 * @param myInfo
	 *            我的信息
	 * @param l
	 *            回调
	 */
	public MyInfoSubmitter(MyInfo myInfo, RequestResultCallback l) {
		this.myInfo = myInfo;
		this.listener = l;
	}

	@Override
	public void run() {
		new PersonalApi();
		MyInfo info = this.myInfo;
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		request.setUrl(new StringBuilder("https://api.service.example/index.php")
				.append("?m=app&app=app&c=personal&a=add").toString());
		request.setParams(new ArrayList());
		// Every parameter is generated from the MyInfo bean by RequestParamBuilder, replacing the
		// empty list set just before.
		request.setParams(RequestParamBuilder.build(info));
		request.setMethod(RequestBuilder.METHOD_POST);
		RequestResult results = new BaseRequest(request).execute();
		// The listener is called for any outcome.
		listener.onResult(results);
	}

}
