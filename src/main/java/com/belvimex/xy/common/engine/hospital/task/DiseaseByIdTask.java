/*
 * A queued task that fetches the diseases for one id and delivers them to a DiseaseListReceiver.
 */
package com.belvimex.xy.common.engine.hospital.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.api.HospitalApi;
import com.belvimex.xy.common.engine.hospital.bean.Disease;
import com.belvimex.xy.common.engine.hospital.callback.DiseaseListReceiver;

import java.util.List;

public final class DiseaseByIdTask implements Task2 {
    private DiseaseListReceiver callback;
    /**
     * This holds the constructor's id argument and is sent unchanged to getDiseasesByDepartment.
     */
    private int hospitalId;

    public DiseaseByIdTask(int id, DiseaseListReceiver receiver) {
        this.hospitalId = id;
        this.callback = receiver;
    }

    @Override
    public final void run() {
        RequestContentResult<List<Disease>> content = new HospitalApi().getDiseasesByDepartment(hospitalId);
        // The result goes to the receiver on whatever thread ran this task.
        callback.onDiseaseListReceived(content);
    }
}
