/*
 * Shows a system notice by copying the text of an EMSystemMessage body into a single text view; it
 * ignores clicks and re-downloads and stops any text being spoken when detached from a finishing
 * screen.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMSystemMessage;

/**
 * @类说明 系统消息
 */
public class ChatRowSystem extends ChatRow {
	private TextView messageMsg;

	public ChatRowSystem(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onBubbleClick() {
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops any text being spoken when this row leaves the window of a closing screen, and
		// resets that row's icon.
		super.onDetachedFromWindow();
		if (ChatRowTextClickListener.currentPlayListener != null
				&& ChatRowTextClickListener.isPlaying() && activity.isFinishing()) {
			ChatRowTextClickListener.currentPlayListener.destory();
			ChatRowTextClickListener.currentPlayListener.stopPlayUi();
		}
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
		// The body must be an EMSystemMessage; any other body type throws ClassCastException here.
		EMSystemMessage systemBody = (EMSystemMessage) message.getBody();

		String dateStr = systemBody.getMessage();

		messageMsg.setText(dateStr);

	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

}
