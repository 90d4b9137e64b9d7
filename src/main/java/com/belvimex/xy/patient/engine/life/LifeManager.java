/*
 * Front door for the life and sports features. Its static methods each build one task object from
 * their arguments, add it to the shared LifeEngine pool and return at once, leaving the task to
 * use the callback it was given. The instance side, reached through the eager singleton, runs step
 * recording. start registers networkListener with ListenerHub and creates a StepRecorder from the
 * DAO factory made in the constructor and from the listener list. scheduler stays null until the
 * first start, which is why sync calls start before flushing and uploading, and network
 * notifications flush steps through that scheduler until stop unregisters the listener.
 */
package com.belvimex.xy.patient.engine.life;

import com.belvimex.plugin.engine.listener.Listener;
import com.belvimex.plugin.engine.listener.ListenerHub;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.xy.common.engine.dao.DaoFactory;
import com.belvimex.xy.patient.engine.life.callbacks.ActionCallback;
import com.belvimex.xy.common.engine.listener.ResultCallback;
import com.belvimex.xy.patient.engine.life.callbacks.AdviceListCallback;
import com.belvimex.xy.patient.engine.life.callbacks.CategoryDiseaseCallback;
import com.belvimex.xy.patient.engine.life.callbacks.DateCallback;
import com.belvimex.xy.patient.engine.life.callbacks.DietInfoDayCallback;
import com.belvimex.xy.patient.engine.life.callbacks.ElementCallback;
import com.belvimex.xy.patient.engine.life.callbacks.FoodTypeListCallback;
import com.belvimex.xy.patient.engine.life.callbacks.FoodsCallback;
import com.belvimex.xy.patient.engine.life.callbacks.HealthPathListCallback;
import com.belvimex.xy.patient.engine.life.callbacks.HealthUnreadTotalCallback;
import com.belvimex.xy.patient.engine.life.callbacks.HeightWeightCallback;
import com.belvimex.xy.patient.engine.life.callbacks.MoodQuestionCallback;
import com.belvimex.xy.patient.engine.life.callbacks.SportsGroupCallback;
import com.belvimex.xy.patient.engine.life.callbacks.SubscriptionCallback;
import com.belvimex.xy.patient.engine.life.callbacks.SubscriptionTemplateCallback;
import com.belvimex.xy.patient.engine.life.callbacks.SubscriptionTypeCallback;
import com.belvimex.xy.patient.engine.life.callbacks.TimelineCallback;
import com.belvimex.xy.patient.engine.life.callbacks.TodaySportDataCallback;
import com.belvimex.xy.patient.engine.life.callbacks.TodaySportSummaryCallback;
import com.belvimex.xy.patient.engine.life.callbacks.UserFoodCallback;
import com.belvimex.xy.patient.engine.life.callbacks.UserFoodDetailCallback;
import com.belvimex.xy.patient.engine.life.callbacks.UserFoodsCallback;
import com.belvimex.xy.patient.engine.life.callbacks.ValueCallback;
import com.belvimex.xy.patient.engine.life.callbacks.VideoInfoCallback;
import com.belvimex.xy.patient.engine.life.callbacks.VideoListCallback;
import com.belvimex.xy.patient.engine.life.bean.PwEyMoodAnswer;
import com.belvimex.xy.patient.engine.life.bean.PwEySubscriptionType;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserFoods;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserSportsRelation;
import com.belvimex.xy.patient.engine.life.dao.SportsDaoManager;
import com.belvimex.xy.patient.engine.life.task.AddInformationCategoryTask;
import com.belvimex.xy.patient.engine.life.task.AdviceListTask;
import com.belvimex.xy.patient.engine.life.task.DeleteInformationCategoryTask;
import com.belvimex.xy.patient.engine.life.task.DeleteUserFoodTask;
import com.belvimex.xy.patient.engine.life.task.FetchCategoryDiseaseTask;
import com.belvimex.xy.patient.engine.life.task.FetchDateTask;
import com.belvimex.xy.patient.engine.life.task.FetchDietDayTask;
import com.belvimex.xy.patient.engine.life.task.FetchElementsTask;
import com.belvimex.xy.patient.engine.life.task.FetchFoodDetailTask;
import com.belvimex.xy.patient.engine.life.task.FetchHealthPathTask;
import com.belvimex.xy.patient.engine.life.task.FetchHealthUnreadTotalTask;
import com.belvimex.xy.patient.engine.life.task.FetchTodaySportDataTask;
import com.belvimex.xy.patient.engine.life.task.FetchTodaySportTask;
import com.belvimex.xy.patient.engine.life.task.FetchUserFoodTask;
import com.belvimex.xy.patient.engine.life.task.FetchVideoInfoTask;
import com.belvimex.xy.patient.engine.life.task.FoodTypeListTask;
import com.belvimex.xy.patient.engine.life.task.FoodsTask;
import com.belvimex.xy.patient.engine.life.task.HeightWeightTask;
import com.belvimex.xy.patient.engine.life.task.MoodQuestionTask;
import com.belvimex.xy.patient.engine.life.task.SaveMoodResultTask;
import com.belvimex.xy.patient.engine.life.task.SaveSportsTask;
import com.belvimex.xy.patient.engine.life.task.SetSubscriptionTypeTask;
import com.belvimex.xy.patient.engine.life.task.SportsGroupTask;
import com.belvimex.xy.patient.engine.life.task.StepRecorder;
import com.belvimex.xy.patient.engine.life.task.SubscriptionTask;
import com.belvimex.xy.patient.engine.life.task.SubscriptionTemplateTask;
import com.belvimex.xy.patient.engine.life.task.SubscriptionTypeTask;
import com.belvimex.xy.patient.engine.life.task.TimelineTask;
import com.belvimex.xy.patient.engine.life.task.UserFoodsTask;
import com.belvimex.xy.patient.engine.life.task.VideoListTask;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LifeManager {

    /** 康复期阶段型检查检验 */
    public static final String inspectionItemUrl = new StringBuilder("https://api.patientcare.example/xy/index.php").append("?m=app&app=app&c=rehabilitationpath&a=fetchrpinspectionitembyrpid&rp_id=").toString();

    /** ############################### 单例 ############################### */
    private static LifeManager instance = new LifeManager();

    public static LifeManager getInstance() {
        return instance;
    }

    /**
     * Any of the four reflective exceptions from DaoFactory is printed and swallowed. In that case
     * daoManager stays null and is still passed to StepRecorder in start.
     */
    public LifeManager() {
        try {
            daoManager = new DaoFactory<>(SportsDaoManager.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /** ############################### 任务队列 ############################### */
    /** 任务队列扩展 */
    public static void enqueueTimedRecord(int period, double start, int form, final HealthPathListCallback callback) {
        // All arguments pass straight to FetchHealthPathTask, and the method returns as soon as
        // the task is queued on the shared pool.
        LifeEngine.getInstance().addTask(new FetchHealthPathTask(period, start, form, callback));
    }

    /** 转入任务队列 **/
    public static void enqueueRecordPage(int type, int start, int past, final SubscriptionCallback callback) {
        LifeEngine.getInstance().addTask(new SubscriptionTask(type, start, 15, callback));
    }

    /** 任务队列扩展 */
    public static void enqueueListPage(int record_type, int moor_value, final AdviceListCallback callback) {
        LifeEngine.getInstance().addTask(new AdviceListTask(record_type, moor_value, callback));
    }

    /** 任务队列扩展 */
    public static void submitCategoryTag(int moor_value, final ResultCallback callback) {
        LifeEngine.getInstance().addTask(new AddInformationCategoryTask(moor_value, callback));
    }

    /** 任务队列扩展 */
    public static void submitUsedTag(int moor_value, final ActionCallback callback) {
        LifeEngine.getInstance().addTask(new DeleteInformationCategoryTask(moor_value, callback));
    }

    /** 任务队列扩展 */
    public static void requestCategoryDiseases(final CategoryDiseaseCallback callback) {
        LifeEngine.getInstance().addTask(new FetchCategoryDiseaseTask(callback));
    }

    /** 任务队列扩展 */
    public static void enqueueHealthUnreadTotal(final HealthUnreadTotalCallback callback) {
        LifeEngine.getInstance().addTask(new FetchHealthUnreadTotalTask(callback));
    }

    /** 任务队列扩展 */
    public static void enqueueDataH(final ElementCallback callback) {
        LifeEngine.getInstance().addTask(new FetchElementsTask(callback));
    }

    /** 任务队列扩展 */
    public static void enqueueDataJ(final TodaySportSummaryCallback callback) {
        LifeEngine.getInstance().addTask(new FetchTodaySportDataTask(callback));
    }

    /** 任务队列扩展 */
    public static void enqueueDataK(final DateCallback callback) {
        LifeEngine.getInstance().addTask(new FetchDateTask(callback));
    }

    /** 任务队列扩展 */
    public static void loadVideoList(final VideoListCallback callback) {
        LifeEngine.getInstance().addTask(new VideoListTask(callback));
    }

    /** 任务队列扩展 */
    public static void getFoodTypes(final FoodTypeListCallback callback) {
        LifeEngine.getInstance().addTask(new FoodTypeListTask(callback));
    }

    /** 任务队列扩展 */
    public static void enqueueMoodQuestions(final MoodQuestionCallback callback) {
        LifeEngine.getInstance().addTask(new MoodQuestionTask(callback));
    }

    /** 任务队列扩展 */
    public static void enqueueDataV(final UserFoodsCallback callback) {
        LifeEngine.getInstance().addTask(new UserFoodsTask(callback));
    }

    /** 任务队列扩展 */
    public static void enqueueDataX(final HeightWeightCallback callback, int height, double weight) {
        LifeEngine.getInstance().addTask(new HeightWeightTask(callback, height, weight));
    }

    /** 任务队列扩展 */
    public static void modifyUserFoods(final PwEyUserFoods food, final UserFoodCallback callback) {
        LifeEngine.getInstance().addTask(new FetchFoodDetailTask(food, callback));
    }

    /** 任务队列扩展 */
    public static void addUserFoods(final PwEyUserFoods food, final UserFoodDetailCallback callback) {
        LifeEngine.getInstance().addTask(new FetchUserFoodTask(food, callback));
    }

    /** 任务队列扩展 */
    public static void enqueueStringJ(String user_food_id, RequestCallback callback) {
        LifeEngine.getInstance().addTask(new DeleteUserFoodTask(user_food_id, callback));
    }

    /** 任务队列扩展 */
    public static void enqueueStringE(String dt, final DietInfoDayCallback callback) {
        LifeEngine.getInstance().addTask(new FetchDietDayTask(dt, callback));
    }

    /** 任务队列扩展 */
    public static void enqueueStringI(String dt, final TodaySportDataCallback callback) {
        LifeEngine.getInstance().addTask(new FetchTodaySportTask(dt, callback));
    }

    /** 任务队列扩展 */
    public static void searchFoods(String keywords, final FoodsCallback callback) {
        LifeEngine.getInstance().addTask(new FoodsTask(keywords, callback));
    }

    /** 任务队列扩展 */
    public static void loadVideoInfo(String video_info_id, String video_type, final VideoInfoCallback callback) {
        LifeEngine.getInstance().addTask(new FetchVideoInfoTask(video_info_id, video_type, callback));
    }

    public static void enqueueStringsW(String dt, String ctype_code, final SportsGroupCallback callback) {
        LifeEngine.getInstance().addTask(new SportsGroupTask(dt, ctype_code, callback));
    }

    /** 任务队列扩展 */
    public static void enqueueStringListQ(String date, List<String> ids, String code, final TimelineCallback callback) {
        LifeEngine.getInstance().addTask(new TimelineTask(date, ids, code, callback));
    }

    /** 任务队列扩展 */
    public static void loadSubscriptionTypes(List<String> goal_ids, int pat_id, final SubscriptionTypeCallback callback) {
        LifeEngine.getInstance().addTask(new SubscriptionTypeTask(goal_ids, 3, callback));
    }

    /** 任务队列扩展 */
    public static void enqueueSubscriptions(List<PwEySubscriptionType> object, RequestCallback callback) {
        LifeEngine.getInstance().addTask(new SetSubscriptionTypeTask(object, callback));
    }

    /** 任务队列扩展 */
    public static void enqueueListT(List<String> goal_ids, final SubscriptionTemplateCallback callback) {
        LifeEngine.getInstance().addTask(new SubscriptionTemplateTask(goal_ids, callback));
    }

    /**
     * Same effect as enqueueListT: both queue one SubscriptionTemplateTask for the given ids.
     */
    public static void loadSubscriptionTemplates(List<String> goal_ids, final SubscriptionTemplateCallback callback) {
        enqueueListT(goal_ids, callback);
    }

    /** 任务队列扩展 */
    public static void enqueueMoodAnswers(final List<PwEyMoodAnswer> moodAnswers, String question, final RequestCallback callback) {
        LifeEngine.getInstance().addTask(new SaveMoodResultTask(moodAnswers, question, callback));
    }

    /** 任务队列扩展 */
    public static List<String> getDefaultIds() {
        // Builds a new mutable list holding "1", "2" and "3" on every call, so a caller may change
        // its copy without affecting other callers.
        List<String> ids = new ArrayList<>();
        ids.add("1");
        ids.add("2");
        ids.add("3");
        return ids;
    }

    public static void enqueueSportsRelations(List<PwEyUserSportsRelation> relations, final RequestCallback callback) {
        LifeEngine.getInstance().addTask(new SaveSportsTask(relations, callback));
    }

    /** ############################### 对外功能 ############################### */

    public final void sync(StepRecorder.StepCallback callback) {
        // start must run first because scheduler is only created inside start, and start returns
        // at once if already started. Any exception from the three steps is printed and not passed
        // on, so the caller never sees a failure.
        try {
            start();
            scheduler.flushSteps();
            scheduler.uploadSteps(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** ############################### 监听器相关 ############################### */
    private volatile List<ValueCallback> listeners = new CopyOnWriteArrayList<>();

    public final void addListener(ValueCallback listener) {
        // Duplicates, judged by equals, are ignored, so a listener registered twice is kept once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(ValueCallback listener) {
        // Removes one matching entry; a listener that is not present leaves the list unchanged.
        listeners.remove(listener);
    }

    /** ############################### 任务调度 ############################### */
    StepRecorder scheduler;
    /**
     * Guards start so repeated calls do nothing until stop clears it.
     */
    AtomicBoolean started = new AtomicBoolean();

    /**
     * Synchronized together with stop, so the started check, the listener registration and the
     * scheduler creation run as one step.
     */
    public final synchronized void start() {
        if (!started.get()) {
            started.set(true);
            // Registered before the scheduler exists, which is why networkListener checks
            // scheduler for null.
            ListenerHub.getInstance().listeners.add(networkListener);
            // After a stop and a new start, the existing recorder is kept and its start is not
            // called a second time.
            if (scheduler == null) {
                scheduler = new StepRecorder(daoManager, listeners);
                scheduler.start();
            }
        }
    }

    /**
     * Unregisters the network listener only if a scheduler was ever created, then clears started
     * so a later start registers the listener again. The recorder object itself is kept.
     */
    public final synchronized void stop() {
        if (scheduler != null) {
            ListenerHub.getInstance().listeners.remove(networkListener);
        }
        if (started != null) {
            started.set(false);
        }
    }

    /**
     * Set once in the constructor, and null if creating the factory threw.
     */
    DaoFactory<SportsDaoManager> daoManager;

    /** ############################### 监听 ############################### */
    Listener networkListener = new Listener() {

        @Override
        public final void onNotify() {
            if (scheduler != null) {
                scheduler.flushSteps();
            }
        }

    };

}
