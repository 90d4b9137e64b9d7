/*
 * Shows a fixed health-record prompt whose wording depends on whether the message was sent or
 * received; the body content is never read. Tapping the bubble reports OPEN_CASE (3) to the list's
 * listener.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;

/**
 * @类说明 病历（健康档案），点击查看
 */
public class ChatRowCase extends ChatRow {
	/**
	 * 传给 itemClickListener.onBubbleClick 的代码：查看病历
	 */
	public static final int OPEN_CASE = 3;

	private TextView messageMsg;

	public ChatRowCase(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(R.layout.chat_row_case, this);
	}

	@Override
	protected void onFindViewById() {
		messageMsg = (TextView) findViewById(R.id.message);
	}

	@Override
	protected void onSetUpView() {
		messageMsg.setText(message.getDirect() == EMMessage.Direct.SEND ? "已发送健康档案，点击查看" : "健康档案，点击查看");
	}

	@Override
	protected void onBubbleClick() {
		if (itemClickListener != null) {
			itemClickListener.onBubbleClick(message, OPEN_CASE);
		}
	}
}
