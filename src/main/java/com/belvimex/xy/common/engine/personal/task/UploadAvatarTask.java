/*
 * Queued task that uploads the file at uploadFilePath as the avatar form field to the doavatar
 * action. Authentication headers are added to the upload builder, and the RequestResult is then
 * reported to the AvatarCallback.
 */
package com.belvimex.xy.common.engine.personal.task;

import com.belvimex.plugin.engine.request.RequestBuilder;
import com.belvimex.plugin.engine.request.BaseRequest;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.request.UploadFile;
import com.belvimex.plugin.engine.threadpool.Task2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.engine.personal.callback.AvatarCallback;
import com.belvimex.xy.common.engine.personal.support.Support;

/**
 * 上传头像任务类
 * 
 */
public final class UploadAvatarTask implements Task2 {
    /**
     * Local path of the file to upload, passed unchanged to UploadFile.create when the task runs.
     */
    private String uploadFilePath;
    // 请求完成后的回调
    private AvatarCallback callback;

    /**
     * 构造函数
     * 
     * @param uploadFilePath
     *            上传文件路径
     * @param callback
     *            请求完成后的回调
     */
    public UploadAvatarTask(String uploadFilePath, AvatarCallback callback) {
        this.uploadFilePath = uploadFilePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 创建Support实例，实例本身不再使用
        new Support();
        RequestBuilder requestBuilder;
        // 以"avatar"字段上传文件
        requestBuilder = RequestHeaders.withAuthHeaders(UploadFile.create(uploadFilePath, "avatar"));
        StringBuilder urlSb = new StringBuilder("https://api.app.example/xy/index.php");
        urlSb.append("?m=app&app=app&c=common&a=doavatar");
        requestBuilder.setUrl(urlSb.toString());
        requestBuilder.setMethod(RequestBuilder.METHOD_POST);
        // 进行网络请求
        RequestResult requestResult = new BaseRequest(requestBuilder)
                .execute();
        // Called directly on the task's thread after execute returns; a null callback would throw
        // here, after the upload has already been sent.
        callback.onResult(requestResult);
    }
}
