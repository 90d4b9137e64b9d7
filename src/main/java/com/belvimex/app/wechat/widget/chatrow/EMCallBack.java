/*
 * Listener that reports success, failure with a code and text, or progress with a status.
 */
package com.belvimex.app.wechat.widget.chatrow;

/**
 * 消息收发状态回调
 */
public interface EMCallBack {

	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
