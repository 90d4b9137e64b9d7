/*
 * Wraps an identify code and its callback in a ScanTask and hands it to ScanCodeEngine, so
 * submitScanCode returns without waiting for the scan result.
 */
package com.belvimex.xy.patient.engine.scancode;

import com.belvimex.xy.patient.engine.scancode.callback.ScanCallback;
import com.belvimex.xy.patient.engine.scancode.task.ScanTask;

public final class ScanCodeManager {

	private static ScanCodeManager instance = new ScanCodeManager();

	public static ScanCodeManager getInstance() {
		return instance;
	}

	public static void submitScanCode(String identifyCode, ScanCallback scanCallback) {
		ScanCodeEngine engine = ScanCodeEngine.getInstance();
		engine.addTask(new ScanTask(identifyCode, scanCallback));
	}

}
