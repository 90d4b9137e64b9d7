package com.belvimex.app.wechat.listener;

/**
 * 语音加载回调
 */
public interface AudioLoaderListener {

	/**
	 * @param path   本地文件路径
	 * @param length 时长（秒）
	 */
	void onLoadSuccess(String path, int length);

	void onLoadError(String error);

	/**
	 * 本地没有缓存，开始从网络下载
	 */
	void onDownLoadFromNet();
}
