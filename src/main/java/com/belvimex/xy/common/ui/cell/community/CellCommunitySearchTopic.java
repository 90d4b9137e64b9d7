/*
 * Runs a topic search screen: the user types a keyword, presses Enter, and matching community
 * threads are fetched page by page from CommunityEngine and shown in a pull-to-refresh list, with
 * the keyword highlighted in each subject. Every search path (Enter, retry, pull down) resets page
 * to 1, clears threads and items, refreshes the adapter and then calls loadThreads; pull up only
 * advances page. Results come back on a callback, are moved to the UI thread and turned into one
 * AdapterRow per thread. A ThreadUpdateListener registered in onCreate and removed in onDestroy
 * patches reply and like counts in the cached threads and rebuilds the rows.
 */
package com.belvimex.xy.common.ui.cell.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.DateFormatHelper;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.community.CommunityEngine;
import com.belvimex.xy.common.engine.community.bean.Threads;
import com.belvimex.xy.common.engine.community.callback.ThreadListCallback;
import com.belvimex.xy.common.engine.community.callback.ThreadUpdateListener;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索话题
 */
public class CellCommunitySearchTopic extends CellXiaojingBase {

	/**
	 * Pull mode follows the keyword through setKeyword: BOTH when a keyword is set, DISABLED when
	 * it is empty.
	 */
	private PullToRefreshListView searchListView;
	
	EditText searchInput;
	ImageView clearButton;
	ImageView searchButton;
	private LinearLayout titleLayout;
	private TextView cancelButton;

	private SimpleModeAdapter adapter;
	/**
	 * Display rows, kept in the same order as threads, so row position i in the list is
	 * threads.get(i) in the click handler.
	 */
	List<AdapterRow> items = new ArrayList<AdapterRow>();
	/**
	 * Thread data behind the rows; handed to ListRefreshHelper.handleResult on each load and
	 * iterated to rebuild items.
	 */
	List<Threads> threads = new ArrayList<Threads>();

	/**
	 * Page number sent to searchThreads with a page size of 20; reset to 1 for a new search,
	 * incremented on pull up, and stepped back by one when a later page brings nothing.
	 */
	int page = 1;
	private String keyword = new String();

	/**
	 * The first call builds the adapter over items and attaches it to the list view; later calls
	 * only notify it, so items is always cleared and refilled rather than replaced.
	 */
	void setupAdapter() {
		if (adapter == null) {
			AdapterBuilder ab = new AdapterBuilder();
			ab.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
				@Override
				public void onClick(View view, View convertView,
						ViewGroup parent, int index) {
					// The clicked index is looked up in threads directly, which holds because each
					// rebuild adds one row per thread in list order.
					final Threads pos = threads.get(index);
					Intent intent = new Intent(CellCommunitySearchTopic.this,CellCommunityTopicDetail.class);
					intent.putExtra("tid", pos.getTid());
					intent.putExtra("fid", pos.getFid());
					startActivity(intent);
				}
			});
			adapter = new SimpleModeAdapter(CellCommunitySearchTopic.this,
					items, ab);
			searchListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Pass a dialog to show a blocking progress indicator (Enter and retry paths); pull refreshes
	 * pass null, so no dialog is shown.
	 */
	private void loadThreads(final LoadingDialog dialog) {
		if (dialog != null) {
			dialog.show();
		}
		// Asks for page "page" of 20 results for the current keyword; the callback may arrive off
		// the main thread.
		CommunityEngine.getInstance().searchThreads(keyword, page, 20,
				new ThreadListCallback() {
					@Override
					public void onResult(
							final RequestContentResult<List<Threads>> result) {
						// Views and the adapter may only be touched on the UI thread, so all
						// result handling is posted there.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ListRefreshHelper.handleResult(CellCommunitySearchTopic.this,
										result, threads, searchListView, searchListView, dialog,
										new ListRefreshHelper.RefreshCallback() {
											@Override
											protected void onNoNewDataOrFailure() {
												// Undoes the increment from pull up so the next pull
												// asks for the same page again; page 1 is never
												// lowered to 0. Example: page 2 returns nothing,
												// page goes back to 1.
												if (page != 1) {
													page--;
												}
											}

											@Override
											public void onListHasData() {
												// Rows are rebuilt from the whole threads list
												// passed to handleResult, not only from the latest
												// page.
												items.clear();
												for (Threads pos : threads) {
													AdapterRow adapterRow = new AdapterRow();
													adapterRow
															.setLayoutId(R.layout.item_community_search_topic);

													// This local list shadows the items field, which is
													// why the finished row is added through
													// CellCommunitySearchTopic.this.items.
													List<AdapterItem> items = new ArrayList<AdapterItem>();
													TextItem name = new TextItem();
													name.setViewId(R.id.name);
													name.setText(pos
															.getThread_name());
													items.add(name);

													// Only the first occurrence is coloured, since
													// indexOf returns the first match. Example: subject
													// "open topic", keyword "top": index 5, span 5 to 8
													// covers "top". With an empty keyword contains is
													// true and the span is 0 to 0, so nothing shows as
													// coloured.
													boolean flag = pos
															.getSubject()
															.contains(keyword);
													int index = pos.getSubject()
															.indexOf(keyword);
													SpannableStringBuilder spannable = new SpannableStringBuilder(
															pos.getSubject());
													// 标题中含有关键字时高亮显示
													if (flag) {
														spannable.setSpan(
																new ForegroundColorSpan(
																		getResources()
																				.getColor(
																						ThemeColors
																								.getInstance().highlightColor)),
																				index,
																keyword.length()
																		+ index,
																Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
													}
													TextItem title = new TextItem();
													title.setViewId(R.id.title);
													title.setText(spannable);
													items.add(title);

													TextItem tv_content = new TextItem();
													tv_content.setViewId(R.id.content);
													// Empty content hides the view with GONE, so the row
													// shrinks instead of leaving a blank line.
													if (!StringUtils.isEmpty(pos.getContent())) {
														tv_content.setText(pos
																.getContent());
														tv_content.setVisibility(View.VISIBLE);
													} else {
														tv_content.setVisibility(View.GONE);
													}
													items.add(tv_content);

													TextItem tv_group = new TextItem();
													tv_group.setViewId(R.id.tv_group);
													// Concatenating with "" turns the group name into a
													// string even when the getter returns null, which
													// shows as "null".
													tv_group.setText(""
															+ pos.getGname());
													items.add(tv_group);

													TextItem date = new TextItem();
													date.setViewId(R.id.tv_date);
													// created_time is parsed with the pattern yyyy-MM-dd
													// HH:mm and shown here as month and day only; the
													// next item shows the hour and minute of the same
													// value.
													date.setText(DateFormatHelper
															.convertFormat(
																	pos.getCreated_time(),
																	"yyyy-MM-dd HH:mm",
																	"MM-dd"));
													items.add(date);

													TextItem time = new TextItem();
													time.setViewId(R.id.tv_time);
													time.setText(DateFormatHelper
															.convertFormat(
																	pos.getCreated_time(),
																	"yyyy-MM-dd HH:mm",
																	"HH:mm"));
													items.add(time);

													TextItem like_count = new TextItem();
													like_count
															.setViewId(R.id.tv_like);
													// Counts are numbers; the "" prefix converts them to
													// text for TextItem.
													like_count.setText(""
															+ pos.getLike_count());
													items.add(like_count);

													TextItem comment_count = new TextItem();
													comment_count
															.setViewId(R.id.tv_reply);
													comment_count.setText(""
															+ pos.getReplies());
													items.add(comment_count);

													adapterRow.setItems(items);
													CellCommunitySearchTopic.this.items
															.add(adapterRow);
												}
												// Runs once after every row is built, so the list is
												// refreshed a single time per result.
												setupAdapter();
											}
										});
							}
						});
					}
				});
	}
	
	/**
	 * 设置搜索词
	 * */
	public final void setKeyword(String keyword){
		//关键字为空时不能使用下拉刷新功能
		if(!StringUtils.isEmpty(keyword)){
			// An empty keyword disables pulling, so no request is sent with nothing to search for.
			searchListView.setMode(PullToRefreshBase.Mode.BOTH);
		}else{
			searchListView.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		this.keyword = keyword;
	}

	/** 话题修改监听器 */
	private ThreadUpdateListener threadUpdateListener = new ThreadUpdateListener() {
		@Override
		public void onThreadAdded(int tid) {

		}

		@Override
		public void onReplyCountChanged(final int tid, final int replies) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The rebuild runs only when isCurrentActivity reports false for this class;
					// otherwise the event is dropped without touching the data.
					if (isCurrentActivity(CellCommunitySearchTopic.class)) {
						return;
					}
					if (StringUtils2.isNotEmpty(threads)) {
						for (Threads thread : threads) {
							// Threads are matched by tid; after the first match the row list is
							// rebuilt and the loop breaks, so duplicate tids past the first are
							// not updated.
							if (tid == thread.getTid()) {
								thread.setReplies(replies);
								// 重新init一次adapter展示数据
								items.clear();
								for (Threads pos : threads) {
									AdapterRow adapterRow = new AdapterRow();
									adapterRow
											.setLayoutId(R.layout.item_community_search_topic);

									List<AdapterItem> items = new ArrayList<AdapterItem>();
									TextItem name = new TextItem();
									name.setViewId(R.id.name);
									name.setText(pos.getThread_name());
									items.add(name);

									boolean flag = pos.getSubject().contains(
											keyword);
									int index = pos.getSubject().indexOf(keyword);
									SpannableStringBuilder spannable = new SpannableStringBuilder(
											pos.getSubject());
									// 标题中含有关键字时高亮显示
									if (flag) {
										spannable.setSpan(
												new ForegroundColorSpan(
														getResources()
																.getColor(
																		ThemeColors
																				.getInstance().highlightColor)),
												index,
												keyword.length() + index,
												Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
									}
									TextItem title = new TextItem();
									title.setViewId(R.id.title);
									title.setText(spannable);
									items.add(title);

									TextItem tv_content = new TextItem();
									tv_content.setViewId(R.id.content);
									if (!StringUtils.isEmpty(pos.getContent())) {
										tv_content.setText(pos.getContent());
										tv_content
												.setVisibility(View.VISIBLE);
									} else {
										tv_content.setVisibility(View.GONE);
									}
									items.add(tv_content);

									TextItem tv_group = new TextItem();
									tv_group.setViewId(R.id.tv_group);
									tv_group.setText("" + pos.getGname());
									items.add(tv_group);

									TextItem date = new TextItem();
									date.setViewId(R.id.tv_date);
									date.setText(DateFormatHelper
											.convertFormat(
													pos.getCreated_time(),
													"yyyy-MM-dd HH:mm",
													"MM-dd"));
									items.add(date);

									TextItem time = new TextItem();
									time.setViewId(R.id.tv_time);
									time.setText(DateFormatHelper
											.convertFormat(
													pos.getCreated_time(),
													"yyyy-MM-dd HH:mm",
													"HH:mm"));
									items.add(time);

									TextItem like_count = new TextItem();
									like_count.setViewId(R.id.tv_like);
									like_count
											.setText("" + pos.getLike_count());
									items.add(like_count);

									TextItem comment_count = new TextItem();
									comment_count.setViewId(R.id.tv_reply);
									comment_count
											.setText("" + pos.getReplies());
									items.add(comment_count);

									adapterRow.setItems(items);
									CellCommunitySearchTopic.this.items
											.add(adapterRow);
								}

								// Called while still inside the loop over threads, which is why
								// the break follows right after.
								setupAdapter();
								break;
							}
						}
					}
				}
			});
		}

		@Override
		public void onLikeCountChanged(final int tid, final int likeCount) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isCurrentActivity(CellCommunitySearchTopic.class)) {
						return;
					}
					if (StringUtils2.isNotEmpty(threads)) {
						for (Threads thread : threads) {
							if (tid == thread.getTid()) {
								thread.setLike_count(likeCount);
								// 重新init一次adapter展示数据
								items.clear();
								for (Threads pos : threads) {
									AdapterRow adapterRow = new AdapterRow();
									adapterRow
											.setLayoutId(R.layout.item_community_search_topic);

									List<AdapterItem> items = new ArrayList<AdapterItem>();
									TextItem name = new TextItem();
									name.setViewId(R.id.name);
									name.setText(pos.getThread_name());
									items.add(name);

									boolean flag = pos.getSubject().contains(
											keyword);
									int index = pos.getSubject().indexOf(keyword);
									SpannableStringBuilder spannable = new SpannableStringBuilder(
											pos.getSubject());
									// 标题中含有关键字时高亮显示
									if (flag) {
										spannable.setSpan(
												new ForegroundColorSpan(
														getResources()
																.getColor(
																		ThemeColors
																				.getInstance().highlightColor)),
												index,
												keyword.length() + index,
												Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
									}
									TextItem title = new TextItem();
									title.setViewId(R.id.title);
									title.setText(spannable);
									items.add(title);

									TextItem tv_content = new TextItem();
									tv_content.setViewId(R.id.content);
									if (!StringUtils.isEmpty(pos.getContent())) {
										tv_content.setText(pos.getContent());
										tv_content
												.setVisibility(View.VISIBLE);
									} else {
										tv_content.setVisibility(View.GONE);
									}
									items.add(tv_content);

									TextItem tv_group = new TextItem();
									tv_group.setViewId(R.id.tv_group);
									tv_group.setText("" + pos.getGname());
									items.add(tv_group);

									TextItem date = new TextItem();
									date.setViewId(R.id.tv_date);
									date.setText(DateFormatHelper
											.convertFormat(
													pos.getCreated_time(),
													"yyyy-MM-dd HH:mm",
													"MM-dd"));
									items.add(date);

									TextItem time = new TextItem();
									time.setViewId(R.id.tv_time);
									time.setText(DateFormatHelper
											.convertFormat(
													pos.getCreated_time(),
													"yyyy-MM-dd HH:mm",
													"HH:mm"));
									items.add(time);

									TextItem like_count = new TextItem();
									like_count.setViewId(R.id.tv_like);
									like_count
											.setText("" + pos.getLike_count());
									items.add(like_count);

									TextItem comment_count = new TextItem();
									comment_count.setViewId(R.id.tv_reply);
									comment_count
											.setText("" + pos.getReplies());
									items.add(comment_count);

									adapterRow.setItems(items);
									CellCommunitySearchTopic.this.items
											.add(adapterRow);
								}

								setupAdapter();
								break;
							}
						}
					}
				}
			});
		}

		@Override
		public void onLikeStatusChanged(final int tid, final int likeCount) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (isCurrentActivity(CellCommunitySearchTopic.class)) {
						return;
					}
					if (StringUtils2.isNotEmpty(threads)) {
						for (Threads thread : threads) {
							if (tid == thread.getTid()) {
								thread.setLike_count(likeCount);
								// 重新init一次adapter展示数据
								items.clear();
								for (Threads pos : threads) {
									AdapterRow adapterRow = new AdapterRow();
									adapterRow
											.setLayoutId(R.layout.item_community_search_topic);

									List<AdapterItem> items = new ArrayList<AdapterItem>();
									TextItem name = new TextItem();
									name.setViewId(R.id.name);
									name.setText(pos.getThread_name());
									items.add(name);

									boolean flag = pos.getSubject().contains(
											keyword);
									int index = pos.getSubject().indexOf(keyword);
									SpannableStringBuilder spannable = new SpannableStringBuilder(
											pos.getSubject());
									// 标题中含有关键字时高亮显示
									if (flag) {
										spannable.setSpan(
												new ForegroundColorSpan(
														getResources()
																.getColor(
																		ThemeColors
																				.getInstance().highlightColor)),
												index,
												keyword.length() + index,
												Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
									}
									TextItem title = new TextItem();
									title.setViewId(R.id.title);
									title.setText(spannable);
									items.add(title);

									TextItem tv_content = new TextItem();
									tv_content.setViewId(R.id.content);
									if (!StringUtils.isEmpty(pos.getContent())) {
										tv_content.setText(pos.getContent());
										tv_content
												.setVisibility(View.VISIBLE);
									} else {
										tv_content.setVisibility(View.GONE);
									}
									items.add(tv_content);

									TextItem tv_group = new TextItem();
									tv_group.setViewId(R.id.tv_group);
									tv_group.setText("" + pos.getGname());
									items.add(tv_group);

									TextItem date = new TextItem();
									date.setViewId(R.id.tv_date);
									date.setText(DateFormatHelper
											.convertFormat(
													pos.getCreated_time(),
													"yyyy-MM-dd HH:mm",
													"MM-dd"));
									items.add(date);

									TextItem time = new TextItem();
									time.setViewId(R.id.tv_time);
									time.setText(DateFormatHelper
											.convertFormat(
													pos.getCreated_time(),
													"yyyy-MM-dd HH:mm",
													"HH:mm"));
									items.add(time);

									TextItem like_count = new TextItem();
									like_count.setViewId(R.id.tv_like);
									like_count
											.setText("" + pos.getLike_count());
									items.add(like_count);

									TextItem comment_count = new TextItem();
									comment_count.setViewId(R.id.tv_reply);
									comment_count
											.setText("" + pos.getReplies());
									items.add(comment_count);

									adapterRow.setItems(items);
									CellCommunitySearchTopic.this.items
											.add(adapterRow);
								}

								setupAdapter();
								break;
							}
						}
					}
				}
			});
		}

		@Override
		public void onThreadRemoved(int tid) {

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_community_search_topic);
		// Registration is paired with removeListener in onDestroy; both must stay in step or the
		// engine keeps a reference to a closed screen.
		CommunityEngine.getInstance().addListener(threadUpdateListener);
		NoDataHelper.showDefaultNoData(CellCommunitySearchTopic.this, null,
				null, null);
		// Retry repeats the last search from page 1 with a progress dialog, using whatever keyword
		// is currently stored.
		EmptyViewHelper.setRetryListener(CellCommunitySearchTopic.this,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final LoadingDialog dialog = new LoadingDialog(
								CellCommunitySearchTopic.this,
								getResources().getString(
										R.string.progress_wait), true,
								new LoadingDialogBase.FinishOnCancelListener(
										CellCommunitySearchTopic.this));
						page = 1;
						threads.clear();
						items.clear();
						setupAdapter();
						loadThreads(dialog);
					}
				});
		// Views are looked up only after setContentView; setKeyword and setupAdapter both use
		// searchListView, so neither may run before this line.
		searchListView = (PullToRefreshListView) findViewById(R.id.search_list);
		titleLayout = (LinearLayout) findViewById(R.id.ll_title);
		titleLayout.setBackgroundResource(ThemeColors.getInstance().titleBackground);
		searchInput = (EditText) findViewById(R.id.et_search_info);
		clearButton = (ImageView) findViewById(R.id.iv_clear);
		clearButton.setBackgroundResource(ThemeColors.getInstance().clearButtonBackground);
		searchButton = (ImageView) findViewById(R.id.iv_search);
		searchButton.setBackgroundResource(ThemeColors.getInstance().searchButtonBackground);
		cancelButton = (TextView) findViewById(R.id.tv_cancel);
		searchInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acting only on ACTION_UP gives one search per Enter press instead of one for the
				// down and one for the up event.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_UP) {
					hideKeyboard();
					// The emptiness check looks at the text after spaces are removed.
					if (!StringUtils.isEmpty(searchInput.getText().toString().replace(" ", ""))) {
						// All spaces are removed before searching, not just the ends. Example: "a
						// b" is searched as "ab".
						String input = searchInput.getText().toString()
								.replace(" ", "");
						// 设置关键字
						setKeyword(input);
						clearButton.setVisibility(View.VISIBLE);
						searchButton.setVisibility(View.GONE);
						// A fresh dialog is built for each search so loadThreads can show it and
						// dismiss it through the result handling.
						final LoadingDialog dialog = new LoadingDialog(
								CellCommunitySearchTopic.this,
								getResources().getString(
										R.string.progress_wait), true,
								new LoadingDialogBase.FinishOnCancelListener(
										CellCommunitySearchTopic.this));
						page = 1;
						threads.clear();
						items.clear();
						setupAdapter();
						loadThreads(dialog);
					} else {
						clearButton.setVisibility(View.GONE);
						searchButton.setVisibility(View.VISIBLE);
					}
				}
				// Returning false leaves the key event unconsumed, so the EditText still gets its
				// normal handling.
				return false;
			}
		});

		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Matches the case where one character is deleted and the field becomes empty, for
				// example backspacing the last letter; the screen is then reset as if the clear
				// button were pressed.
				if (before == 1 && s.length() == 0) {
					searchInput.setText("");
					setKeyword("");
					page = 1;
					threads.clear();
					items.clear();
					setupAdapter();
					NoDataHelper.hideNoDataLayout(CellCommunitySearchTopic.this);
					clearButton.setVisibility(View.GONE);
					searchButton.setVisibility(View.VISIBLE);
				} else {
					clearButton.setVisibility(View.VISIBLE);
					searchButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text and keyword, resetting paging and emptying both lists puts the
				// screen back to its start state.
				searchInput.setText("");
				setKeyword("");
				page = 1;
				threads.clear();
				items.clear();
				setupAdapter();
				NoDataHelper.hideNoDataLayout(CellCommunitySearchTopic.this);
				clearButton.setVisibility(View.GONE);
				searchButton.setVisibility(View.VISIBLE);
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Set to BOTH before the refresh listener is attached, then set to DISABLED by the
		// setKeyword("") call at the end of onCreate.
		searchListView.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(this, searchListView);
		searchListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The label shows the current date and time in short form as the list's last
				// updated text.
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				page = 1;
				threads.clear();
				items.clear();
				setupAdapter();
				// Pull down reloads from page 1 with no dialog, since the list already shows its
				// own refresh indicator.
				loadThreads(null);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull up keeps threads and items and asks for the next page; onNoNewDataOrFailure
				// steps page back if that page brings nothing.
				page += 1;
				loadThreads(null);
			}
		});
		
		// Must come last so the screen opens with an empty keyword and pulling disabled until the
		// first search.
		setKeyword("");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the update listener added in onCreate so later thread events no longer reach
		// this screen.
		CommunityEngine.getInstance().removeListener(threadUpdateListener);
	}
}
