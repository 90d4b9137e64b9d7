/*
 * Callbacks for a rating choice and for the send-flag button.
 */
package com.belvimex.app.wechat.listener;

public interface ExaluteListener {
	void exaluteClick(int type);
	void sendFlagClick();
}
