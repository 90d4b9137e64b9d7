/*
 * Reports through QuestionApi.clickNoUntowardEffect that a medication order produced no adverse
 * reaction. The ClickMedicineResult is returned to the listener unchanged, whether the call
 * succeeded or failed, on the thread that runs the task.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.ClickMedicineResult;
import com.belvimex.xy.patient.engine.question.listener.ClickMedicineListener;

/**
 * 医嘱无异常反应提醒
 */
public final class ClickMedicineSecondTask implements Task2 {
    /**
     * 医嘱编号
     */
    private String medicineId;
    /**
     * 结果回调
     */
    private ClickMedicineListener callback;

    public ClickMedicineSecondTask(String medicineId, ClickMedicineListener callback) {
        this.medicineId = medicineId;
        this.callback = callback;
    }

    @Override
    public void run() {
        RequestContentResult<ClickMedicineResult> result = new QuestionApi().clickNoUntowardEffect(medicineId);
        callback.onResult(result);
    }
}
