/*
 * Queues drug queries and drug saves for a patient's rehabilitation path. Each static method wraps
 * its arguments in a task and adds it to the shared PersonalTaskQueue, and the outcome arrives
 * through the given callback once that queue runs the task.
 */
package com.belvimex.xy.common.engine.patient;

import com.belvimex.xy.common.engine.patient.bean.DrugInfo;
import com.belvimex.xy.common.engine.patient.callback.DrugQueryListener;
import com.belvimex.xy.common.engine.patient.task.DrugQueryTask;
import com.belvimex.xy.common.engine.patient.task.DrugSaveTask;
import com.belvimex.xy.common.engine.personal.PersonalTaskQueue;
import com.belvimex.xy.common.engine.personal.callback.MobileCallback;

import java.util.List;

public final class PatientEngine {

    private static PatientEngine instance = new PatientEngine();

    public static PatientEngine getInstance() {
        return instance;
    }

    /**
     * Returns at once. The request is made only when the queue runs the DrugQueryTask, and the
     * listener then gets the parsed list or the failure.
     */
    public static void queryDrugs(String patientId, String date, String piIds, DrugQueryListener callback) {
        PersonalTaskQueue.getInstance().addTask(new DrugQueryTask(patientId, date, piIds, callback));
    }

    /**
     * The list is handed to the task by reference, so it is read when the task runs, not when this
     * method is called.
     */
    public static void saveDrugs(List<DrugInfo> list, String date, MobileCallback callback) {
        PersonalTaskQueue.getInstance().addTask(new DrugSaveTask(list, date, callback));
    }
}
