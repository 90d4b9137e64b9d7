/*
 * Reuses ChatRowDefault's system layout and message view, taking the text from an
 * EMAnswerPatientMessage body; binding a message with another body type makes the cast throw.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMAnswerPatientMessage;

/**
 * @类说明 解答问题-面向患者版
 */
public class ChatRowAnswerPatient extends ChatRowDefault {

	public ChatRowAnswerPatient(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onSetUpView() {
		messageMsg.setText(((EMAnswerPatientMessage) message.getBody()).getMessage());
	}

}
