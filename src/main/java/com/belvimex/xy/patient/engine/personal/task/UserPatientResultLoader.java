/*
 * Loads the medicine notice records for one patient id as a background task and passes the
 * date-grouped list result to the callback.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientResultDateGroup;
import com.belvimex.xy.patient.engine.personal.callback.PatientResultDateGroupsCallback;

import java.util.List;

/**
 * 用药记录 任务
 */
public final class UserPatientResultLoader implements Task2 {

	private PatientResultDateGroupsCallback listener;
	private int patientId;

	public UserPatientResultLoader(int pId, PatientResultDateGroupsCallback l) {
		this.listener = l;
		this.patientId = pId;
	}

	@Override
	public void run() {
		// The patient id is passed through untouched, and the callback receives the date-grouped
		// API result as returned, failures included.
		RequestContentResult<List<UserPatientResultDateGroup>> results = new PersonalApi()
				.getMedicineNoticeList(patientId);
		listener.onResult(results);
	}

}
