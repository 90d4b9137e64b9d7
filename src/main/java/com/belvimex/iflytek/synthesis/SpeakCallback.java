package com.belvimex.iflytek.synthesis;

/**
 * 语音合成（朗读）回调
 */
public interface SpeakCallback {

	void speakBegin();

	void speakPaused();

	void speakResume();

	/**
	 * 缓冲进度（百分比）
	 */
	void speakProgress(int percent);

	/**
	 * 朗读结束
	 * @param error 成功时为 ""，失败时为错误描述
	 */
	void completed(String error);

	/**
	 * 网络异常
	 */
	void netError();
}
