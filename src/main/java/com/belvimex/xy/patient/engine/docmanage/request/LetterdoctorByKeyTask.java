/*
 * Looks up Letterdoctor entries by one key: run calls fetchLetterdoctorByKey on a new
 * DocumentService and gives the list result to the LetterdoctorListCallback.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.doctor.bean.Letterdoctor;
import com.belvimex.xy.patient.engine.docmanage.callback.LetterdoctorListCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;

import java.util.List;

/**
 * 按关键字加载同行医患
 */
public final class LetterdoctorByKeyTask implements Task2 {

	private String key;
	private LetterdoctorListCallback callback;

	public LetterdoctorByKeyTask(String key, LetterdoctorListCallback callback) {
		this.key = key;
		this.callback = callback;
	}

	/**
	 * No result check here; failures and empty lists both reach the callback as returned.
	 */
	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<List<Letterdoctor>> result = service
				.fetchLetterdoctorByKey(key);
		callback.onResult(result);
	}

}
