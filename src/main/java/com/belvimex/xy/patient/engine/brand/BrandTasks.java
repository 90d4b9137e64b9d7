/*
 * Static entry points for event actions. Each method wraps its arguments in a Task2 object and
 * passes it to the shared BrandTaskQueue through addTask. The network work and the callback call
 * both happen inside that task's run method, not here, so callers get results only through the
 * callback they pass in.
 */
package com.belvimex.xy.patient.engine.brand;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.xy.patient.engine.brand.callback.BrandListCallback;
import com.belvimex.xy.patient.engine.brand.callback.BrandStatusCallback;
import com.belvimex.xy.patient.engine.brand.task.AddCollectionEventTask;
import com.belvimex.xy.patient.engine.brand.task.AddEventUserTask;
import com.belvimex.xy.patient.engine.brand.task.BrandListTask;
import com.belvimex.xy.patient.engine.brand.task.BrandStatusTask;
import com.belvimex.xy.patient.engine.brand.task.DeleteCollectionEventTask;
import com.belvimex.xy.patient.engine.brand.task.DeleteCollectionSubscriptionTask;
import com.belvimex.xy.patient.engine.brand.task.DeleteRegistrationTask;

public final class BrandTasks {

    /**
     * Ends with eid=, so a caller appends an event id; for example, 12 yields a URL ending in
     * geteventdetail&eid=12.
     */
    public static final String EVENT_DETAIL_URL = "https://api.clinic.example/xy/index.php"
            + "?m=app&app=app&c=events&a=geteventdetail&eid=";

    /**
     * Single instance created when the class loads; every method below is static, so callers do
     * not need it.
     */
    private static BrandTasks instance = new BrandTasks();

    public static BrandTasks getInstance() {
        return instance;
    }

    /**
     * 查看状态
     *
     * @param callback
     */
    public static void getBrandStatus(int eventId,
                                      BrandStatusCallback callback) {
        // The eventId is passed to BrandStatusTask as its brandId, and the callback receives a
        // typed status result rather than a raw RequestResult.
        BrandTaskQueue.getInstance().addTask(new BrandStatusTask(eventId, callback));
    }

    /**
     * 取消报名
     *
     * @param eventId
     * @param callback
     */
    public static void deleteRegistration(int eventId, RequestCallback callback) {
        // The event id is posted to the deleteregistration action, and the callback receives the
        // raw RequestResult.
        BrandTaskQueue.getInstance().addTask(
                new DeleteRegistrationTask(eventId, callback));
    }

    /**
     * 获取活动列表
     *
     * @param callback
     */
    public static void getBrandList(BrandListCallback callback) {
        // Takes no event id; the list task needs only the callback.
        BrandTaskQueue.getInstance().addTask(new BrandListTask(callback));
    }

    /**
     * 我要报名
     *
     * @param eventId
     * @param callback
     */
    public static void addEventUser(int eventId, RequestCallback callback) {
        BrandTaskQueue.getInstance().addTask(new AddEventUserTask(eventId, callback));
    }

    /**
     * 添加收藏活动
     *
     * @param eventId
     * @param callback
     */
    public static void addCollectionEvent(int eventId, RequestCallback callback) {
        BrandTaskQueue.getInstance().addTask(new AddCollectionEventTask(eventId, callback));
    }

    /**
     * 取消收藏活动
     *
     * @param eventId
     * @param callback
     */
    public static void deleteCollectionEvent(int eventId, RequestCallback callback) {
        BrandTaskQueue.getInstance().addTask(new DeleteCollectionEventTask(eventId, callback));
    }


    /**
     * Unlike the other methods, this one sends a subscription id, under the subscription_id
     * parameter, to the life controller instead of events.
     */
    public static void deleteCollectionSubscription(int subscriptionId, RequestCallback callback) {
        BrandTaskQueue.getInstance().addTask(new DeleteCollectionSubscriptionTask(subscriptionId, callback));
    }


}
