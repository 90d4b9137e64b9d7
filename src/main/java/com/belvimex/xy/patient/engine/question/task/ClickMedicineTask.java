/*
 * Sends the medication reminder click for one order id through QuestionApi.clickMedicineRemind and
 * forwards the resulting ClickMedicineResult to the listener as it is. There is no success check
 * and no extra state, so the listener handles both outcomes.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.ClickMedicineResult;
import com.belvimex.xy.patient.engine.question.listener.ClickMedicineListener;

/**
 * 忘记吃药提醒
 */
public final class ClickMedicineTask implements Task2 {
    /**
     * 医嘱编号
     */
    private String medicineId;
    /**
     * 结果回调
     */
    private ClickMedicineListener callback;

    public ClickMedicineTask(String medicineId, ClickMedicineListener callback) {
        this.medicineId = medicineId;
        this.callback = callback;
    }

    @Override
    public void run() {
        RequestContentResult<ClickMedicineResult> result = new QuestionApi().clickMedicineRemind(medicineId);
        callback.onResult(result);
    }
}
