/*
 * Loads an interpretation result for one code string: run calls unscramble on a new
 * DocumentService and forwards the UnscrambleResult outcome to the callback.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.docmanage.bean.UnscrambleResult;
import com.belvimex.xy.patient.engine.docmanage.callback.UnscrambleResultCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;

/**
 * 加载解读结果
 */
public final class UnscrambleTask implements Task2 {

	private UnscrambleResultCallback callback;
	/**
	 * Passed to unscramble as given, with no trimming or null check.
	 */
	private String code;

	public UnscrambleTask(String code, UnscrambleResultCallback callback) {
		this.callback = callback;
		this.code = code;
	}

	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<UnscrambleResult> result = service
				.unscramble(code);
		callback.onResult(result);
	}

}
