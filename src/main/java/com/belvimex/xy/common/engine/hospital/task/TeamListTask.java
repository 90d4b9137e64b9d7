/*
 * A queued task that calls getTeamsByDoctor with four values and hands the Team list to a
 * TeamListCallback.
 */
package com.belvimex.xy.common.engine.hospital.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.api.HospitalApi;
import com.belvimex.xy.common.engine.hospital.bean.Team;
import com.belvimex.xy.common.engine.hospital.callback.TeamListCallback;

import java.util.List;

public final class TeamListTask implements Task2 {
    private TeamListCallback callback;
    private int hospitalId;
    private double distance;
    private int pageSize;
    private int departmentId;

    /**
     * The arguments map as id to hospitalId, page to departmentId, pageSize to pageSize and
     * distance to distance. So (7, 2, 10, 5.0, cb) stores departmentId 2.
     */
    public TeamListTask(int id, int page, int pageSize, double distance, TeamListCallback callback) {
        this.callback = callback;
        this.hospitalId = id;
        this.distance = distance;
        this.pageSize = pageSize;
        this.departmentId = page;
    }

    @Override
    public final void run() {
        // The argument order is hospitalId, departmentId, pageSize, distance, so the example above
        // calls getTeamsByDoctor(7, 2, 10, 5.0).
        RequestContentResult<List<Team>> content = new HospitalApi().getTeamsByDoctor(hospitalId, departmentId, pageSize, distance);
        callback.onTeamListResult(content);
    }
}
