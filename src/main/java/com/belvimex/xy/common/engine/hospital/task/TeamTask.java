/*
 * A queued task that fetches one Team by id through getTeamDetails and hands it to a TeamCallback.
 */
package com.belvimex.xy.common.engine.hospital.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.api.HospitalApi;
import com.belvimex.xy.common.engine.hospital.bean.Team;
import com.belvimex.xy.common.engine.hospital.callback.TeamCallback;

public final class TeamTask implements Task2 {
    private TeamCallback callback;
    private int teamId;

    public TeamTask(int teamId, TeamCallback callback) {
        this.callback = callback;
        this.teamId = teamId;
    }

    @Override
    public final void run() {
        // The result wraps a single Team rather than a list. It is passed on as returned.
        RequestContentResult<Team> content = new HospitalApi().getTeamDetails(teamId);
        callback.onTeamResult(content);
    }
}
