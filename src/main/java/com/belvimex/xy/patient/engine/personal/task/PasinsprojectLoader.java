/*
 * Loads the user's main property record as a background task through
 * PersonalApi.getUserMainProperty and hands the result to the callback.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.Pasinsproject;
import com.belvimex.xy.patient.engine.personal.callback.PasinsprojectCallback;

/**
 * 加载病患属性任务
 */
public final class PasinsprojectLoader implements Task2 {

	private PasinsprojectCallback listener;

	public PasinsprojectLoader(PasinsprojectCallback l) {
		this.listener = l;
	}

	@Override
	public void run() {
		RequestContentResult<Pasinsproject> results = new PersonalApi().getUserMainProperty();
		// Each run makes a new request, and nothing is kept between runs.
		listener.onResult(results);
	}

}
