/*
 * Reuses ChatRowDefault's system layout and message view, taking the text from an
 * EMAnswerDoctorMessage body; binding a message with another body type makes the cast throw.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMAnswerDoctorMessage;

/**
 * @类说明 解答问题-面向医生版
 */
public class ChatRowAnswerDoctor extends ChatRowDefault {

	public ChatRowAnswerDoctor(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onSetUpView() {
		messageMsg.setText(((EMAnswerDoctorMessage) message.getBody()).getMessage());
	}

}
