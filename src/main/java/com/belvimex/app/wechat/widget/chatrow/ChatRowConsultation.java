/*
 * Shows a consultation message as a question line followed by a list of package items. The
 * received or sent layout is chosen from the message direction when the row is inflated. Every
 * bind rebuilds the list from a new ConsultationAdapter, which also gets the direction and the
 * item listener.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.adapter.ConsultationAdapter;
import com.belvimex.app.wechat.bean.EMConsultationMessage;
import com.belvimex.app.wechat.bean.EMMessage;

/**
 * @类说明 咨询（康复套餐介绍），每项可点击
 */
public class ChatRowConsultation extends ChatRow {
	private TextView messageMsg;
	private LinearLayout listLayout;

	public ChatRowConsultation(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflatView() {
		// The layout is fixed at construction, so a reused row bound to a message of the other
		// direction keeps its first layout.
		inflater.inflate(
				message.getDirect() == EMMessage.Direct.RECEIVE ? R.layout.chat_row_received_consultation
						: R.layout.chat_row_sent_consultation, this);
	}

	@Override
	protected void onFindViewById() {
		messageMsg = (TextView) findViewById(R.id.message);
		listLayout = (LinearLayout) findViewById(R.id.list);
	}

	@Override
	protected void onSetUpView() {
		EMConsultationMessage body = (EMConsultationMessage) message.getBody();
		messageMsg.setText(body.getAsk_content());
		// 列表放在聊天列表里，逐项加入而不用可滚动的 ListView
		listLayout.removeAllViews();
		if (body.getConsultationBeen() != null) {
			ConsultationAdapter consultationAdapter = new ConsultationAdapter(context,
					body.getConsultationBeen(), message.getDirect(), itemClickListener);
			for (int i = 0; i < consultationAdapter.getCount(); i++) {
				// getView gets null as its convertView, so every item view is created anew on each
				// bind.
				listLayout.addView(consultationAdapter.getView(i, null, listLayout));
			}
		}
	}
}
