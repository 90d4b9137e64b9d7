/*
 * Loads the status of one team by id: run calls fetchTeamStatus on a new DocumentService and hands
 * the result to the TeamStatusCallback.
 */
package com.belvimex.xy.patient.engine.docmanage.request;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.docmanage.callback.TeamStatusCallback;
import com.belvimex.xy.patient.engine.docmanage.api.DocumentService;
import com.belvimex.xy.patient.ui.cell.doctor.bean.TeamStatus;

/**
 * 加载团队状态
 */
public final class TeamStatusTask implements Task2 {

	private int teamId;
	private TeamStatusCallback callback;

	public TeamStatusTask(int teamId, TeamStatusCallback callback) {
		this.teamId = teamId;
		this.callback = callback;
	}

	/**
	 * No result check here; the callback gets success and failure alike.
	 */
	@Override
	public final void run() {
		DocumentService service = new DocumentService();
		RequestContentResult<TeamStatus> result = service
				.fetchTeamStatus(teamId);
		callback.onResult(result);
	}

}
