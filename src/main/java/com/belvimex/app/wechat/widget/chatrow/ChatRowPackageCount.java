/*
 * Shows a package-count prompt with a title and two buttons; each button hands the message to
 * itemClickListener together with a code, BUY_COUNT or USE_PACKAGE, so the listener decides what
 * buying a count or using a package does. The bubble itself ignores clicks.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMPackageCountMessage;

/**
 * @类说明 套餐次数
 */
public class ChatRowPackageCount extends ChatRow {

	private TextView title;
	/**
	 * 购买次数按钮
	 */
	private TextView buy_count;
	/**
	 * 使用套餐按钮
	 */
	private TextView use_package;
	/**
	 * Action codes passed as the second argument of itemClickListener.onBubbleClick; the receiver
	 * tells the two buttons apart by 6 and 7.
	 */
	public static final int BUY_COUNT = 6;
	public static final int USE_PACKAGE = 7;

	public ChatRowPackageCount(Context context, EMMessage message,
			int position, BaseAdapter adapter) {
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
		title = (TextView) findViewById(R.id.title);
		buy_count = (TextView) findViewById(R.id.buy_count);

		use_package = (TextView) findViewById(R.id.use_package);

	}

	@Override
	protected void onInflatView() {
		inflater.inflate(R.layout.chat_row_package_count, this);
	}

	@Override
	protected void onReDownLoad() {
	}

	@Override
	protected void onSetUpView() {
		// The body must be an EMPackageCountMessage; any other body type throws ClassCastException
		// here.
		EMPackageCountMessage packageCountBody = (EMPackageCountMessage) message
				.getBody();

		title.setText(packageCountBody.getAsk_content());

		// Listeners are set again on every setup, and a click does nothing while itemClickListener
		// is null.
		buy_count.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onBubbleClick(message, BUY_COUNT);
				}
			}
		});
		use_package.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onBubbleClick(message, USE_PACKAGE);
				}
			}
		});
	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

}
