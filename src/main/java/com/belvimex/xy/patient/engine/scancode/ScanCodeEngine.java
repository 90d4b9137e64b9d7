/*
 * Single shared BaseThreadPool, created at class load, that ScanCodeManager hands scan tasks to.
 */
package com.belvimex.xy.patient.engine.scancode;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

public final class ScanCodeEngine extends BaseThreadPool{

	private static ScanCodeEngine instance = new ScanCodeEngine();

	public static ScanCodeEngine getInstance() {
		return instance;
	}
	
}
