/*
 * A queued task that fetches the result of getInformationCategories and delivers it as a Disease
 * list through DiseaseListCallback.
 */
package com.belvimex.xy.common.engine.hospital.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.api.HospitalApi;
import com.belvimex.xy.common.engine.hospital.bean.Disease;
import com.belvimex.xy.common.engine.hospital.callback.DiseaseListCallback;

import java.util.List;

public final class DiseaseAllTask implements Task2 {
    private DiseaseListCallback callback;

    public DiseaseAllTask(DiseaseListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The result is passed on exactly as returned. If the request throws, onDiseaseListResult
        // is never called.
        RequestContentResult<List<Disease>> content = new HospitalApi().getInformationCategories();
        callback.onDiseaseListResult(content);
    }
}
