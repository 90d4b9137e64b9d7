/*
 * Shows a closing message with its options laid out two per line. The options come from an
 * AskCompleteAdapter built on every bind and are added as plain views, and taps go to the list's
 * item click listener.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.adapter.AskCompleteAdapter;
import com.belvimex.app.wechat.bean.EMAskCompleteMessage;
import com.belvimex.app.wechat.bean.EMMessage;

/**
 * @类说明 结单，选项两列排列，每项可点击
 */
public class ChatRowAskComplete extends ChatRow {
	private TextView messageMsg;
	private LinearLayout listLayout;

	public ChatRowAskComplete(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(R.layout.chat_row_ask_complete, this);
	}

	@Override
	protected void onFindViewById() {
		messageMsg = (TextView) findViewById(R.id.message);
		listLayout = (LinearLayout) findViewById(R.id.list);
	}

	@Override
	protected void onSetUpView() {
		EMAskCompleteMessage body = (EMAskCompleteMessage) message.getBody();
		messageMsg.setText(body.getAsk_content());
		// Cleared on every bind so a reused row does not keep the previous message's options; with
		// a null option array it stays empty.
		listLayout.removeAllViews();
		if (body.getContent_arr() == null) {
			return;
		}
		AskCompleteAdapter askAdapter = new AskCompleteAdapter(context, body.getContent_arr(), itemClickListener);
		// 每行两项，各占一半宽度
		LinearLayout line = null;
		for (int i = 0; i < askAdapter.getCount(); i++) {
			// A new horizontal line starts at every even index, so 5 items give lines of 2, 2 and
			// 1. A lone last item gets the whole width, because weights are shared only among the
			// items on that line.
			if (i % 2 == 0) {
				line = new LinearLayout(context);
				line.setOrientation(LinearLayout.HORIZONTAL);
				listLayout.addView(line);
			}
			View item = askAdapter.getView(i, null, line);
			line.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
