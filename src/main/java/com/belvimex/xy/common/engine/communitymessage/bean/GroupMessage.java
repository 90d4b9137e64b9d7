/*
 * Notification message: the shared content and time fields plus a numeric id, which is 0 when
 * absent.
 */
package com.belvimex.xy.common.engine.communitymessage.bean;

/**
 * 通知消息
 */
public class GroupMessage extends AttentionMessage {

	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
