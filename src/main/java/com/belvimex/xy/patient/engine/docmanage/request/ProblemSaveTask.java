/*
 * Saves a condition description as a pool task: run sends the stored ProblemSave to saveProblem on
 * a new DocumentService and hands the ProblemResult outcome to the callback.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.docmanage.callback.ProblemResultCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;
import com.belvimex.xy.patient.ui.cell.doctor.bean.ProblemResult;
import com.belvimex.xy.patient.ui.cell.doctor.bean.ProblemSave;

/**
 * 保存病情描述
 */
public final class ProblemSaveTask implements Task2 {

	private ProblemSave problemSave;
	private ProblemResultCallback callback;

	public ProblemSaveTask(ProblemSave problemSave,
			ProblemResultCallback callback) {
		this.problemSave = problemSave;
		this.callback = callback;
	}

	/**
	 * No result check here; the callback decides how to handle failure.
	 */
	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<ProblemResult> result = service
				.saveProblem(problemSave);
		callback.onResult(result);
	}

}
