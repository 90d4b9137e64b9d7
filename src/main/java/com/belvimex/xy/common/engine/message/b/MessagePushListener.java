package com.belvimex.xy.common.engine.message.b;

import com.belvimex.xy.common.engine.message.bean.MessagePushList;

/**
 * 推送消息监听器
 */
public interface MessagePushListener {

	/**
	 * 收到推送
	 *
	 * @param list - 推送的消息列表
	 */
	public void onPushReceived(MessagePushList list);

	/**
	 * 未读消息数量改变
	 *
	 * @param count - 新的未读消息数量
	 */
	public void onCountChanged(int count);
}
