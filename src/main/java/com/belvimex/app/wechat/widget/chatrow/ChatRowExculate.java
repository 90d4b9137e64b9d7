package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMExeculateMessage;

/**
 * @类说明 评价
 */
public class ChatRowExculate extends ChatRow {
	private TextView messageMsg;

	public ChatRowExculate(Context context, EMMessage message, int position,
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
		messageMsg.setText(((EMExeculateMessage) message.getBody()).getExeculateInfo());
	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

}
