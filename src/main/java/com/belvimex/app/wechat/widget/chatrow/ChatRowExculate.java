/*
 * Reuses ChatRowDefault's layout and view to show the execulateInfo text of an EMExeculateMessage
 * body; other body types fail the cast.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMExeculateMessage;

/**
 * @类说明 评价
 */
public class ChatRowExculate extends ChatRowDefault {

	public ChatRowExculate(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onSetUpView() {
		messageMsg.setText(((EMExeculateMessage) message.getBody()).getExeculateInfo());
	}

}
