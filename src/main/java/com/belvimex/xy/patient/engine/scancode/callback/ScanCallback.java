/*
 * ScanTask calls this with the parsed envelope of a code lookup, on the task's own thread.
 */
package com.belvimex.xy.patient.engine.scancode.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.scancode.bean.ScanResult;

public interface ScanCallback {

	public void onResult(RequestContentResult<ScanResult> response);
}
