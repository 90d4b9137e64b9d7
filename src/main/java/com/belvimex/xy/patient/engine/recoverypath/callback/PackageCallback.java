/*
 * PackageTask calls this once per run with fetchPackage's result, on the thread executing the
 * task.
 */
package com.belvimex.xy.patient.engine.recoverypath.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.recoverypath.bean.Package;

public interface PackageCallback {
	void onPackageResult(RequestContentResult<Package> result);
}
