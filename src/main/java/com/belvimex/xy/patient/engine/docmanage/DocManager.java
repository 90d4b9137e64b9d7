/*
 * Offers one static entry point per doctor, report and document request: each method builds the
 * matching task object from its arguments and queues it on the shared DocTaskExecutor, and results
 * reach the caller only through the callback it passed. Several methods override arguments on the
 * way, passing fixed page bounds or constants in place of caller values. The single instance
 * created at class load also keeps a list of SimpleCallback listeners. saveDocRecord, the one
 * instance request method, hands the instance's DocChangeListener to PageLoadTask, and each
 * onDataChanged call then runs onFinish on every registered listener.
 */
package com.belvimex.xy.patient.engine.docmanage;

import com.belvimex.localaltum.common.LocalImageHelper;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.common.engine.task.TaskManager;
import com.belvimex.xy.patient.engine.docmanage.request.CheckLoadTask;
import com.belvimex.xy.patient.engine.docmanage.request.CheckSaveTask;
import com.belvimex.xy.patient.engine.docmanage.request.DiseaseListTask;
import com.belvimex.xy.patient.engine.docmanage.request.DoctorByNameTask;
import com.belvimex.xy.patient.engine.docmanage.request.DoctorCardListTask;
import com.belvimex.xy.patient.engine.docmanage.request.DoctorDetailTask;
import com.belvimex.xy.patient.engine.docmanage.request.DoctorGoodsServeTask;
import com.belvimex.xy.patient.engine.docmanage.request.DoctorNameTask;
import com.belvimex.xy.patient.engine.docmanage.request.DoctorQueryTask;
import com.belvimex.xy.patient.engine.docmanage.request.DoctorSearchTask;
import com.belvimex.xy.patient.engine.docmanage.request.DocumentQueryTask;
import com.belvimex.xy.patient.engine.docmanage.request.ImageUploadTask;
import com.belvimex.xy.patient.engine.docmanage.request.LetterdoctorByKeyTask;
import com.belvimex.xy.patient.engine.docmanage.request.LetterdoctorFilterTask;
import com.belvimex.xy.patient.engine.docmanage.request.LetterdoctorListTask;
import com.belvimex.xy.patient.engine.docmanage.request.LetterdoctorLocationTask;
import com.belvimex.xy.patient.engine.docmanage.request.LetterdoctorNearbyTask;
import com.belvimex.xy.patient.engine.docmanage.request.LetterdoctorSearchTask;
import com.belvimex.xy.patient.engine.docmanage.request.PageLoadTask;
import com.belvimex.xy.patient.engine.docmanage.request.ProblemSaveTask;
import com.belvimex.xy.patient.engine.docmanage.request.ReportReaddoctorListTask;
import com.belvimex.xy.patient.engine.docmanage.request.ReportReadTask;
import com.belvimex.xy.patient.engine.docmanage.request.TeamStatusTask;
import com.belvimex.xy.patient.engine.docmanage.request.UnscrambleTask;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorCardListCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorGoodsServeListCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorListCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorListRefreshCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctornameCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.DiseaseListCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.LetterdoctorListCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.ProblemInfoCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.ProblemResultCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.ReportReadCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.ReportReaddoctorListCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.RequestResultCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.SimpleCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.TeamStatusCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.UnscrambleResultCallback;
import com.belvimex.xy.patient.ui.cell.doctor.bean.CheckSaveInfo;
import com.belvimex.xy.patient.ui.cell.doctor.bean.ProblemSave;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 医生管理
 */
public final class DocManager {
    /**
     * Created in the static initializer, which the JVM runs once under its class-initialisation
     * lock, so getInstance never returns null and needs no locking.
     */
    private static DocManager instance;
    /**
     * Copy-on-write so onDataChanged can iterate while other threads add or remove; the list
     * allows duplicates, so a listener added twice gets onFinish twice.
     */
    private List<SimpleCallback> listeners = new CopyOnWriteArrayList<>();

    static {
        instance = new DocManager();
    }

    public static DocManager getInstance() {
        return instance;
    }

    /**
     * 查询列表获取
     *
     * @param patientId       用户id
     * @param teamId          医生id
     * @param pageSize        页数
     * @param documentCode    分类
     * @param rows            条数
     * @param startCreateDate 时间
     * @param resultCallback  回调返回
     */
    public static void queryDocList(int patientId, int teamId, int pageSize, String documentCode, int rows, String startCreateDate, RequestCallback resultCallback) {
        // All parameters are forwarded unchanged, unlike the paging methods below that replace
        // some of theirs.
        DocTaskExecutor.getInstance().addTask(new DocumentQueryTask(patientId, teamId, pageSize, documentCode, rows, startCreateDate, resultCallback));
    }

    /**
     * 查询医生
     *
     * @param patientId      用户ID
     * @param pageIndex      页码
     * @param pageSize       页长
     * @param doctorCode     医生code
     * @param doctorName     医生名称
     * @param searchType     搜索类型
     * @param sortType       未使用，固定传20
     * @param provinceCode   省CODE
     * @param resultCallback 回调返回
     */
    public static void queryDocPage(int patientId, int pageIndex, int pageSize, String doctorCode, String doctorName,
                                 int searchType, int sortType, String provinceCode, DoctorListCallback resultCallback) {
        // sortType is ignored and the task always receives 20, so for example sortType 5 still
        // searches with 20.
        DocTaskExecutor.getInstance().addTask(new DoctorSearchTask(patientId, pageIndex, pageSize, doctorCode, doctorName,
                searchType, 20, provinceCode, resultCallback));
    }

    /**
     * 查询列表获取（固定从第1页取全部）
     *
     * @param pageIndex      未使用
     * @param pageSize       未使用
     * @param location       位置信息
     * @param resultCallback 回调返回
     */
    public static void fetchDocRange(int pageIndex, int pageSize, Double location, LetterdoctorListCallback resultCallback) {
        // pageIndex and pageSize are ignored; the task always asks for page 1 with
        // Integer.MAX_VALUE rows, so one request covers every row from the first page on.
        DocTaskExecutor.getInstance().addTask(new LetterdoctorLocationTask(1, Integer.MAX_VALUE, location, resultCallback));
    }

    /**
     * 查询报告解读
     *
     * @param reportRegistId 预约id
     * @param callback       回调返回
     */
    public static void fetchDocItem(int reportRegistId, ReportReadCallback callback) {
        // Shares its name with the DoctorCallback overload below; the callback type alone decides
        // whether a report reading or a doctor detail is fetched.
        DocTaskExecutor.getInstance().addTask(new ReportReadTask(reportRegistId, callback));
    }

    /**
     * 查询医生所提供的服务
     *
     * @param teamId   医生ID
     * @param callback 回调返回
     */
    public static void queryDocDetail(int teamId, DoctorGoodsServeListCallback callback) {
        DocTaskExecutor.getInstance().addTask(new DoctorGoodsServeTask(teamId, callback));
    }

    /**
     * 获取医生详情
     */
    public static void fetchDocRecord(int teamId, DoctorCallback listener) {
        DocTaskExecutor.getInstance().addTask(new DoctorDetailTask(teamId, listener));
    }

    /**
     * Alias of fetchDocRecord; Java chooses between this and the report overload by the declared
     * type of the second argument.
     */
    public static void fetchDocItem(int teamId, DoctorCallback listener) {
        fetchDocRecord(teamId, listener);
    }

    /**
     * @param teamId   医生id
     * @param callback 回调返回
     */
    public static void fetchDocAttachment(int teamId, DoctornameCallback callback) {
        // The only task here that is also given TaskManager's dispatcher in addition to the
        // callback.
        DocTaskExecutor.getInstance().addTask(new DoctorNameTask(teamId, callback, TaskManager.getInstance().getDispatcher()));
    }

    /**
     * 获取医生服务包
     *
     * @param teamId   医生id
     * @param callback 回调返回
     */
    public static void fetchDocHistory(int teamId, DoctorCardListCallback callback) {
        DocTaskExecutor.getInstance().addTask(new DoctorCardListTask(teamId, callback));
    }

    /**
     * 获取医生状态
     *
     * @param teamId 医生ID
     * @param callback 回调结果
     */
    public static void fetchDocStatus(int teamId, TeamStatusCallback callback) {
        DocTaskExecutor.getInstance().addTask(new TeamStatusTask(teamId, callback));
    }

    /**
     * 读取医生列表
     *
     * @param callback 返回结果
     */
    public static void fetchDocSummary(ReportReaddoctorListCallback callback) {
        DocTaskExecutor.getInstance().addTask(new ReportReaddoctorListTask(callback));
    }

    /**
     * 保存服务单问题临时文件
     *
     * @param checkSaveInfo 问题信息
     * @param callback      结果返回
     */
    public static void saveCheckInfo(CheckSaveInfo checkSaveInfo, ProblemInfoCallback callback) {
        DocTaskExecutor.getInstance().addTask(new CheckSaveTask(checkSaveInfo, callback));
    }

    /**
     * 问题保存
     *
     * @param save     问题内容
     * @param callback 结果返回
     */
    public static void saveProblem(ProblemSave save, ProblemResultCallback callback) {
        DocTaskExecutor.getInstance().addTask(new ProblemSaveTask(save, callback));
    }

    /**
     * @param key        医生key
     * @param page       页码
     * @param regionCode 未使用，固定传20
     * @param callback   回调结果
     */
    public static void fetchDocByKeyPaged(String key, int page, int regionCode, DoctorListRefreshCallback callback) {
        // regionCode is ignored and the third task argument is always 20, so
        // fetchDocByKeyPaged("k", 2, 9, cb) queues DoctorQueryTask("k", 2, 20, cb).
        DocTaskExecutor.getInstance().addTask(new DoctorQueryTask(key, page, 20, callback));
    }

    /**
     * 查询医生
     *
     * @param doctorKey 医生id
     * @param keyCode   医生名字
     * @param keyType   医生类别
     * @param callback  回调返回
     */
    public static void fetchDocByKey(String doctorKey, int keyCode, int keyType, DoctorListRefreshCallback callback) {
        DocTaskExecutor.getInstance().addTask(new DoctorByNameTask(doctorKey, keyCode, keyType,  callback));
    }

    /**
     * 获取医生链表（固定从第1页取全部）
     *
     * @param location 位置信息
     * @param callback 回调返回
     */
    public static void fetchDocByKeyRange(String doctorKey, int keyCode, int keyType, Double location, LetterdoctorListCallback callback) {
        // keyCode and keyType are not forwarded, and the page bounds are fixed to 1 and
        // Integer.MAX_VALUE as in fetchDocRange.
        DocTaskExecutor.getInstance().addTask(new LetterdoctorNearbyTask(doctorKey, 1, Integer.MAX_VALUE, location, callback));
    }

    /**
     * 加密名字
     *
     * @param doctorName     医生名字
     * @param resultCallback 回调返回
     */
    public static void fetchDocByName(String doctorName, UnscrambleResultCallback resultCallback) {
        // Overloads the region lookup below; the callback type, UnscrambleResultCallback or
        // LetterdoctorListCallback, decides which task is queued.
        DocTaskExecutor.getInstance().addTask(new UnscrambleTask(doctorName, resultCallback));
    }

    /**
     * 相关医生查询
     *
     * @param teamCode 服务包号
     * @param listener 回调
     */
    public static void queryPatientDocs(String teamCode, DiseaseListCallback listener) {
        DocTaskExecutor.getInstance().addTask(new DiseaseListTask(teamCode, listener));
    }

    /**
     * 相关医生查询
     *
     * @param region     地区
     * @param callback   回调返回
     */
    public static void fetchDocByName(String region, LetterdoctorListCallback callback) {
        DocTaskExecutor.getInstance().addTask(new LetterdoctorListTask(region, callback));
    }

    /**
     * 相关医生查询
     *
     * @param doctorCode 服务包号
     * @param doctorName 加密后的医生名字
     * @param callback   回调返回
     */
    public static void fetchDocByCodeAndName(String doctorCode, String doctorName, LetterdoctorListCallback callback) {
        DocTaskExecutor.getInstance().addTask(new LetterdoctorSearchTask(doctorCode, doctorName, callback));
    }

    /**
     * 资源下载（fileSize 未使用，固定传1）
     */
    public final void saveDocRecord(int patientId, int teamId, int pageSize, int fileSize, String docCode, RequestResultCallback callback) {
        // fileSize is ignored and 1 is sent instead; as an instance method it must be reached
        // through getInstance(), so that this.callback, the listener fan-out below, travels with
        // the task.
        DocTaskExecutor.getInstance().addTask(new PageLoadTask(patientId, teamId, pageSize, 1, docCode, callback, this.callback));
    }

    /**
     * 图片上传
     *
     * @param imageNames     名字
     * @param resultCallback 回调返回
     */
    public static void uploadDocImages(List<LocalImageHelper.LocalFile> imageNames, RequestCallback resultCallback) {
        DocTaskExecutor.getInstance().addTask(new ImageUploadTask(imageNames, resultCallback));
    }

    /**
     * 保存服务单问题临时文件
     *
     * @param checkInfo 问题信息
     * @param callback  结果返回
     */
    public static void submitCheckInfo(CheckSaveInfo checkInfo, ProblemInfoCallback callback) {
        // Takes the same arguments as saveCheckInfo but queues CheckLoadTask instead of
        // CheckSaveTask.
        DocTaskExecutor.getInstance().addTask(new CheckLoadTask(checkInfo, callback));
    }

    /**
     * 查询医生
     *
     * @param keyId    医生id
     * @param callback 回调返回
     */
    public static void removeDoc(String keyId, LetterdoctorListCallback callback) {
        // Removes nothing itself: it only queues a LetterdoctorByKeyTask for keyId and leaves the
        // result to callback.
        DocTaskExecutor.getInstance().addTask(new LetterdoctorByKeyTask(keyId, callback));
    }

    /**
     * 记录更改刷新
     */
    public static void updateDoc(String oldKey, String newKey, LetterdoctorListCallback callback) {
        // Both keys go to LetterdoctorFilterTask; no local state changes here.
        DocTaskExecutor.getInstance().addTask(new LetterdoctorFilterTask(oldKey, newKey, callback));
    }

    /**
     * 更改回调
     */
    DocChangeListener callback = new DocChangeListener() {
        // All four arguments are ignored; any data change becomes a plain onFinish for each
        // listener.
        @Override
        public final void onDataChanged(int pageIndex, int pageSize, int type, String name) {
            // Exits early when StringUtils2.isNotEmpty reports the list empty, so with no
            // listeners nothing runs.
            if (!StringUtils2.isNotEmpty(listeners)) {
                return;
            }
            // The loop walks a snapshot taken when it starts, so a listener removed mid-loop may
            // still be called once, and one added mid-loop waits for the next change.
            for (SimpleCallback listener : listeners) {
                listener.onFinish();
            }
        }
    };

    /**
     * 数据更改回调
     */
    public interface DocChangeListener {
        /**
         * Implemented by the callback field above, which saveDocRecord passes to PageLoadTask.
         */
        void onDataChanged(int pageIndex, int pageSize, int type, String name);
    }

    /**
     * 添加监听
     */
    public final void addListener(SimpleCallback listener) {
        // Must be called on getInstance(); adding the same listener again adds a second entry.
        listeners.add(listener);
    }

    /**
     * 移除监听
     */
    public final void removeListener(SimpleCallback listener) {
        // Removes the first entry equal to listener; a listener added twice needs two calls before
        // it stops receiving onFinish.
        listeners.remove(listener);
    }
}
