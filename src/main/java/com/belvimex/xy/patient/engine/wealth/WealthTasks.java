package com.belvimex.xy.patient.engine.wealth;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.xy.patient.engine.wealth.task.ExchangeTask;
import com.belvimex.xy.patient.engine.wealth.task.LoveValueTask;
import com.belvimex.xy.patient.engine.wealth.task.PointChangeTask;
import com.belvimex.xy.patient.engine.wealth.task.PointsTask;
import com.belvimex.xy.patient.engine.wealth.task.WealthListByTypeTask;
import com.belvimex.xy.patient.engine.wealth.task.WealthListTask;
import com.belvimex.xy.patient.engine.wealth.task.WealthTask;
import com.belvimex.xy.patient.engine.wealth.callback.LoveValueCallback;
import com.belvimex.xy.patient.engine.wealth.callback.PointChangeCallback;
import com.belvimex.xy.patient.engine.wealth.callback.PointsCallback;
import com.belvimex.xy.patient.engine.wealth.callback.WealthCallback;
import com.belvimex.xy.patient.engine.wealth.callback.WealthListCallback;

/**
 * Entry points for wealth requests. Each method only queues a task on the shared WealthExecutor
 * and returns at once. The result arrives later through the callback, which must not be null
 * because every task calls it without a check.
 */
public final class WealthTasks {

    private static WealthTasks instance = new WealthTasks();

    public static WealthTasks getInstance() {
        return instance;
    }

    /**
     * 兑换有爱值
     *
     * @param loveValue     兑换的有爱值
     * @param afterIntegral 兑换后的积分
     * @param changeScore   兑换的积分
     * @param callback      回调接口
     */
    public static void exchangeLoveValue(int loveValue, int afterIntegral, int changeScore, RequestCallback callback) {
        // All three values are ints passed in the order loveValue, afterIntegral, changeScore, so
        // swapping two still compiles but sends the wrong numbers.
        WealthExecutor.getInstance().addTask(new ExchangeTask(loveValue, afterIntegral, changeScore, callback));
    }

    /**
     * 加载有爱值列表
     *
     * @param type      类型
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param page      页数
     * @param pageSize  条数
     * @param callback  回调接口
     */
    public static void loadWealthList(int type, String startTime, String endTime, int page, int pageSize, WealthListCallback callback) {
        WealthExecutor.getInstance().addTask(new WealthListTask(type, startTime, endTime, page, pageSize, callback));
    }

    /**
     * 加载有爱值列表
     *
     * @param type      类型
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param page      页数
     * @param pageSize  条数
     * @param logType   类型 全部all：recharge充值 exchange_in积分兑换有爱值
     * @param callback  回调接口
     */
    public static void loadWealthListByType(int type, String startTime, String endTime, int page, int pageSize, String logType, WealthListCallback callback) {
        // logType is forwarded unchanged. A null or unlisted value is not checked here.
        WealthExecutor.getInstance().addTask(new WealthListByTypeTask(type, startTime, endTime, page, pageSize, logType, callback));
    }

    /**
     * 加载我的有爱值
     *
     * @param callback 回调接口
     */
    public static void loadLoveValue(LoveValueCallback callback) {
        WealthExecutor.getInstance().addTask(new LoveValueTask(callback));
    }

    /**
     * 加载我的积分
     *
     * @param callback 回调接口
     */
    public static void loadPoints(PointsCallback callback) {
        WealthExecutor.getInstance().addTask(new PointsTask(callback));
    }

    /**
     * 加载我的财富
     *
     * @param callback 回调接口
     */
    public static void loadWealth(WealthCallback callback) {
        WealthExecutor.getInstance().addTask(new WealthTask(callback));
    }

    /**
     * 加载积分兑换有爱值
     *
     * @param callback 回调接口
     */
    public static void loadPointChange(PointChangeCallback callback) {
        WealthExecutor.getInstance().addTask(new PointChangeTask(callback));
    }
}
