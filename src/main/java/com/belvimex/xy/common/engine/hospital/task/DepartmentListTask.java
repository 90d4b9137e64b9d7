/*
 * A queued task that fetches the full department list and hands it to a
 * PwEyWkDepartmentListCallback.
 */
package com.belvimex.xy.common.engine.hospital.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.api.HospitalApi;
import com.belvimex.xy.common.engine.hospital.bean.PwEyWkDepartment;
import com.belvimex.xy.common.engine.hospital.callback.PwEyWkDepartmentListCallback;

import java.util.List;

public final class DepartmentListTask implements Task2 {
    private PwEyWkDepartmentListCallback callback;

    public DepartmentListTask(PwEyWkDepartmentListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A fresh HospitalApi is built on each run. The callback is reached only after the call
        // returns, and not at all if the call throws.
        RequestContentResult<List<PwEyWkDepartment>> content = new HospitalApi().getAllDepartments();
        callback.onPwEyWkDepartmentListResult(content);
    }
}
