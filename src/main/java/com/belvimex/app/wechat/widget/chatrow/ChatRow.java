/*
 * Base row for the chat list. The constructor inflates the layout and finds views once, picking up
 * optional shared widgets by id, and setUpView rebinds a message each time the row is reused.
 * Binding follows a fixed order: time stamp, avatar and send status first, then the subclass's
 * onSetUpView, then click listeners. Subclasses report taps through the list's
 * MessageListItemClickListener, and onUpdateView refreshes the whole adapter.
 */
package com.belvimex.app.wechat.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvimex.app.wechat.R;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.config.ChatUiConfiguration;
import com.belvimex.app.wechat.widget.ChatMessageList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天列表的一行。子类填充布局、找控件、绑定数据；这里处理时间、头像、发送状态和点击。
 * 布局中可选的公共控件：timestamp、iv_userhead、bubble、progress_bar、msg_status。
 */
public abstract class ChatRow extends LinearLayout {

	protected static final String TAG = "ChatRow";

	protected LayoutInflater inflater;
	protected Context context;
	protected BaseAdapter adapter;
	protected EMMessage message;
	protected int position;
	protected Activity activity;

	protected TextView timeStampView;
	protected ImageView userAvatarView;
	protected View bubbleLayout;
	protected ProgressBar progressBar;
	protected ImageView statusView;

	protected ChatMessageList.MessageListItemClickListener itemClickListener;

	protected ChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context);
		this.context = context;
		// The context must be an Activity or this cast throws; subclasses use activity to post
		// work to the UI thread.
		this.activity = (Activity) context;
		this.message = message;
		this.position = position;
		this.adapter = adapter;
		inflater = LayoutInflater.from(context);
		// message is assigned before initView, so onInflatView can pick a layout by direction.
		// This runs inside the subclass's super call, before the subclass's own field
		// initializers, so view fields are declared without initializers.
		initView();
	}

	private void initView() {
		onInflatView();
		// Any of these ids may be missing from a subclass layout, leaving the field null; every
		// later use in this class and ChatRowFile checks for null.
		timeStampView = (TextView) findViewById(R.id.timestamp);
		userAvatarView = (ImageView) findViewById(R.id.iv_userhead);
		bubbleLayout = findViewById(R.id.bubble);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		statusView = (ImageView) findViewById(R.id.msg_status);
		onFindViewById();
	}

	/**
	 * 绑定消息（行被复用时也会调用）
	 */
	public void setUpView(EMMessage message, int position,
			ChatMessageList.MessageListItemClickListener itemClickListener) {
		this.message = message;
		this.position = position;
		this.itemClickListener = itemClickListener;
		setUpBaseView();
		onSetUpView();
		// Listeners are set again on each bind and read message and itemClickListener at click
		// time, so they act on the message bound most recently.
		setClickListener();
	}

	private void setUpBaseView() {
		if (timeStampView != null) {
			// 第一条，或与上一条间隔超过设定分钟数时显示时间
			EMMessage prev = position > 0 ? (EMMessage) adapter.getItem(position - 1) : null;
			// Minutes become milliseconds; the multiplication by 60 is int and the final one by
			// 1000L is long.
			long space = ChatUiConfiguration.getInstance().getOptions().getShowTimeSpace() * 60 * 1000L;
			if (prev == null || message.getMsgTime() - prev.getMsgTime() > space) {
				timeStampView.setText(new SimpleDateFormat(ChatUiConfiguration.getInstance().getOptions()
						.getDateFormat(), Locale.CHINA).format(new Date(message.getMsgTime())));
				timeStampView.setVisibility(View.VISIBLE);
			} else {
				timeStampView.setVisibility(View.GONE);
			}
		}
		// A missing or empty icon URL still calls displayImage with null, so a reused row does not
		// keep the previous message's avatar.
		if (userAvatarView != null && message.getBody() != null && message.getBody().getHeadIcon() != null
				&& message.getBody().getHeadIcon().length() > 0) {
			ImageLoader.getInstance().displayImage(message.getBody().getHeadIcon(), userAvatarView);
		} else if (userAvatarView != null) {
			ImageLoader.getInstance().displayImage(null, userAvatarView);
		}
		// Only sent messages with a status are updated here. The progress bar shows in CREATE and
		// UPLOADING, and the failure icon shows only in UPLOAD_FAIL.
		if (message.getDirect() == EMMessage.Direct.SEND && message.getStatus() != null) {
			// 发送中显示进度，失败显示重发图标
			if (progressBar != null) {
				progressBar.setVisibility(message.getStatus() == EMMessage.Status.UPLOADING
						|| message.getStatus() == EMMessage.Status.CREATE ? View.VISIBLE : View.GONE);
			}
			if (statusView != null) {
				statusView.setVisibility(message.getStatus() == EMMessage.Status.UPLOAD_FAIL ? View.VISIBLE : View.GONE);
			}
		}
	}

	private void setClickListener() {
		if (bubbleLayout != null) {
			// A tap goes to the subclass hook. A long press always consumes the event, even when
			// there is no listener.
			bubbleLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onBubbleClick();
				}
			});
			bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onBubbleLongClick(message);
					}
					return true;
				}
			});
		}
		if (statusView != null) {
			statusView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 下载失败重新下载，上传失败交给列表重发
					if (message.getStatus() == EMMessage.Status.DOWNLOAD_FAIL) {
						onReDownLoad();
					} else if (itemClickListener != null) {
						// Every status other than DOWNLOAD_FAIL ends here, not only UPLOAD_FAIL.
						itemClickListener.onResendClick(message);
					}
				}
			});
		}
		if (userAvatarView != null) {
			userAvatarView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onUserAvatarClick(message);
					}
				}
			});
		}
	}

	/**
	 * 按格式把时间字符串转成毫秒；为空或格式不符时为 0
	 */
	public static long getMills(String date, String pattern) {
		// Any exception, whether from a null or unparseable date or a null or invalid pattern,
		// returns 0, so a failure cannot be told apart from the epoch itself.
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 填充布局
	 */
	protected abstract void onInflatView();

	/**
	 * 查找控件
	 */
	protected abstract void onFindViewById();

	/**
	 * 刷新
	 */
	protected void onUpdateView() {
		// Rebinds every visible row, not only this one.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 绑定数据
	 */
	protected abstract void onSetUpView();

	/**
	 * 点击气泡
	 */
	protected void onBubbleClick() {}

	/**
	 * 重新下载
	 */
	protected void onReDownLoad() {}
}
