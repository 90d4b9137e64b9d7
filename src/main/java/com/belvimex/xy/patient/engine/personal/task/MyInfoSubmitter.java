package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.task.Task;
import com.belvimex.plugin.engine.request.RequestExecutor;
import com.belvimex.plugin.engine.request.RequestInfo;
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
public final class MyInfoSubmitter implements Task {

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
		RequestInfo request = RequestHeaders.createRequest();
		request.setUrl(new StringBuilder("https://api.service.example/index.php")
				.append("?m=app&app=app&c=personal&a=add").toString());
		request.setParams(new ArrayList());
		// Replaces the empty list set above, so the request carries only the parameters
		// RequestParamBuilder derives from the bean.
		request.setParams(RequestParamBuilder.build(info));
		request.setMethod(2);
		RequestResult results = new RequestExecutor(request).execute();
		// The listener gets the raw request result, with no content parsing and no follow-up such
		// as a reminder refresh.
		listener.onResult(results);
	}

}
