/*
 * Saves an illness case detail as a background task. run() sends the stored Casedetail through
 * PersonalApi and reports the integer result to the listener. Only when the result code reports
 * success does it trigger the static reminder refresh. The listener is always notified before that
 * refresh, so a failed save never refreshes reminders.
 */
package com.belvimex.xy.patient.engine.personal.task;

import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.xy.patient.engine.personal.api.PersonalApi;
import com.belvimex.xy.patient.engine.personal.bean.Casedetail;
import com.belvimex.xy.patient.engine.personal.callback.IntegerCallback;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher.ReminderRefresher;

/**
 * 保存病历详细任务
 */
public final class CaseDetailSaver implements Task2 {

    private Casedetail casedetail;
    private IntegerCallback listener;
    private ReminderRefresher callback;

    /**
     * 构造
     *
     * @param detail   医学病历详细
     * @param listener 回调
     * @param callback 提醒刷新器
     */
    public CaseDetailSaver(Casedetail detail, IntegerCallback listener, ReminderRefresher callback) {
        this.casedetail = detail;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void run() {
        RequestContentResult<Integer> results = new PersonalApi().saveIllnessCase(casedetail);
        listener.onResult(results);
        // A failed result skips the refresh and leaves existing reminders as they were.
        if (results.getResultCode().isSuccess()) {
            ReminderRefresher.refresh();
        }
    }

}
