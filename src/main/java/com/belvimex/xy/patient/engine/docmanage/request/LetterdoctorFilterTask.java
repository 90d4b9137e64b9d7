/*
 * Filters Letterdoctor entries by a key and value pair: run passes both strings to
 * filterLetterdoctors on a new DocumentService and forwards the list result to the callback.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.doctor.bean.Letterdoctor;
import com.belvimex.xy.patient.engine.docmanage.callback.LetterdoctorListCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;

import java.util.List;

/**
 * 同行医患搜索过滤
 */
public final class LetterdoctorFilterTask implements Task2 {

	private String key;
	private String value;
	private LetterdoctorListCallback callback;

	/**
	 * key and value are both strings, so callers must keep the order key first, value second; the
	 * compiler will not catch a swap.
	 */
	public LetterdoctorFilterTask(String key, String value,
			LetterdoctorListCallback callback) {
		this.value = value;
		this.key = key;
		this.callback = callback;
	}

	/**
	 * The callback receives the service result unchecked.
	 */
	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<List<Letterdoctor>> result = service
				.filterLetterdoctors(key, value);
		callback.onResult(result);
	}

}
