/*
 * Static entry points for personal-account requests. Each method wraps its arguments and callback
 * in a task object, hands it to the shared PersonalTaskQueue and returns at once without waiting.
 * The network call and the callback both happen later, inside the task's run method, so results
 * arrive asynchronously and never as a return value here.
 */
package com.belvimex.xy.common.engine.personal;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.xy.common.engine.personal.callback.AvatarCallback;
import com.belvimex.xy.common.engine.personal.callback.MobileCallback;
import com.belvimex.xy.common.engine.personal.task.EditMobileTask;
import com.belvimex.xy.common.engine.personal.task.SendFeedbackTask;
import com.belvimex.xy.common.engine.personal.task.UploadAvatarTask;

/**
 * 个人相关请求，每个请求封装为一个任务加入PersonalTaskQueue，<br>
 * 由任务负责发送网络请求
 * 
 */
public final class PersonalRequests {
    /**
     * Created eagerly when the class loads, so getInstance never returns null; the request methods
     * are static and do not use it.
     */
    private static PersonalRequests instance = new PersonalRequests();

    /**
     * 返回实例
     * 
     * @return PersonalRequests
     */
    public static PersonalRequests getInstance() {
        return instance;
    }

    /**
     * 修改手机号请求
     * 
     * @param mobile
     *            手机号
     * @param mobileCode
     *            随手机号一起提交的mobileCode值
     * @param callback
     *            请求完成后的回调
     */
    public static void editMobile(String mobile, int mobileCode, MobileCallback callback) {
        // The int mobileCode is stored as it is and is turned into text only when the task runs.
        PersonalTaskQueue.getInstance().addTask(new EditMobileTask(mobile, mobileCode, callback));
    }

    /**
     * 上传头像
     * 
     * @param uploadFilePath
     *            上传文件路径
     * @param callback
     *            请求完成后的回调
     */
    public static void uploadAvatar(String uploadFilePath, AvatarCallback callback) {
        PersonalTaskQueue.getInstance().addTask(new UploadAvatarTask(uploadFilePath, callback));
    }

    /**
     * 意见反馈请求
     * 
     * @param phone
     *            联系方式
     * @param content
     *            意见反馈内容
     * @param type
     *            问题类型
     * @param callback
     *            <code>RequestCallback</code> 引擎提供的回调通道，onResult方法会在完成请求后执行，{@link com.belvimex.plugin.engine.request.RequestCallback#onResult}
     */
    public static void sendFeedback(String phone, String content, int type, RequestCallback callback) {
        PersonalTaskQueue.getInstance().addTask(new SendFeedbackTask(phone, content, type, callback));
    }

}
