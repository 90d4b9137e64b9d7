/*
 * Packages one code lookup as a Task2. run performs the blocking ScanRequest and hands its
 * envelope straight to the callback.
 */
package com.belvimex.xy.patient.engine.scancode.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.scancode.bean.ScanResult;
import com.belvimex.xy.patient.engine.scancode.callback.ScanCallback;
import com.belvimex.xy.patient.engine.scancode.request.ScanRequest;

public final class ScanTask implements Task2 {

	private String code;
	private ScanCallback callback;

	public ScanTask(String content, ScanCallback callback) {
		this.code = content;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// Blocks until the request returns. callback must be non-null, and it is called on this
		// same thread right after the request.
		RequestContentResult<ScanResult> result = new ScanRequest().queryByCode(code);
		callback.onResult(result);
	}
}
