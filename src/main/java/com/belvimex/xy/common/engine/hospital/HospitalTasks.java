/*
 * Static entry points for hospital requests: each call builds one task and submits it to the
 * shared HospitalTaskQueue. The task later calls a HospitalApi method and passes its
 * RequestContentResult to the callback or receiver given here. Callers get no return value or
 * handle back, so a result arrives only through that callback. Arguments are stored without
 * checks, so a null callback is only hit when the task runs.
 */
package com.belvimex.xy.common.engine.hospital;

import com.belvimex.xy.common.engine.hospital.callback.DiseaseListCallback;
import com.belvimex.xy.common.engine.hospital.callback.DiseaseListReceiver;
import com.belvimex.xy.common.engine.hospital.callback.HospitalInfoListCallback;
import com.belvimex.xy.common.engine.hospital.callback.MyHospitalListCallback;
import com.belvimex.xy.common.engine.hospital.callback.MyHospitalListReceiver;
import com.belvimex.xy.common.engine.hospital.callback.PwEyWkDepartmentListCallback;
import com.belvimex.xy.common.engine.hospital.callback.PwEyWkDepartmentListReceiver;
import com.belvimex.xy.common.engine.hospital.callback.PwEyWkHospitalListCallback;
import com.belvimex.xy.common.engine.hospital.callback.TeamCallback;
import com.belvimex.xy.common.engine.hospital.callback.TeamListCallback;
import com.belvimex.xy.common.engine.hospital.callback.UseDrugWarningListCallback;
import com.belvimex.xy.common.engine.hospital.task.DepartmentListTask;
import com.belvimex.xy.common.engine.hospital.task.DiseaseAllTask;
import com.belvimex.xy.common.engine.hospital.task.DiseaseByIdTask;
import com.belvimex.xy.common.engine.hospital.task.DiseaseListTask;
import com.belvimex.xy.common.engine.hospital.task.HospitalInfoByEidTask;
import com.belvimex.xy.common.engine.hospital.task.HospitalInfoByIdTask;
import com.belvimex.xy.common.engine.hospital.task.HospitalInfoByTypeTask;
import com.belvimex.xy.common.engine.hospital.task.HospitalInfoListTask;
import com.belvimex.xy.common.engine.hospital.task.MyHospitalByNameTask;
import com.belvimex.xy.common.engine.hospital.task.MyHospitalTask;
import com.belvimex.xy.common.engine.hospital.task.PwDepartmentTask;
import com.belvimex.xy.common.engine.hospital.task.PwHospitalTask;
import com.belvimex.xy.common.engine.hospital.task.TeamListTask;
import com.belvimex.xy.common.engine.hospital.task.TeamTask;
import com.belvimex.xy.common.engine.hospital.task.UseDrugWarningTask;

public final class HospitalTasks {
    /**
     * Created eagerly. Every queue method below is static, so none of them goes through this
     * instance.
     */
    private static HospitalTasks instance = new HospitalTasks();

    public static HospitalTasks getInstance() {
        return instance;
    }

    /**
     * Traced through TeamListTask: queueTeamList(7, 2, 10, 5.0, cb) ends in getTeamsByDoctor(7, 2,
     * 10, 5.0). pageNo is held in the task's departmentId field and becomes the second argument.
     */
    public static void queueTeamList(int id, int pageNo, int pageSize, double distance, TeamListCallback callback) {
        HospitalTaskQueue.getInstance().addTask(new TeamListTask(id, pageNo, pageSize, distance, callback));
    }

    public static void queueMyHospitals(int id, MyHospitalListCallback callback) {
        HospitalTaskQueue.getInstance().addTask(new MyHospitalTask(id, callback));
    }

    /**
     * This is the only queue method whose result is a single Team rather than a list.
     */
    public static void queueTeam(int teamId, TeamCallback callback) {
        HospitalTaskQueue.getInstance().addTask(new TeamTask(teamId, callback));
    }

    /**
     * The id goes unchanged to HospitalApi.getHospitalsByCityId.
     */
    public static void queuePwHospitals(int id, PwEyWkHospitalListCallback callback) {
        HospitalTaskQueue.getInstance().addTask(new PwHospitalTask(id, callback));
    }

    /**
     * This is a receiver variant: the list from getDepartmentsByDiseaseId(id) arrives through
     * onPwEyWkDepartmentListReceived, not a Result method.
     */
    public static void queuePwDepartments(int id, PwEyWkDepartmentListReceiver receiver) {
        HospitalTaskQueue.getInstance().addTask(new PwDepartmentTask(id, receiver));
    }

    /**
     * The id is passed to getDiseasesByDepartment, and the list arrives through
     * onDiseaseListReceived.
     */
    public static void queueDiseasesById(int id, DiseaseListReceiver receiver) {
        HospitalTaskQueue.getInstance().addTask(new DiseaseByIdTask(id, receiver));
    }

    /**
     * Arguments keep their order: pid, pidType and date become the three arguments of
     * getMedicationCalendar.
     */
    public static void queueUseDrugWarnings(int pid, String pidType, String date, UseDrugWarningListCallback callback) {
        HospitalTaskQueue.getInstance().addTask(new UseDrugWarningTask(pid, pidType, date, callback));
    }

    /**
     * This takes no filter and fetches every department through getAllDepartments.
     */
    public static void queueDepartments(PwEyWkDepartmentListCallback callback) {
        HospitalTaskQueue.getInstance().addTask(new DepartmentListTask(callback));
    }

    /**
     * This shares DiseaseListCallback with queueDiseaseList but calls getAllDiseases.
     * queueDiseaseList calls getInformationCategories instead, so the callback alone cannot tell
     * which request answered.
     */
    public static void queueDiseases(DiseaseListCallback callback) {
        HospitalTaskQueue.getInstance().addTask(new DiseaseListTask(callback));
    }

    /**
     * nearByDistance becomes the second argument of searchHospitals, held in the task's pageSize
     * field. For example, ("Wuhan", 20, 1, r) runs searchHospitals("Wuhan", 20, 1).
     */
    public static void queueMyHospitalsByName(String cityName, int nearByDistance, int page, MyHospitalListReceiver receiver) {
        HospitalTaskQueue.getInstance().addTask(new MyHospitalByNameTask(cityName, nearByDistance, page, receiver));
    }

    /**
     * Four methods share HospitalInfoListCallback and differ only in the lookup made with the int.
     * This one calls getDepartmentHospitalsByAreaId, and the others call getHospitalsByAreaId,
     * getRecommendHospitalsByAreaId and getNearHospitalsByAreaId.
     */
    public static void queueHospitalInfoByEid(int hospitalId, HospitalInfoListCallback callback) {
        HospitalTaskQueue.getInstance().addTask(new HospitalInfoByEidTask(hospitalId, callback));
    }

    public static void queueDiseaseList(DiseaseListCallback callback) {
        HospitalTaskQueue.getInstance().addTask(new DiseaseAllTask(callback));
    }

    public static void queueHospitalInfoById(int getCurrentCityId, HospitalInfoListCallback callback) {
        HospitalTaskQueue.getInstance().addTask(new HospitalInfoByIdTask(getCurrentCityId, callback));
    }

    public static void queueHospitalInfoByType(int getCurrentCityId, HospitalInfoListCallback callback) {
        HospitalTaskQueue.getInstance().addTask(new HospitalInfoByTypeTask(getCurrentCityId, callback));
    }

    public static void queueHospitalInfoList(int getCurrentCityId, HospitalInfoListCallback callback) {
        HospitalTaskQueue.getInstance().addTask(new HospitalInfoListTask(getCurrentCityId, callback));
    }

}
