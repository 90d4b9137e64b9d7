/*
 * Pull-to-refresh message list. Its adapter is built over the messages list owned by this view.
 * Callers add messages with addMessages or through getMessages, then call one of the refresh
 * methods, because adding does not notify the adapter. init sets the optional custom row provider
 * and refreshes with the last message selected.
 */
package com.belvimex.app.wechat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvimex.app.wechat.adapter.MessageAdapter;
import com.belvimex.app.wechat.bean.EMAskCompleteDetial;
import com.belvimex.app.wechat.bean.EMMessage;
import com.belvimex.app.wechat.bean.EMRecoveryPathDetial;
import com.belvimex.app.wechat.widget.chatrow.CustomChatRowProvider;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表：可上下拉刷新的 ListView + MessageAdapter
 */
public class ChatMessageList extends RelativeLayout {

	protected PullToRefreshListView pullToRefreshListView;
	protected ListView listView;
	protected MessageAdapter messageAdapter;
	/**
	 * This list is passed to the MessageAdapter constructor and is what getMessages returns.
	 */
	protected List<EMMessage> messages = new ArrayList<EMMessage>();

	public ChatMessageList(Context context) {
		super(context);
		initView(context);
	}

	public ChatMessageList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ChatMessageList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		pullToRefreshListView = new PullToRefreshListView(context);
		// BOTH allows pulling at the top and at the bottom; the caller attaches refresh handling
		// through getPullToRefreshListView.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		addView(pullToRefreshListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Divider and selector are set on the inner ListView, not on the pull-to-refresh wrapper.
		listView = pullToRefreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setSelector(android.R.color.transparent);
		// Every constructor runs this, so the adapter exists before init or any setter is called.
		messageAdapter = new MessageAdapter(context, listView, messages);
		listView.setAdapter(messageAdapter);
	}

	/**
	 * @param customChatRowProvider 自定义行，可为 null
	 */
	public void init(CustomChatRowProvider customChatRowProvider) {
		messageAdapter.setCustomChatRowProvider(customChatRowProvider);
		refreshSelectLast();
	}

	public List<EMMessage> getMessages() {
		return messages;
	}

	public void addMessages(List<EMMessage> list) {
		// A null list is ignored; entries are appended at the end without refreshing.
		if (list != null) {
			messages.addAll(list);
		}
	}

	public void refresh() {
		messageAdapter.refresh();
	}

	public void refreshSelectLast() {
		messageAdapter.refreshSelectLast();
	}

	/**
	 * 刷新并定位到 index
	 */
	public void refreshInFirstVisble(int index) {
		// Delegates to the adapter's seek, so index is a position in the messages list.
		messageAdapter.refreshSeekTo(index);
	}

	public ListView getListView() {
		return listView;
	}

	public PullToRefreshListView getPullToRefreshListView() {
		return pullToRefreshListView;
	}

	public void setItemClickListener(MessageListItemClickListener listener) {
		messageAdapter.setItemClickListener(listener);
	}

	/**
	 * Row callbacks, installed through setItemClickListener, which hands them to the adapter.
	 */
	public interface MessageListItemClickListener {
		/**
		 * 点击气泡中的操作
		 * @param context 操作代码，见各行的常量
		 */
		boolean onBubbleClick(EMMessage message, int context);

		void onResendClick(EMMessage message);

		void onBubbleLongClick(EMMessage message);

		void onUserAvatarClick(EMMessage message);

		boolean onBubbleAskCompleteClick(EMAskCompleteDetial ask);

		boolean onBubbleConsultationClick(EMRecoveryPathDetial path);
	}
}
