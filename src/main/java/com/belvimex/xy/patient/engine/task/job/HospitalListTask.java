/*
 * Requests one page of the hospital list when run and delivers the result through the receiver's
 * onMyHospitalListReceived method.
 */
package com.belvimex.xy.patient.engine.task.job;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.bean.MyHospital;
import com.belvimex.xy.common.engine.hospital.callback.MyHospitalListReceiver;
import com.belvimex.xy.patient.engine.task.request.PatientRequests;

import java.util.List;

/**
 * 功能:
 * 医院列表任务
 */

public final class HospitalListTask implements Task2 {

	private int page;
	private int perPage;
	private String filter;
	private int sortType;
	private MyHospitalListReceiver callback;

	public HospitalListTask(int page, int perPage, String filter, int sortType, MyHospitalListReceiver callback) {
		this.page = page;
		this.perPage = perPage;
		this.filter = filter;
		this.sortType = sortType;
		this.callback = callback;
	}

	@Override
	public void run() {
		PatientRequests requests = new PatientRequests();
		// Page and perPage form the query; for example, page 2 and perPage 20 produce
		// page=2&perpage=20.
		RequestContentResult<List<MyHospital>> serverResult = requests.getHospitalPage(page, perPage);
		// The receiver type is MyHospitalListReceiver, so delivery uses onMyHospitalListReceived
		// instead of an onResult method.
		this.callback.onMyHospitalListReceived(serverResult);
	}
}
