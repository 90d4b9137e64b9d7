/*
 * A queued task that calls getRecommendHospitalsByAreaId with one int and passes the HospitalInfo
 * list to a HospitalInfoListCallback.
 */
package com.belvimex.xy.common.engine.hospital.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.api.HospitalApi;
import com.belvimex.xy.common.engine.hospital.bean.HospitalInfo;
import com.belvimex.xy.common.engine.hospital.callback.HospitalInfoListCallback;

import java.util.List;

public final class HospitalInfoByTypeTask implements Task2 {
    private HospitalInfoListCallback callback;
    private int hospitalId;

    public HospitalInfoByTypeTask(int getCurrentCityId, HospitalInfoListCallback callback) {
        // getCurrentCityId is stored as hospitalId and goes unchanged into
        // getRecommendHospitalsByAreaId.
        this.hospitalId = getCurrentCityId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<List<HospitalInfo>> content = new HospitalApi().getRecommendHospitalsByAreaId(hospitalId);
        // If the request throws, this line is never reached and the callback hears nothing.
        callback.onHospitalInfoListResult(content);
    }
}
