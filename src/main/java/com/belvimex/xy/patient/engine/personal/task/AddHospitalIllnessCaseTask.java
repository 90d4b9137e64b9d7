/*
 * Sends one authenticated POST that links a hospital department visit to an existing illness case,
 * then passes the raw result, success or failure, to the callback. The request is built and
 * executed synchronously inside run(), so the callback runs on the thread that executes the task.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;

import java.util.ArrayList;

/**
 * 添加一条医院科室的就诊记录
 * 
 */
public final class AddHospitalIllnessCaseTask implements Task2 {

	private RequestCallback callback;
	private int departmentId;
	private String illnessCaseId;

	public AddHospitalIllnessCaseTask(int departmentId, String illnessCaseId,
                                      RequestCallback callback) {
		this.departmentId = departmentId;
		this.illnessCaseId = illnessCaseId;
		this.callback = callback;
	}

	@Override
	public void run() {
		new PersonalApi();
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		request.setUrl("https://api.medapp.example/app/index.php"
				+ "?m=app&app=app&c=personal&a=addhospitalillnesscase");
		request.setParams(new ArrayList<RequestParam>());
		// Both values are sent as text. The "" concatenation turns a department id of 12 into
		// "12", and a null illnessCaseId into "null" rather than throwing.
		request.getParams().add(new RequestParam("dep_id", "" + departmentId));
		request.getParams().add(
				new RequestParam("illnesscaseid", "" + illnessCaseId));
		request.setMethod(RequestBuilder.METHOD_POST);
		RequestResult result = new BaseRequest(request).execute();
		// Called for every outcome, so the callback must check the result code itself.
		callback.onResult(result);
	}

}
