/*
 * Task that fetches the introduce data for one docid and passes the result to its callback.
 */
package com.belvimex.xy.patient.engine.recoverypath.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.recoverypath.bean.RecoveryPathIntroduceBean;
import com.belvimex.xy.patient.engine.recoverypath.callback.IntroduceCallback;
import com.belvimex.xy.patient.engine.recoverypath.request.RecoveryPathRequest;

public final class IntroduceTask implements Task2 {

	private int docid;
	private IntroduceCallback callback;

	public IntroduceTask(int docid, IntroduceCallback callback) {
		this.docid = docid;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// RecoveryPathRequest has no fields, so a fresh instance per run shares no state between
		// tasks.
		RecoveryPathRequest request = new RecoveryPathRequest();
		RequestContentResult<RecoveryPathIntroduceBean> result = request.fetchIntroduce(docid);

		// The callback runs on the same thread as run(), right after the request returns. A null
		// callback throws here only after the request has been made.
		callback.onIntroduceResult(result);
	}

}
