/*
 * Buffers and uploads step counts. start registers a StepDetector on the accelerometer. flushSteps
 * moves the detector's in-memory count into a database row every 5 minutes, and uploadSteps sends
 * the stored rows every 30 minutes and deletes them once the server accepts them. A one-permit
 * semaphore serialises the two methods. uploadSteps keeps the permit until its request callback
 * finishes, so no row can be stored between reading the rows and deleting them. Outcomes are
 * reported as 1 (accepted), 2 (rejected) or 3 (nothing sent, an error, or the database
 * unavailable).
 */
package com.belvimex.xy.patient.engine.life.task;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.belvimex.plugin.engine.dao.PrintLog;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.telephone.PhoneStateCallback;
import com.belvimex.plugin.engine.telephone.TelePhonyManager;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.common.engine.dao.DaoHolder;
import com.belvimex.xy.patient.MyApplication;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.PwEyUserSportsRelation;
import com.belvimex.xy.patient.engine.life.callbacks.ValueCallback;
import com.belvimex.xy.patient.engine.life.dao.SportsDaoManager;
import com.belvimex.xy.patient.engine.life.dao.bean.SportsDBInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * 记步
 * 
 */
public final class StepRecorder{

    /**
     * Semaphores have no owner, so uploadSteps can release this permit from the request callback,
     * which may run on another thread.
     */
    private volatile Semaphore lock = new Semaphore(1);

    /**
     * result carries the outcome code 1, 2 or 3; requestResult is null for code 3.
     */
    public interface StepCallback{
        void onResult(int result,RequestResult requestResult);
    }

    // 计步器
    StepDetector detector;

    // 数据库Dao(将运动信息入库)
    DaoHolder<SportsDaoManager> daoManager;

    // 回调(上传结果通知)
    List<ValueCallback> listeners;

    /**
     * The DaoHolder is checked with DaoHolder.isAvailable before each use, and listeners may be
     * null.
     */
    public StepRecorder(DaoHolder<SportsDaoManager> daoManager, List<ValueCallback> listeners){
        this.daoManager = daoManager;
        this.listeners = listeners;

    }


    /**
     * Each call registers another phone listener, wake lock, sensor listener and two scheduled
     * threads, and none of them is removed here.
     */
    public void start(){
        // 1 注册来电监听
        TelePhonyManager.getInstance().addListener(new PhoneStateCallback() {
            @Override
            public void onCallStateChanged(int state) {
                // 1.2 状态为OFFHOOK时更新数据
                if(state == TelephonyManager.CALL_STATE_OFFHOOK){

                    // The count is flushed first so that steps counted up to the call are included
                    // in this upload, whose result is ignored.
                    flushSteps();

                    uploadSteps(new StepCallback() {

                        @Override
                        public void onResult(int result,RequestResult requestResult) {

                        }
                    });

                }
            }
        });
        // 2 初始化计步器
        StepDetector stepDetector = new StepDetector();

        // flushSteps reads detector.stepCount, so start must run first; otherwise flushSteps hits
        // a null detector, and the exception is caught and printed.
        this.detector = stepDetector;
        // 3 获取唤醒锁(锁屏后继续计步)

        // 3.1 电源管理类
        PowerManager powerManager = (PowerManager) MyApplication
                .getInstance().getApplicationContext()
                .getSystemService(Context.POWER_SERVICE);
        // 3.2 唤醒锁
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My Tag");
        wakeLock.acquire();
        // 4. 初始化(并启动计步器服务)
        // 4.1 获取系统服务类
        MyApplication.getInstance().getApplicationContext();
        // Only the accelerometer is registered, and SENSOR_DELAY_FASTEST delivers events as often
        // as the device allows.
        SensorManager sensorManager = (SensorManager) MyApplication
                .getInstance().getApplicationContext()
                .getSystemService(Context.SENSOR_SERVICE);
        // 4.2 加速传感器实例
        Sensor sensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // 6 开启传感器检测(从detector取数)
        sensorManager.registerListener(detector, sensor,
                SensorManager.SENSOR_DELAY_FASTEST);

        // The first flush runs immediately and then every 5 minutes on a dedicated thread.
        ScheduledExecutorService scheduledExecutorService1 = Executors.newScheduledThreadPool(1);
        scheduledExecutorService1.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {

                StepRecorder.this.flushSteps();

            }
        },0,5, TimeUnit.MINUTES);



        // Uploads run immediately and then every 30 minutes on a second thread, and the semaphore
        // decides which of the two first runs goes first.
        ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
        scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                StepRecorder.this.uploadSteps(new StepCallback() {
                    @Override
                    public void onResult(int result,RequestResult requestResult) {

                        // Code 2 always comes with a non-null requestResult. This handler runs
                        // before the upload callback releases the permit, so deleting on the
                        // not-subscribed error cannot remove a row flushed in the meantime. Any
                        // other rejection keeps the rows for the next run.
                        if(result==2&&requestResult.getError("SUBSCRIPTION:sports.not.subscribe")!=null){
                            try {
                                if (daoManager.get() != null) {
                                    daoManager.get().deleteSportsData();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        },0,30,TimeUnit.MINUTES);


    }

    /**
     * Each exit before the request releases the permit itself. Once the request is queued, the
     * permit is held until its callback's finally block runs.
     */
    public void uploadSteps(final StepCallback stepCallback) {

        List<PwEyUserSportsRelation> sportsArr = new ArrayList<PwEyUserSportsRelation>();
        // 1.1 获取数据库中未上传的数据(锁在上传结束后释放)
        try {
            lock.acquire();

            // An unavailable database or an empty row list ends with code 3, and nothing is sent.
            if (!DaoHolder.isAvailable(daoManager)) {
                stepCallback.onResult(3,null);
                lock.release();
                return;
            }

            // The list stays null when daoManager.get() returns null and is then treated the same
            // as an empty list.
            List<SportsDBInfo> sportsInfos = null;
            if (daoManager.get() != null) {
                sportsInfos = daoManager.get().getSportsDataList();
            }
            if (!StringUtils2.isNotEmpty(sportsInfos)) {
                stepCallback.onResult(3,null);
                lock.release();
                return;
            }
            // 2. 有数据的时候上传数据
            // 2.1 时间换算为相对当前时间的秒数
            long nowTime = System.currentTimeMillis();
            for (SportsDBInfo sports : sportsInfos) {
                PwEyUserSportsRelation sportsUp = new PwEyUserSportsRelation();
                // Only step and relative time are set; floor and range keep whatever a new
                // PwEyUserSportsRelation holds.
                sportsUp.setStep(sports.getStep());
                // Example: a row stored 90 000 ms before now gives -90, so the values are negative
                // seconds before the upload, truncated toward zero.
                sportsUp.setRelative_time((sports.getSportstime() - nowTime) / 1000);
                sportsArr.add(sportsUp);
            }
        } catch (Exception e) {
            e.printStackTrace();
            stepCallback.onResult(3,null);
            lock.release();
            return;
        }
        // 2.2 调用API上传数据
        if (!StringUtils2.isNotEmpty(sportsArr)) {
            stepCallback.onResult(3,null);
            lock.release();
            return;
        }

        // 调用后台上传网络请求，若成功则删除数据
        // 2.4 上传服务器
        LifeManager.getInstance().enqueueSportsRelations(
                sportsArr, new RequestCallback() {

                    @Override
                    public void onResult(RequestResult result) {
                        // 2.5.2 上传结果处理
                        try {

                            // On success the caller and every listener get code 1 before the rows
                            // are deleted, all while the permit is held, so a concurrent
                            // flushSteps waits and its new row is not deleted unsent.
                            if (result.getResultCode().isSuccess()) {
                                // If the database became unavailable during the request, the
                                // result is reported as 3 and nothing is deleted. The return still
                                // passes through finally, which releases the permit.
                                if(!DaoHolder.isAvailable(daoManager)){
                                    stepCallback.onResult(3, null);
                                    if(listeners != null){
                                        for (ValueCallback listener: listeners){
                                            listener.onValueReceived(3);
                                        }
                                    }
                                    return;
                                }
                                stepCallback.onResult(1, result);
                                if(listeners != null){
                                    for (ValueCallback listener: listeners){
                                        listener.onValueReceived(1);
                                    }
                                }
                                    if (daoManager.get() != null) {
                                        daoManager.get().deleteSportsData();
                                    }
                            } else {
                                // The rows stay stored after a rejection unless the code-2 handler
                                // in start deletes them.
                                stepCallback.onResult(2, result);
                                if(listeners != null){
                                    for (ValueCallback listener: listeners){
                                        listener.onValueReceived(2);
                                    }
                                }
                            }
                        } finally {

                                // The permit is released here however the callback ends, including
                                // when a listener throws.
                                try {
                                    lock.release();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                        }

                    }
                });

    }

    /**
     * Stores the detector's count as one row stamped with the flush time. The finally block
     * releases the permit on every path.
     */
    public void flushSteps() {
        // 1.2 存储步数
        try {
            lock.acquire();

            // The count is read and zeroed in one atomic step, so steps the sensor adds in the
            // meantime go to the next flush.
            int val = detector.stepCount.getAndSet(0);
            PrintLog.printBelvimexError("step in memery : "+val);

            if (!DaoHolder.isAvailable(daoManager)) {
                return;
            }
            // A zero count writes no row.
            if (val == 0) {
                return;
            }
            SportsDBInfo sports = new SportsDBInfo();
            sports.setStep(val);
            // The row carries the flush time rather than each step's time, and uploadSteps
            // converts it to relative seconds.
            sports.setSportstime(System.currentTimeMillis());

            if (daoManager.get() != null) {
                // 1800000 ms is 30 minutes, the same as the upload period.
                // A failed write returns false; its steps go back to the counter for the next flush.
                if (!daoManager.get().insertOrAppendSportsInfo(sports,
                        1800000)) {
                    detector.stepCount.addAndGet(val);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.release();
        }
    }


}
