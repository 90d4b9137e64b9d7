/*
 * Callbacks for one playback, each given the url being played: prepare, playing, stop, cancel and
 * error.
 */
package com.belvimex.app.wechat.listener;

/**
 * 语音播放回调
 */
public interface AudioPlayListener {

	void onPrepare(String url);

	void onPlaying(String url);

	void onStop(String url);

	void onCancel(String url);

	void onError(String url, String error);
}
