/*
 * Immutable chat UI settings created through a Builder and held by ChatUiConfiguration.
 * ChatPrimaryMenu reads the send button background and the input length limit from them.
 */
package com.belvimex.app.wechat.config;

/**
 * 聊天界面的选项
 */
public class ChatUiOptions {

	// 发送按钮背景
	private final int sendButtonBackground;
	// 录音时音量图标的级数
	private final int amplitudeNum;
	// 两条消息间隔超过此分钟数时显示时间
	private final int showTimeSpace;
	// 输入框最大字数
	private final int editMaxNum;
	// 时间显示格式
	private final String dateFormat;

	private ChatUiOptions(Builder builder) {
		this.sendButtonBackground = builder.sendButtonBackground;
		this.amplitudeNum = builder.amplitudeNum;
		this.showTimeSpace = builder.showTimeSpace;
		this.editMaxNum = builder.editMaxNum;
		this.dateFormat = builder.dateFormat;
	}

	public int getSendButtonBackground() {
		return sendButtonBackground;
	}

	public int getAmplitudeNum() {
		return amplitudeNum;
	}

	public int getShowTimeSpace() {
		return showTimeSpace;
	}

	public int getEditMaxNum() {
		return editMaxNum;
	}

	public String getDateFormat() {
		return dateFormat;
	}

	public static class Builder {

		/**
		 * Defaults to 0, which ChatPrimaryMenu treats as no custom background.
		 */
		private int sendButtonBackground;
		/**
		 * Defaults: 3 volume icon levels, a time label after a 10 minute gap, and 100 characters
		 * of input.
		 */
		private int amplitudeNum = 3;
		private int showTimeSpace = 10;
		/**
		 * Used as the length filter limit of ChatPrimaryMenu's text box.
		 */
		private int editMaxNum = 100;
		/**
		 * A year-month-day hour:minute pattern, so times are shown to the minute.
		 */
		private String dateFormat = "yyyy-MM-dd HH:mm";

		public Builder sendButtonBackground(int sendButtonBackground) {
			this.sendButtonBackground = sendButtonBackground;
			return this;
		}

		public Builder amplitudeNum(int amplitudeNum) {
			this.amplitudeNum = amplitudeNum;
			return this;
		}

		public Builder showTimeSpace(int showTimeSpace) {
			this.showTimeSpace = showTimeSpace;
			return this;
		}

		public Builder editMaxNum(int editMaxNum) {
			this.editMaxNum = editMaxNum;
			return this;
		}

		public Builder dateFormat(String dateFormat) {
			this.dateFormat = dateFormat;
			return this;
		}

		public ChatUiOptions build() {
			return new ChatUiOptions(this);
		}
	}
}
