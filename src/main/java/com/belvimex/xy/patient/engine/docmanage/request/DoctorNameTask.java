/*
 * Loads a doctor's name by id and, when the request succeeds, tells a listener dispatcher about
 * that id before handing the result on. run makes one fetchDoctorName call, checks the result
 * code, calls notifyAdded only on success, then calls the callback in every case.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.listener.ListenerDispatcher;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctornameCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;
import com.belvimex.xy.patient.ui.cell.doctor.bean.Doctorname;

/**
 * 加载医生姓名
 */
public final class DoctorNameTask implements Task2 {

	private int doctorId;
	private DoctornameCallback callback;
	// 请求成功时以该医生id通知
	private ListenerDispatcher followCallback;

	public DoctorNameTask(int doctorId,
			DoctornameCallback callback, ListenerDispatcher followCallback) {
		this.doctorId = doctorId;
		this.callback = callback;
		this.followCallback = followCallback;
	}

	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<Doctorname> result = service
				.fetchDoctorName(doctorId);
		// Dispatcher listeners hear of the id before the callback sees the result; on failure only
		// the callback runs.
		if (result.getResultCode().isSuccess()) {
			followCallback.notifyAdded(doctorId);
		}
		callback.onResult(result);
	}

}
