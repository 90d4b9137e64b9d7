/*
 * A queued task that calls getNearHospitalsByAreaId with one int and passes the HospitalInfo list
 * to a HospitalInfoListCallback.
 */
package com.belvimex.xy.common.engine.hospital.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.api.HospitalApi;
import com.belvimex.xy.common.engine.hospital.bean.HospitalInfo;
import com.belvimex.xy.common.engine.hospital.callback.HospitalInfoListCallback;

import java.util.List;

public final class HospitalInfoListTask implements Task2 {
    private HospitalInfoListCallback callback;
    private int hospitalId;

    public HospitalInfoListTask(int getCurrentCityId, HospitalInfoListCallback callback) {
        // getCurrentCityId is stored as hospitalId and is the sole argument to
        // getNearHospitalsByAreaId.
        this.hospitalId = getCurrentCityId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<List<HospitalInfo>> content = new HospitalApi().getNearHospitalsByAreaId(hospitalId);
        // The result is handed on exactly as the request returned it.
        callback.onHospitalInfoListResult(content);
    }
}
