/*
 * Fallback row that shows the body's message text in the system layout. messageMsg is protected so
 * ChatRowAnswerDoctor, ChatRowAnswerPatient and ChatRowExculate need only override onSetUpView for
 * their own body types.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMDefaultMessage;

/**
 * @类说明 不支持的消息类型
 */
public class ChatRowDefault extends ChatRow {
	protected TextView messageMsg;

	public ChatRowDefault(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onFindViewById() {
		messageMsg = ((TextView) findViewById(R.id.message));
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(R.layout.chat_row_system, this);
	}

	@Override
	protected void onSetUpView() {
		messageMsg.setText(((EMDefaultMessage) message.getBody()).getMessage());
	}
}
