/*
 * Loads the user's personal info as a background task and passes the PersonalApi result to the
 * callback unchanged.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.MyInfo;
import com.belvimex.xy.patient.engine.personal.callback.MyInfoCallback;

/**
 * 用户个人信息加载任务
 */
public final class MyInfoLoader implements Task2 {

	private MyInfoCallback listener;

	public MyInfoLoader(MyInfoCallback l) {
		this.listener = l;
	}

	@Override
	public void run() {
		RequestContentResult<MyInfo> results = new PersonalApi().getPersonInfo();
		// Failed requests are delivered here as well, so the callback must check the result code.
		listener.onResult(results);
	}
}
