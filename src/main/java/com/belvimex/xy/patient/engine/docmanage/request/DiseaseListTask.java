/*
 * Runs a disease-list lookup for one keyword off the caller's thread: run calls fetchDiseaseList
 * on a new DocumentService and forwards the list result to the callback.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.hospital.bean.Disease;
import com.belvimex.xy.patient.engine.docmanage.callback.DiseaseListCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;

import java.util.List;

/**
 * 加载疾病列表
 */
public final class DiseaseListTask implements Task2 {

	/**
	 * Passed to the service as given; this class does no trimming or null check.
	 */
	private String diseaseKeyword;
	private DiseaseListCallback callback;

	public DiseaseListTask(String diseaseKeyword, DiseaseListCallback callback) {
		this.diseaseKeyword = diseaseKeyword;
		this.callback = callback;
	}

	/**
	 * The callback receives the result whatever its result code.
	 */
	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<List<Disease>> result = service.fetchDiseaseList(diseaseKeyword);
		callback.onResult(result);
	}

}
