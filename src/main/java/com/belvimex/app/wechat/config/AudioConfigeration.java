/*
 * Mutable container pairing the recorder configuration with the player configuration.
 * AudioLoader.init receives it and later reads the player half for the disk cache, the thread pool
 * and the playback options, so the player half must be set before init.
 */
package com.belvimex.app.wechat.config;

/**
 * 语音的总配置：录音配置 + 播放配置
 */
public class AudioConfigeration {

	private AudioRecorderConfigeration audioRecorderConfigeration;
	private AudioPlayerConfigeration auidoPlayerConfigeration;

	public AudioRecorderConfigeration getAudioRecorderConfigeration() {
		return audioRecorderConfigeration;
	}

	public void setAudioRecorderConfigeration(AudioRecorderConfigeration audioRecorderConfigeration) {
		this.audioRecorderConfigeration = audioRecorderConfigeration;
	}

	public AudioPlayerConfigeration getAuidoPlayerConfigeration() {
		return auidoPlayerConfigeration;
	}

	public void setAuidoPlayerConfigeration(AudioPlayerConfigeration auidoPlayerConfigeration) {
		this.auidoPlayerConfigeration = auidoPlayerConfigeration;
	}
}
