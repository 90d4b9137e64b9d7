package com.belvimex.iflytek.recognition;

import com.iflytek.cloud.RecognizerResult;

/**
 * 语音识别回调
 */
public interface RecognizerCallback {

	/**
	 * 开始说话
	 */
	void beginOfRecognizer();

	/**
	 * 说话结束
	 */
	void endOfRecognizer();

	/**
	 * 识别结果
	 * @param isLast 是否最后一段结果
	 */
	void onRecognizerSuccess(RecognizerResult result, boolean isLast);

	/**
	 * 识别出错
	 */
	void error(String errorMsg);
}
