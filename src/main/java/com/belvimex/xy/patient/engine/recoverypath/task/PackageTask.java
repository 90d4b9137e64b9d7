/*
 * Task that fetches the package for its gcateCode and docid and passes the result to its callback.
 */
package com.belvimex.xy.patient.engine.recoverypath.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.recoverypath.bean.Package;
import com.belvimex.xy.patient.engine.recoverypath.callback.PackageCallback;
import com.belvimex.xy.patient.engine.recoverypath.request.RecoveryPathRequest;

public final class PackageTask implements Task2 {
	private String gcateCode;
	private int docid;
	private PackageCallback callback;

	public PackageTask(String gcateCode, int docid, PackageCallback callback) {
		this.gcateCode = gcateCode;
		this.docid = docid;
		this.callback = callback;
	}

	@Override
	public final void run() {
		RecoveryPathRequest request = new RecoveryPathRequest();
		RequestContentResult<Package> result = request.fetchPackage(gcateCode, docid);

		// Invoked on the same thread as run(), after fetchPackage has returned, whatever the
		// result's outcome.
		callback.onPackageResult(result);

	}

}
