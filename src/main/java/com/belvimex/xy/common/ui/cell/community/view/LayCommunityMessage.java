/*
 * One tab of the community message screen, bound at construction to a message type. Each request
 * calls that type's CommunityMessageLoader method for the current page, posts the result to the UI
 * thread and hands it to ListRefreshHelper along with the shared messages list. When data is
 * present, the rows are rebuilt from messages and the adapter is either created or notified. The
 * page counter, the loaded flag and both lists are shared by the pull listeners, load, reset and
 * the result callbacks. Rows must stay index-aligned with messages so that an item click picks the
 * right bean.
 */
package com.belvimex.xy.common.ui.cell.community.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.communitymessage.CommunityMessageLoader;
import com.belvimex.xy.common.engine.communitymessage.bean.AttentionMessage;
import com.belvimex.xy.common.engine.communitymessage.bean.GroupMessage;
import com.belvimex.xy.common.engine.communitymessage.bean.PostReplyMessage;
import com.belvimex.xy.common.engine.communitymessage.bean.ThreadReplyMessage;
import com.belvimex.xy.common.engine.communitymessage.callbacks.AttentionCallback;
import com.belvimex.xy.common.engine.communitymessage.callbacks.GroupMessageCallback;
import com.belvimex.xy.common.engine.communitymessage.callbacks.PostReplyCallback;
import com.belvimex.xy.common.engine.communitymessage.callbacks.ThreadReplyCallback;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.community.CellCommunityMessage;
import com.belvimex.xy.common.ui.cell.community.CellCommunityMessageGroupDetail;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区消息的一页: 0 回帖, 1 帖子回复, 2 关注, 3 通知。每页20条, 下拉从第1页重新加载, 上拉加载下一页。
 */
public class LayCommunityMessage extends LinearLayout {

	private final CellCommunityMessage activity;
	/**
	 * Types 0, 1 and 2 pick their own loaders, and any other value falls through to group notices.
	 */
	private final int type;
	private final PullToRefreshListView listView;
	private SimpleModeAdapter adapter;
	/**
	 * Beans shown in the list, passed to ListRefreshHelper with each result; pull-down and reset
	 * clear it.
	 */
	private final List<Object> messages = new ArrayList<Object>();
	/**
	 * Holds one AdapterRow per entry of messages, in the same order. The adapter holds this exact
	 * list, so it is cleared and refilled but never replaced.
	 */
	private final List<AdapterRow> rows = new ArrayList<AdapterRow>();
	/**
	 * A 1-based page number sent with every request. A pull-up advances it before the call, and a
	 * failed or empty page moves it back.
	 */
	private int page = 1;
	/**
	 * The first load sets this so that later loads skip the request; reset clears it.
	 */
	private boolean loaded;

	public LayCommunityMessage(CellCommunityMessage activity, int type) {
		super(activity);
		this.activity = activity;
		this.type = type;
		LayoutInflater.from(activity).inflate(R.layout.lay_community_message, this, true);
		NoDataHelper.initNoDataContent(this);
		// Retry goes through reset to clear the loaded flag, because otherwise load would return
		// without requesting.
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reset();
				load();
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		// BOTH enables pull-down refresh and pull-up paging on the same list.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(activity, listView);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Rows are left as they are until the result rebuilds them, and no loading dialog
				// is shown for a pull.
				page = 1;
				messages.clear();
				request(null);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Advances before requesting. For example, on page 3 a pull-up asks for page 4; if
				// that page fails or is empty, onNoNewDataOrFailure returns the counter to 3, so
				// the next pull-up asks for page 4 again.
				page++;
				request(null);
			}
		});
	}

	/** 第一次显示时加载; 已加载过时不再请求 */
	public void load() {
		// Only the first call requests, and only it shows a blocking LoadingDialog; pulls pass
		// null.
		if (!loaded) {
			loaded = true;
			request(new LoadingDialog(activity, activity.getResources().getString(R.string.progress_wait), true, null));
		}
	}

	/** 清空内容, 下次 load 时从第1页重新加载 */
	public void reset() {
		loaded = false;
		page = 1;
		messages.clear();
		// Rows are cleared together with messages so the list empties at once when refreshList
		// updates the adapter.
		rows.clear();
		refreshList();
	}

	/** 打开的界面返回了变化, 重新加载本页 */
	public void handleActivityResult(int requestCode, Intent data) {
		// requestCode and data are not read, so any result reloads this tab from page 1 with a
		// dialog.
		reset();
		load();
	}

	private void request(final LoadingDialog dialog) {
		// A null dialog means the request came from a pull, so there is nothing to show.
		if (dialog != null) {
			dialog.show();
		}
		switch (type) {
		case 0:
			CommunityMessageLoader.loadThreadReplies(page, 20, new ThreadReplyCallback() {
				@Override
				public void onResult(RequestContentResult<List<ThreadReplyMessage>> result) {
					handleResult(result, dialog);
				}
			});
			break;
		case 1:
			CommunityMessageLoader.loadPostReplies(page, 20, new PostReplyCallback() {
				@Override
				public void onResult(RequestContentResult<List<PostReplyMessage>> result) {
					handleResult(result, dialog);
				}
			});
			break;
		case 2:
			CommunityMessageLoader.loadAttentions(page, 20, new AttentionCallback() {
				@Override
				public void onResult(RequestContentResult<List<AttentionMessage>> result) {
					handleResult(result, dialog);
				}
			});
			break;
		// Covers type 3 and every other value.
		default:
			CommunityMessageLoader.loadGroupMessages(page, 20, new GroupMessageCallback() {
				@Override
				public void onResult(RequestContentResult<List<GroupMessage>> result) {
					handleResult(result, dialog);
				}
			});
			break;
		}
	}

	private <T> void handleResult(final RequestContentResult<List<T>> result, final LoadingDialog dialog) {
		// Runs result handling on the UI thread, since it touches the list view, adapter and
		// dialog, whichever thread the callback arrives on.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ListRefreshHelper.handleResult(LayCommunityMessage.this, result, messages, listView, listView, dialog,
						new ListRefreshHelper.RefreshCallback() {
							@Override
							public void onListHasData() {
								// Rows are rebuilt in full from messages, which keeps their
								// indexes equal for the click handler.
								rows.clear();
								for (Object message : messages) {
									addRow(message);
								}
								refreshList();
							}

							@Override
							protected void onNoNewDataOrFailure() {
								// Page 1 is never decremented, so the counter never drops below 1.
								if (page != 1) {
									page--;
								}
							}
						});
			}
		});
	}

	private void addRow(Object message) {
		String content;
		String date;
		// Content and date are read by concrete bean type. Anything that is not one of the first
		// three types is cast to GroupMessage.
		if (message instanceof ThreadReplyMessage) {
			content = ((ThreadReplyMessage) message).getContent();
			date = ((ThreadReplyMessage) message).getCtime();
		} else if (message instanceof PostReplyMessage) {
			content = ((PostReplyMessage) message).getContent();
			date = ((PostReplyMessage) message).getCtime();
		} else if (message instanceof AttentionMessage) {
			content = ((AttentionMessage) message).getContent();
			date = ((AttentionMessage) message).getCtime();
		} else {
			content = ((GroupMessage) message).getContent();
			date = ((GroupMessage) message).getCtime();
		}
		AdapterRow row = new AdapterRow();
		// All four types share the group-detail item layout, with one content text and one date
		// text.
		row.setLayoutId(R.layout.item_community_message_group_detail);
		List<AdapterItem> items = new ArrayList<AdapterItem>();
		TextItem contentItem = new TextItem();
		contentItem.setViewId(R.id.tv_content);
		contentItem.setText(content);
		items.add(contentItem);
		TextItem dateItem = new TextItem();
		dateItem.setViewId(R.id.tv_date);
		dateItem.setText(date);
		items.add(dateItem);
		row.setItems(items);
		rows.add(row);
	}

	private void refreshList() {
		// The adapter is built on the first call, which can come from reset before any data, and
		// it wraps the rows list itself. Later calls only notify it.
		if (adapter == null) {
			AdapterBuilder builder = new AdapterBuilder();
			builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
				@Override
				public void onClick(View view, View convertView, ViewGroup parent, int index) {
					// A notice opens the messages of its group.
					if (index < messages.size() && messages.get(index) instanceof GroupMessage) {
						Intent intent = new Intent(activity, CellCommunityMessageGroupDetail.class);
						intent.putExtra("id", ((GroupMessage) messages.get(index)).getId());
						intent.putExtra("title", "通知");
						activity.startActivity(intent);
					}
				}
			});
			adapter = new SimpleModeAdapter(activity, rows, builder);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
}
