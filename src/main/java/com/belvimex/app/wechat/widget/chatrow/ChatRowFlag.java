package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;

/**
 * @类说明 锦旗
 */
public class ChatRowFlag extends ChatRow {
	private TextView flagInfo;

	public ChatRowFlag(Context context, EMMessage message, int position,
			BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected void onBubbleClick() {
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// When this row leaves the window of a closing screen while text is being spoken, speech
		// is released and the speaking row's icon is reset, so playback does not outlive the chat.
		if (ChatRowTextClickListener.currentPlayListener != null
				&& ChatRowTextClickListener.isPlaying() && activity.isFinishing()) {
			ChatRowTextClickListener.currentPlayListener.destory();
			ChatRowTextClickListener.currentPlayListener.stopPlayUi();
		}
	}

	@Override
	protected void onFindViewById() {
		flagInfo = ((TextView) findViewById(R.id.flag_info));

		// App types 2 and 1 get the colours that match the sent and received texts set in
		// onSetUpView. Any other type keeps the layout's colour.
		if (message.getAppType() == 2)
			flagInfo.setTextColor(getResources().getColor(
					R.color.text_shallow_green_color));
		else if (message.getAppType() == 1)
			flagInfo.setTextColor(getResources().getColor(
					R.color.text_blue_color));

	}

	@Override
	protected void onInflatView() {
		inflater.inflate(R.layout.chat_row_flag, this);
	}

	@Override
	protected void onReDownLoad() {
	}

	@Override
	protected void onSetUpView() {

		// Any other app type leaves the text as inflated.
		if (message.getAppType() == 2) {
			flagInfo.setText("已送锦旗1面");
		} else if (message.getAppType() == 1) {
			flagInfo.setText("已收到锦旗1面");
		}

	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

}
