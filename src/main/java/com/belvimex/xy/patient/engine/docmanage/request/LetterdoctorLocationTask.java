/*
 * Loads Letterdoctor entries by distance: run sends the stored distance to
 * fetchLocationLetterdoctors on a new DocumentService and forwards the list result to the
 * callback.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.doctor.bean.Letterdoctor;
import com.belvimex.xy.patient.engine.docmanage.callback.LetterdoctorListCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;

import java.util.List;

/**
 * 按距离加载同行医患列表
 */
public final class LetterdoctorLocationTask implements Task2 {

	/**
	 * A boxed Double, so it may be null; this class passes it on without checking.
	 */
	private Double distance;
	private int pageIndex;
	private int pageSize;
	private LetterdoctorListCallback callback;

	public LetterdoctorLocationTask(int pageIndex, int pageSize, Double distance,
			LetterdoctorListCallback callback) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.distance = distance;
		this.callback = callback;
	}

	/**
	 * The callback receives the result unchecked, once per run.
	 */
	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<List<Letterdoctor>> result = service
				.fetchLocationLetterdoctors(distance);
		callback.onResult(result);
	}

}
