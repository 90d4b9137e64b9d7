/*
 * Loads the Letterdoctor list for one key: run calls fetchLetterdoctorList on a new
 * DocumentService and forwards the result to the callback.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.doctor.bean.Letterdoctor;
import com.belvimex.xy.patient.engine.docmanage.callback.LetterdoctorListCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;

import java.util.List;

/**
 * 加載同行医患列表
 */
public final class LetterdoctorListTask implements Task2 {

	private String key;
	private LetterdoctorListCallback callback;

	public LetterdoctorListTask(String key, LetterdoctorListCallback callback) {
		this.key = key;
		this.callback = callback;
	}

	/**
	 * Same shape as the by-key task but through fetchLetterdoctorList; the result code is not
	 * checked here, so failures reach the callback too.
	 */
	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<List<Letterdoctor>> result = service
				.fetchLetterdoctorList(key);
		callback.onResult(result);
	}

}
