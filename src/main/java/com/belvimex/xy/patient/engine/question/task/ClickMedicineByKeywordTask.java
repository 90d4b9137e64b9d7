/*
 * Records an adverse-reaction keyword against a medication order through
 * QuestionApi.addUntowardEffect. The ClickMedicineResult goes to the listener without a success
 * check, so the listener must inspect the result code.
 */
package com.belvimex.xy.patient.engine.question.task;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.patient.engine.question.api.QuestionApi;
import com.belvimex.xy.patient.engine.question.bean.ClickMedicineResult;
import com.belvimex.xy.patient.engine.question.listener.ClickMedicineListener;

/**
 * 添加异常反应关键字
 */
public final class ClickMedicineByKeywordTask implements Task2 {
    /**
     * 医嘱编号
     */
    private String medicineId;
    /**
     * 药物关键字
     */
    private String keyword;
    /**
     * 结果回调
     */
    private ClickMedicineListener callback;

    /**
     * Both strings are stored unchanged and forwarded in medicineId, keyword order.
     */
    public ClickMedicineByKeywordTask(String medicineId, String keyword, ClickMedicineListener callback) {
        this.medicineId = medicineId;
        this.keyword = keyword;
        this.callback = callback;
    }

    @Override
    public void run() {
        RequestContentResult<ClickMedicineResult> result = new QuestionApi().addUntowardEffect(medicineId, keyword);
        callback.onResult(result);
    }
}
