/*
 * Searches Letterdoctor entries by key and region: run calls searchLetterdoctors on a new
 * DocumentService and forwards the list result to the callback.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.doctor.bean.Letterdoctor;
import com.belvimex.xy.patient.engine.docmanage.callback.LetterdoctorListCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;

import java.util.List;

/**
 * 搜索同行医患
 */
public final class LetterdoctorSearchTask implements Task2 {

	private String key;
	private String region;
	private LetterdoctorListCallback callback;

	/**
	 * The constructor takes key before region, while searchLetterdoctors takes region before key;
	 * both are strings, so a swap compiles silently.
	 */
	public LetterdoctorSearchTask(String key, String region, LetterdoctorListCallback callback) {
		this.key = key;
		this.callback = callback;
		this.region = region;
	}

	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<List<Letterdoctor>> result = service.searchLetterdoctors(region, key);
		callback.onResult(result);
	}

}
