/*
 * Eager singleton holding the chat UI options, filled with the builder defaults until init
 * replaces them.
 */
package com.belvimex.app.wechat.config;

/**
 * 聊天界面的全局配置（单例）
 */
public class ChatUiConfiguration {

	private static ChatUiConfiguration instance = new ChatUiConfiguration();

	private ChatUiOptions options = new ChatUiOptions.Builder().build();

	private ChatUiConfiguration() {
	}

	public static ChatUiConfiguration getInstance() {
		return instance;
	}

	/**
	 * Passing null keeps the current options. ChatPrimaryMenu reads the options in its
	 * constructor, so init has to run before that view is created for the new values to apply.
	 */
	public void init(ChatUiOptions options) {
		if (options != null) {
			this.options = options;
		}
	}

	public ChatUiOptions getOptions() {
		return options;
	}
}
