package com.belvimex.xy.common.engine.personal.callback;

import com.belvimex.plugin.engine.request.RequestResult;

/**
 * 头像的回调
 * 
 */
public interface AvatarCallback {

    /**
     * 回调结果
     * 
     * @param requestResult
     *            数据结果
     */
    void onResult(RequestResult requestResult);

}
