/*
 * Records one medicine dose as taken by posting ump_id and take_time from a
 * UserPatientResultDateGroup. The outcome goes to the callback, and on success the static reminder
 * refresh is called. Only these two fields of the group are sent; all its other data is ignored
 * here.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.RequestParam;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher.ReminderRefresher;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientResultDateGroup;

import java.util.ArrayList;

/**
 * 保存一次服药记录
 * 
 */
public final class SaveUserMedicineResultTask implements Task2 {

	private RequestCallback callback;
	private ReminderRefresher refresher;
	private UserPatientResultDateGroup resultGroup;

	public SaveUserMedicineResultTask(UserPatientResultDateGroup resultGroup,
                                      RequestCallback callback, ReminderRefresher refresher) {
		this.resultGroup = resultGroup;
		this.callback = callback;
		this.refresher = refresher;
	}

	@Override
	public void run() {
		new PersonalApi();
		RequestBuilder request = RequestHeaders.getAuthedRequest();
		request.setUrl("https://api.medapp.example/app/index.php"
				+ "?m=app&app=app&c=personal&a=saveusermedicineresult");
		request.setParams(new ArrayList<RequestParam>());
		// ump_id is converted with String.valueOf. take_time is sent exactly as the bean stores
		// it, with no formatting applied here.
		request.getParams().add(
				new RequestParam("ump_id", String.valueOf(resultGroup.getUmp_id())));
		request.getParams().add(
				new RequestParam("take_time", resultGroup.getTake_time()));
		request.setMethod(RequestBuilder.METHOD_POST);
		RequestResult result = new BaseRequest(request).execute();
		callback.onResult(result);
		// The callback has already run by this point, and a failed save triggers no refresh.
		if (result.getResultCode().isSuccess()) {
			PersonalTaskLauncher.ReminderRefresher.refresh();
		}
	}

}
