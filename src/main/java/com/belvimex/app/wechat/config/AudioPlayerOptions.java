/*
 * Immutable playback options built through a Builder; the only option is the audio stream type.
 * Because a built value can't change, AudioLoader builds a new instance each time the play mode
 * changes.
 */
package com.belvimex.app.wechat.config;

import android.media.AudioManager;

/**
 * 播放语音的选项
 */
public class AudioPlayerOptions {

	// 播放使用的音频流类型：扬声器为 STREAM_MUSIC，听筒为 STREAM_VOICE_CALL
	private final int audioStreamType;

	private AudioPlayerOptions(Builder builder) {
		this.audioStreamType = builder.audioStreamType;
	}

	public int getAudioStreamType() {
		return audioStreamType;
	}

	public static class Builder {

		/**
		 * If audioStreamType is never called, playback uses the music stream.
		 */
		private int audioStreamType = AudioManager.STREAM_MUSIC;

		public Builder audioStreamType(int audioStreamType) {
			this.audioStreamType = audioStreamType;
			return this;
		}

		public AudioPlayerOptions build() {
			return new AudioPlayerOptions(this);
		}
	}
}
