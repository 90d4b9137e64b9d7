/*
 * Pool task that performs the personal-services request on the thread running it and hands the
 * result to the stored callback.
 */
package com.belvimex.xy.common.engine.consultation.tasks;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.consultation.bean.PersonalServiceBean;
import com.belvimex.xy.common.engine.consultation.callbacks.PersonalServiceCallback;
import com.belvimex.xy.common.engine.consultation.requests.ConsultationApi;

import java.util.List;

/**
 * 会诊：获取私人服务
 */
public final class PersonalServiceTask implements Task2 {

	private PersonalServiceCallback callback;

	public PersonalServiceTask(PersonalServiceCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		RequestContentResult<List<PersonalServiceBean>> result = null;
		ConsultationApi api = new ConsultationApi();
		// The callback receives whatever getPersonalServices returns, with no check or change.
		result = api.getPersonalServices();
		// A null callback would throw NullPointerException here, after the network call has
		// already been made.
		callback.onResult(result);
	}

}
