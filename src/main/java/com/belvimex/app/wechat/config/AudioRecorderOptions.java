/*
 * Immutable recording limits built through a Builder: the maximum length and the second at which a
 * countdown tip starts.
 */
package com.belvimex.app.wechat.config;

/**
 * 录音的选项
 */
public class AudioRecorderOptions {

	// 最长录音时长（秒）
	private final int maxTimeLength;
	// 开始倒计时提示的时间（秒）
	private final int tipTime;

	private AudioRecorderOptions(Builder builder) {
		this.maxTimeLength = builder.maxTimeLength;
		this.tipTime = builder.tipTime;
	}

	public int getMaxTimeLength() {
		return maxTimeLength;
	}

	public int getTipTime() {
		return tipTime;
	}

	public static class Builder {

		/**
		 * With the defaults, the tip starts at second 50 of a 60 second maximum, which leaves a 10
		 * second countdown.
		 */
		private int maxTimeLength = 60;
		private int tipTime = 50;

		public Builder maxTimeLength(int maxTimeLength) {
			this.maxTimeLength = maxTimeLength;
			return this;
		}

		public Builder tipTime(int tipTime) {
			this.tipTime = tipTime;
			return this;
		}

		public AudioRecorderOptions build() {
			return new AudioRecorderOptions(this);
		}
	}
}
