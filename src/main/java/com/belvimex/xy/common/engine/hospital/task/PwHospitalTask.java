/*
 * A queued task that calls getHospitalsByCityId with one int and delivers the PwEyWkHospital list
 * to a PwEyWkHospitalListCallback.
 */
package com.belvimex.xy.common.engine.hospital.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.api.HospitalApi;
import com.belvimex.xy.common.engine.hospital.bean.PwEyWkHospital;
import com.belvimex.xy.common.engine.hospital.callback.PwEyWkHospitalListCallback;

import java.util.List;

public final class PwHospitalTask implements Task2 {
    private PwEyWkHospitalListCallback callback;
    private int hospitalId;

    public PwHospitalTask(int getCurrentCityId, PwEyWkHospitalListCallback callback) {
        // getCurrentCityId is stored as hospitalId and is the only request argument.
        this.hospitalId = getCurrentCityId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        RequestContentResult<List<PwEyWkHospital>> content = new HospitalApi().getHospitalsByCityId(hospitalId);
        // This is skipped if the request throws. Otherwise it runs on the thread that ran the
        // task.
        callback.onPwEyWkHospitalListResult(content);
    }
}
