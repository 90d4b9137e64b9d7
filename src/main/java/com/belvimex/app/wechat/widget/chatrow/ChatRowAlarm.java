/*
 * Shows a medication reminder in the shared alarm layout with its second button hidden. While the
 * body's click_state is 0 the button is enabled and reports CLICK_MEDICINE through onBubbleClick;
 * otherwise it is disabled and shows the confirmed text.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMAlarmMessage;
import com.belvimex.app.wechat.bean.EMMessage;

/**
 * @类说明 服药提醒，未点击时可点“已服药”
 */
public class ChatRowAlarm extends ChatRow {
	/**
	 * 传给 itemClickListener.onBubbleClick 的代码：点击已服药
	 */
	public static final int CLICK_MEDICINE = 0;

	private TextView messageMsg;
	private TextView alarmButton;

	public ChatRowAlarm(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(R.layout.chat_row_alarm, this);
	}

	@Override
	protected void onFindViewById() {
		messageMsg = (TextView) findViewById(R.id.message);
		alarmButton = (TextView) findViewById(R.id.alarm_button);
		// The shared chat_row_alarm layout also has the second button that ChatRowAlarmException
		// uses, so it is hidden here.
		findViewById(R.id.alarm_button2).setVisibility(View.GONE);
	}

	@Override
	protected void onSetUpView() {
		EMAlarmMessage body = (EMAlarmMessage) message.getBody();
		messageMsg.setText(body.getMessage());
		alarmButton.setText(body.getClick_state() == 0 ? "已服药" : "已确认");
		alarmButton.setEnabled(body.getClick_state() == 0);
		alarmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state is read from the body at click time, not from the bind, so a body
				// changed to a nonzero state after binding no longer reports.
				if (itemClickListener != null && ((EMAlarmMessage) message.getBody()).getClick_state() == 0) {
					itemClickListener.onBubbleClick(message, CLICK_MEDICINE);
				}
			}
		});
	}
}
