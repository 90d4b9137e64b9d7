/*
 * Single shared BaseThreadPool, created when the class loads, that receives the recovery-path
 * tasks.
 */
package com.belvimex.xy.patient.engine.recoverypath;

import com.belvimex.plugin.engine.threadpool.BaseThreadPool;

public final class RecoveryPathEngine extends BaseThreadPool {

	private static RecoveryPathEngine instance = new RecoveryPathEngine();

	public static RecoveryPathEngine getInstance() {
		return instance;
	}
}
