/*
 * Registers a click on the adverse-reaction prompt for a medication order through
 * QuestionApi.clickUntowardEffect. It passes a ClickMedicineTimeoutResult, a different type from
 * the other medicine tasks, straight to its own listener type on the run() thread.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.ClickMedicineTimeoutResult;
import com.belvimex.xy.patient.engine.question.listener.ClickMedicineTimeoutListener;

/**
 * 设置医嘱异常反应点击事件
 */
public final class ClickMedicineTimeoutTask implements Task2 {
    /**
     * 医嘱编号
     */
    private String medicineId;
    /**
     * 结果回调
     */
    private ClickMedicineTimeoutListener callback;

    public ClickMedicineTimeoutTask(String medicineId, ClickMedicineTimeoutListener callback) {
        this.medicineId = medicineId;
        this.callback = callback;
    }

    @Override
    public void run() {
        RequestContentResult<ClickMedicineTimeoutResult> result = new QuestionApi().clickUntowardEffect(medicineId);
        callback.onResult(result);
    }
}
