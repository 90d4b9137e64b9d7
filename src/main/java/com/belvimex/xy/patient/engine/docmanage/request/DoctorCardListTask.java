/*
 * Fetches the card list for one doctor id as a pool task: run calls fetchDoctorCards on a fresh
 * DocumentService and forwards the list result to the callback without inspecting it.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.doctor.bean.DoctorCard;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorCardListCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;

import java.util.List;

/**
 * 加载医生名片列表
 */
public final class DoctorCardListTask implements Task2 {

	/**
	 * Sent as is, with no range check here, so zero or negative ids reach the service.
	 */
	private int doctorId;
	private DoctorCardListCallback callback;

	public DoctorCardListTask(int doctorId, DoctorCardListCallback callback) {
		this.doctorId = doctorId;
		this.callback = callback;
	}

	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<List<DoctorCard>> result = service
				.fetchDoctorCards(doctorId);
		callback.onResult(result);
	}

}
