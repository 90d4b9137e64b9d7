/*
 * A queued task that calls getDepartmentHospitalsByAreaId with one int and delivers the
 * HospitalInfo list to a HospitalInfoListCallback.
 */
package com.belvimex.xy.common.engine.hospital.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.api.HospitalApi;
import com.belvimex.xy.common.engine.hospital.bean.HospitalInfo;
import com.belvimex.xy.common.engine.hospital.callback.HospitalInfoListCallback;

import java.util.List;

public final class HospitalInfoByEidTask implements Task2 {
    private HospitalInfoListCallback callback;
    /**
     * This holds the constructor's hospitalId, which is used only as the argument to
     * getDepartmentHospitalsByAreaId.
     */
    private int hospitalId;

    public HospitalInfoByEidTask(int hospitalId, HospitalInfoListCallback callback) {
        this.hospitalId = hospitalId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<List<HospitalInfo>> content = new HospitalApi().getDepartmentHospitalsByAreaId(hospitalId);
        // The result is passed on unexamined, and the callback is skipped if the request throws.
        callback.onHospitalInfoListResult(content);
    }

}
