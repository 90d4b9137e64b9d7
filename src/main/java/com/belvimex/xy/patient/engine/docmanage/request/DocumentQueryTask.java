/*
 * Searches a patient's documents page by page and reports through a generic RequestCallback: run
 * calls queryDocList on a new DocumentService with patient id, page index, page size, keyword,
 * type and name, then forwards the untyped RequestResult.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;

/**
 * 搜索病历
 */
public final class DocumentQueryTask implements Task2 {

	private int patientId;
	private int pageIndex;
	private int pageSize;
	private String keyword;
	private int type;
	private String name;
	private RequestCallback resultCallback;

	public DocumentQueryTask(int patientId, int pageIndex, int pageSize,
			String keyword, int type, String name, RequestCallback resultCallback) {
		this.patientId = patientId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.keyword = keyword;
		this.type = type;
		this.name = name;
		this.resultCallback = resultCallback;
	}

	/**
	 * The callback receives the result whatever its code; this class does not read its content.
	 */
	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestResult result = service.queryDocList(patientId, pageIndex, pageSize, keyword, type, name);
		resultCallback.onResult(result);
	}

}
