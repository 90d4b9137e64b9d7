/*
 * Fetches one page of a patient's documents, reports it, then announces the change. run calls
 * fetchDocPage, always passes the result to resultCallback, and only on success calls the
 * DocChangeListener with patient id, page size, page index and keyword.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.docmanage.callback.RequestResultCallback;
import com.belvimex.xy.patient.engine.docmanage.DocManager.DocChangeListener;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;

/**
 * 文档加载
 */
public final class PageLoadTask implements Task2 {

	private int patientId;
	private int pageIndex;
	private int pageSize;
	private int type;
	private String keyword;
	private RequestResultCallback resultCallback;
	private DocChangeListener pageSaveCallback;

	public PageLoadTask(int patientId, int pageIndex, int pageSize, int type,
						String keyword, RequestResultCallback resultCallback, DocChangeListener pageSaveCallback) {
		this.patientId = patientId;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.type = type;
		this.keyword = keyword;
		this.resultCallback = resultCallback;
		this.pageSaveCallback = pageSaveCallback;
	}

	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestResult result = service.fetchDocPage(patientId, pageIndex, pageSize, type, keyword);
		resultCallback.onResult(result);
		// The listener runs after the result callback, so result handlers see the page first;
		// onDataChanged takes page size before page index, the reverse of the constructor.
		if(result.getResultCode().isSuccess())
			pageSaveCallback.onDataChanged(patientId, pageSize, pageIndex, keyword);
	}

}
