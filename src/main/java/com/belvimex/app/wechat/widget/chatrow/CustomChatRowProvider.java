/*
 * Hook through which a caller builds a ChatRow for a given message, list position and
 * MessageAdapter.
 */
package com.belvimex.app.wechat.widget.chatrow;

import com.belvimex.app.wechat.adapter.MessageAdapter;
import com.belvimex.app.wechat.bean.EMMessage;

/**
 * 自定义行：返回 null 时使用默认的行
 */
public interface CustomChatRowProvider {

	ChatRow getCustomChatRow(EMMessage message, int position, MessageAdapter adapter);
}
