/*
 * Shows a text message in the received or sent layout with a speaker icon. A tap on the icon hands
 * the message to a new ChatRowTextClickListener, and that class's static playing state decides
 * whether a bind resets the icon.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMTextMessageBody;

/**
 * @类说明 文本消息，点击喇叭朗读
 */
public class ChatRowText extends ChatRow {
	private TextView contentView;
	private ImageView speakView;

	public ChatRowText(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(
				message.getDirect() == EMMessage.Direct.RECEIVE ? R.layout.chat_row_received_message
						: R.layout.chat_row_sent_message, this);
	}

	@Override
	protected void onFindViewById() {
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
		speakView = (ImageView) findViewById(R.id.iv_voice);
	}

	@Override
	protected void onSetUpView() {
		contentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
		// 正在朗读的消息显示动画，其余显示静止图标
		if (!(ChatRowTextClickListener.isPlaying() && message.getMsgId() != null
				&& message.getMsgId().equals(ChatRowTextClickListener.getPlayMsgId()))) {
			// The reset is skipped for the message being read, so a rebind by the adapter does not
			// replace its running animation; a null message id never matches.
			speakView.setImageResource(message.getDirect() == EMMessage.Direct.RECEIVE ? R.drawable.chatfrom_voice_playing
					: R.drawable.chatto_voice_playing);
		}
		speakView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new listener is made for each tap, so the static state read through
				// ChatRowTextClickListener, not this instance, tracks what is playing.
				new ChatRowTextClickListener(message, speakView, adapter, activity).onClick(v);
			}
		});
	}
}
