/*
 * Receives the outcome of a version lookup: one callback hands the caller a RequestContentResult
 * wrapping a PwEyAndroidVersion.
 */
package com.belvimex.xy.common.engine.version.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.version.bean.PwEyAndroidVersion;

public interface VersionCallback {
	void onVersionResult(RequestContentResult<PwEyAndroidVersion> result);
}
