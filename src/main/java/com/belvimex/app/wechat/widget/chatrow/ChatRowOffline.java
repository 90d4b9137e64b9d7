/*
 * Shows an offline-message row by copying the body's ask content into one text view; clicks and
 * re-downloads do nothing, and detaching from a finishing screen stops any text being spoken.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMOFFlineMessage;

/**
 * @类说明 离线消息
 */
public class ChatRowOffline extends ChatRow {
	private TextView offlineMsg;

	public ChatRowOffline(Context context, EMMessage message, int position,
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
		offlineMsg = ((TextView) findViewById(R.id.message));
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(R.layout.chat_row_offline, this);
	}

	@Override
	protected void onReDownLoad() {
	}

	@Override
	protected void onSetUpView() {
		// The body must be an EMOFFlineMessage; any other body type throws ClassCastException
		// here.
		EMOFFlineMessage offlineBody = (EMOFFlineMessage) message.getBody();

		offlineMsg.setText(offlineBody.getAsk_content());

	}

	@Override
	protected void onUpdateView() {
		// Refreshes the whole list through the adapter rather than redrawing only this row.
		adapter.notifyDataSetChanged();
	}

}
