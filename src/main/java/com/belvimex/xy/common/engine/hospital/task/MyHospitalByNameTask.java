/*
 * A queued task that runs searchHospitals with a name and two ints, then gives the MyHospital list
 * to a MyHospitalListReceiver.
 */
package com.belvimex.xy.common.engine.hospital.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.api.HospitalApi;
import com.belvimex.xy.common.engine.hospital.bean.MyHospital;
import com.belvimex.xy.common.engine.hospital.callback.MyHospitalListReceiver;

import java.util.List;

public final class MyHospitalByNameTask implements Task2 {
    private MyHospitalListReceiver callback;
    private String name;
    private int pageSize;
    private int pageNo;

    /**
     * The arguments map in order to name, pageSize and pageNo. For example, ("Wuhan", 20, 1, r)
     * stores pageSize 20 and pageNo 1.
     */
    public MyHospitalByNameTask(String name, int nearByDistance, int page, MyHospitalListReceiver callback) {
        this.name = name;
        this.pageSize = nearByDistance;
        this.pageNo = page;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // This runs searchHospitals(name, pageSize, pageNo), so the example above calls
        // searchHospitals("Wuhan", 20, 1).
        RequestContentResult<List<MyHospital>> content = new HospitalApi().searchHospitals(name, pageSize, pageNo);
        callback.onMyHospitalListReceived(content);
    }
}
