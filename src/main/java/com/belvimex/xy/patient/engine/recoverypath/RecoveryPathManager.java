/*
 * Entry points that wrap a request's arguments and callback into a task and hand it to the shared
 * RecoveryPathEngine. The caller returns at once and learns the result only through the callback.
 * The load methods are static, so no instance is needed to use them.
 */
package com.belvimex.xy.patient.engine.recoverypath;

import com.belvimex.xy.patient.engine.recoverypath.callback.IntroduceCallback;
import com.belvimex.xy.patient.engine.recoverypath.callback.PackageCallback;
import com.belvimex.xy.patient.engine.recoverypath.task.IntroduceTask;
import com.belvimex.xy.patient.engine.recoverypath.task.PackageTask;

public final class RecoveryPathManager {

	private static RecoveryPathManager instance = new RecoveryPathManager();

	public static RecoveryPathManager getInstance() {
		return instance;
	}

	public static void loadIntroduce(int docid, IntroduceCallback callback) {
		RecoveryPathEngine engine = RecoveryPathEngine.getInstance();
		engine.addTask(new IntroduceTask(docid, callback));
	}

	public static void loadPackage(String gcateCode, int docid, PackageCallback callback) {
		RecoveryPathEngine engine = RecoveryPathEngine.getInstance();
		// gcateCode is not checked here; it is passed unchanged into the request URL.
		engine.addTask(new PackageTask(gcateCode, docid, callback));
	}

}
