/*
 * Loads Letterdoctor entries matching a keyword within a distance: run calls
 * fetchNearbyLetterdoctors with the keyword and distance on a new DocumentService and forwards the
 * list result.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.doctor.bean.Letterdoctor;
import com.belvimex.xy.patient.engine.docmanage.callback.LetterdoctorListCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;

import java.util.List;

/**
 * 按关键字和距离加载同行医患列表
 */
public final class LetterdoctorNearbyTask implements Task2 {

	/**
	 * Boxed Double, so null can be stored; it goes to the service without a check.
	 */
	private Double distance;
	private String keyword;
	private int pageIndex;
	private int pageSize;
	private LetterdoctorListCallback callback;

	public LetterdoctorNearbyTask(String keyword, int pageIndex, int pageSize,
			Double distance, LetterdoctorListCallback callback) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.distance = distance;
		this.callback = callback;
		this.keyword = keyword;
	}

	/**
	 * The callback is called once per run with the result as returned, success or failure.
	 */
	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<List<Letterdoctor>> result = service
				.fetchNearbyLetterdoctors(keyword, distance);
		callback.onResult(result);
	}

}
