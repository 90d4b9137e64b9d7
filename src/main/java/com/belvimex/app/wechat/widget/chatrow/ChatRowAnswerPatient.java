package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMAnswerPatientMessage;

/**
 * @类说明 解答问题-面向患者版
 */
public class ChatRowAnswerPatient extends ChatRow {
	private TextView messageMsg;

	public ChatRowAnswerPatient(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onBubbleClick() {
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
	protected void onReDownLoad() {
	}

	@Override
	protected void onSetUpView() {
		messageMsg.setText(((EMAnswerPatientMessage) message.getBody()).getMessage());
	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

}
