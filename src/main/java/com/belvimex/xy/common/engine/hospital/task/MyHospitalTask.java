/*
 * A queued task that calls getRecommendHospitalsByCityId with one int and passes the MyHospital
 * list to a MyHospitalListCallback.
 */
package com.belvimex.xy.common.engine.hospital.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.api.HospitalApi;
import com.belvimex.xy.common.engine.hospital.bean.MyHospital;
import com.belvimex.xy.common.engine.hospital.callback.MyHospitalListCallback;

import java.util.List;

public final class MyHospitalTask implements Task2 {
    private MyHospitalListCallback callback;
    private int hospitalId;

    public MyHospitalTask(int getCurrentCityId, MyHospitalListCallback callback) {
        // getCurrentCityId is kept as hospitalId and forwarded unchanged.
        this.hospitalId = getCurrentCityId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<List<MyHospital>> content = new HospitalApi().getRecommendHospitalsByCityId(hospitalId);
        // The callback runs only after the request returns, and not at all if the request throws.
        callback.onMyHospitalListResult(content);
    }
}
