/*
 * A queued task that calls getMedicationCalendar with an int and two strings and delivers the
 * UseDrugWarningBean list to a UseDrugWarningListCallback.
 */
package com.belvimex.xy.common.engine.hospital.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.common.engine.hospital.api.HospitalApi;
import com.belvimex.xy.common.engine.hospital.bean.UseDrugWarningBean;
import com.belvimex.xy.common.engine.hospital.callback.UseDrugWarningListCallback;

import java.util.List;

public final class UseDrugWarningTask implements Task2 {
    private UseDrugWarningListCallback callback;
    private int hospitalId;
    private String name;
    private String keyword;

    /**
     * The arguments map as pid to hospitalId, pidType to name and date to keyword, and the order
     * is preserved.
     */
    public UseDrugWarningTask(int pid, String pidType, String date, UseDrugWarningListCallback callback) {
        this.hospitalId = pid;
        this.name = pidType;
        this.keyword = date;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // For example, (3, "a", "b", cb) calls getMedicationCalendar(3, "a", "b"). The callback is
        // skipped if that call throws.
        RequestContentResult<List<UseDrugWarningBean>> content = new HospitalApi().getMedicationCalendar(hospitalId, name, keyword);
        callback.onUseDrugWarningListResult(content);
    }
}
