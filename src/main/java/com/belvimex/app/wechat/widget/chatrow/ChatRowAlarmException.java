/*
 * Shows a medication-exception reminder in the same layout as ChatRowAlarm, with both buttons. The
 * taken button reports CLICK_MEDICINE (1) and the not-on-time button reports CLICK_TIMEOUT (2)
 * through onBubbleClick. These codes differ from ChatRowAlarm's 0 and ChatRowCase's 3, so one
 * listener can tell all the actions apart. Both buttons are visible only while untoward_state is
 * 0.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMAlarmExceptionMessage;
import com.belvimex.app.wechat.bean.EMMessage;

/**
 * @类说明 服药异常提醒，未处理时可选“已服药”或“未按时服药”
 */
public class ChatRowAlarmException extends ChatRow {
	/**
	 * 传给 itemClickListener.onBubbleClick 的代码
	 */
	public static final int CLICK_MEDICINE = 1;
	/**
	 * Reported when the user marks the dose as not taken on time.
	 */
	public static final int CLICK_TIMEOUT = 2;

	private TextView messageMsg;
	private TextView medicineButton;
	private TextView timeoutButton;

	public ChatRowAlarmException(Context context, EMMessage message, int position,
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
		medicineButton = (TextView) findViewById(R.id.alarm_button);
		timeoutButton = (TextView) findViewById(R.id.alarm_button2);
	}

	@Override
	protected void onSetUpView() {
		EMAlarmExceptionMessage body = (EMAlarmExceptionMessage) message.getBody();
		messageMsg.setText(body.getMessage());
		medicineButton.setText("已服药");
		timeoutButton.setText("未按时服药");
		// 已处理的提醒不再显示按钮
		int visibility = body.getUntoward_state() == 0 ? View.VISIBLE : View.GONE;
		medicineButton.setVisibility(visibility);
		timeoutButton.setVisibility(visibility);
		// Unlike ChatRowAlarm, these clicks do not recheck the state; they rely on the buttons
		// being hidden once a rebind sees a nonzero untoward_state.
		medicineButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onBubbleClick(message, CLICK_MEDICINE);
				}
			}
		});
		timeoutButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onBubbleClick(message, CLICK_TIMEOUT);
				}
			}
		});
	}
}
