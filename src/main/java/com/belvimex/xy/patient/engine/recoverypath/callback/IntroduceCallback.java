/*
 * Receives the outcome of an introduce load; IntroduceTask calls it once per run with whatever
 * fetchIntroduce returned.
 */
package com.belvimex.xy.patient.engine.recoverypath.callback;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.recoverypath.bean.RecoveryPathIntroduceBean;

public interface IntroduceCallback {
	void onIntroduceResult(RequestContentResult<RecoveryPathIntroduceBean> result);
}
