/*
 * A queued task that calls getDepartmentsByDiseaseId with one int and delivers the department list
 * to a PwEyWkDepartmentListReceiver.
 */
package com.belvimex.xy.common.engine.hospital.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.api.HospitalApi;
import com.belvimex.xy.common.engine.hospital.bean.PwEyWkDepartment;
import com.belvimex.xy.common.engine.hospital.callback.PwEyWkDepartmentListReceiver;

import java.util.List;

public final class PwDepartmentTask implements Task2 {
    private PwEyWkDepartmentListReceiver callback;
    /**
     * This holds the constructor's id and is used only as the request argument.
     */
    private int departmentId;

    public PwDepartmentTask(int id, PwEyWkDepartmentListReceiver receiver) {
        this.departmentId = id;
        this.callback = receiver;
    }

    @Override
    public final void run() {
        RequestContentResult<List<PwEyWkDepartment>> content = new HospitalApi().getDepartmentsByDiseaseId(departmentId);
        // This calls the Received method, not a Result one, and passes the value exactly as the
        // request returned it.
        callback.onPwEyWkDepartmentListReceived(content);
    }
}
