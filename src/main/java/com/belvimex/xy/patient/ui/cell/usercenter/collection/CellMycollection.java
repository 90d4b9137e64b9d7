/*
 * Shows the user's saved entries (events, articles and questions) in a pull-to-refresh list that
 * requests 20 entries at a time and can be pulled from both ends. loadCollections asks
 * PersonalTaskLauncher for a page keyed by the timestamps held in timeRange, then hands the result
 * and the shared items list to ListRefreshHelper on the UI thread, after which the adapter is
 * rebuilt over items. A tap opens the detail screen for the entry's type with request code 2, and
 * coming back from it clears the list and reloads from the start. A long press asks for
 * confirmation, calls the delete task for the entry's type and, on success, drops that row
 * locally.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.collection;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.article.ArticleManager;
import com.belvimex.xy.common.engine.article.bean.Article;
import com.belvimex.xy.common.engine.events.bean.MainEventBase;
import com.belvimex.xy.common.engine.personal.bean.DefaultCollectionBaseInfo;
import com.belvimex.xy.common.engine.question.bean.Gethotquestionlist;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.life.CellDetailWebView;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.DoublePairUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.brand.BrandTasks;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.callback.MyCollectionListCallback;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.ui.cell.brand.CellBrandDetial;
import com.belvimex.xy.patient.ui.cell.question.CellQuestionPlatDetail;
import com.belvimex.xy.patient.ui.cell.usercenter.collection.adapter.MyCollectionAdapter;
import com.belvimex.xy.patient.ui.cell.usercenter.collection.bean.MyCollectionChildInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CellMycollection extends CellXiaojingBase {

	/**
	 * Kept in a field so the confirm listener can dismiss the same dialog it belongs to.
	 */
	ConfirmDialog2 dialog;

	/**
	 * Created on the first successful load or delete and replaced by a new adapter over items on
	 * every later one.
	 */
	MyCollectionAdapter adapter;

	PullToRefreshListView listView;

	/**
	 * Holds the timestamps of the first and last loaded items; loadCollections derives its paging
	 * value from it.
	 */
	private DoublePairUtil.ValuePair timeRange = new DoublePairUtil.ValuePair();

	int pageIndex = 1;

	/**
	 * Backing list shared by the adapter, ListRefreshHelper and the click handlers; list positions
	 * minus one index into it.
	 */
	List<MyCollectionChildInfo> items = new ArrayList<MyCollectionChildInfo>();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every detail screen is started with request code 2, so any return from one reloads the
		// list, whatever the result code.
		switch (requestCode) {
			case 2:
				// Clearing items and zeroing timeRange makes the reload start from scratch rather
				// than page on from the old timestamps.
				items.clear();
				timeRange = DoublePairUtil.ValuePair.create(0, 0);
				LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait),
						true, new LoadingDialogBase.FinishOnCancelListener(this));
				loadCollections(DoublePairUtil.FIRST_TYPE, loadingDialog);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_my_collection);
		NoDataHelper.showDefaultNoData(this, null, null, null);
		listView = (PullToRefreshListView) findViewById(R.id.lv_mycollection);
		listView.setBackgroundResource(R.color.patient_background_color);
		// BOTH enables pull-down (reload, FIRST_TYPE) and pull-up (more, SECOND_TYPE), handled by
		// the refresh listener below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(this, listView);
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		TitleBarHelper.setupTitleWithRight(this, "我的收藏", "", new TitleBar.TitleBarClickListener() {

			@Override
			protected void onClickRight() {

			}
		});
		// Long press offers deletion; the handler returns true to consume the press, so it is not
		// also treated as a tap.
		listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				dialog = null;
				dialog = new ConfirmDialog2(CellMycollection.this, "你确定要删除选中收藏吗?", "", "确定", "取消");
				dialog.setCancelable(true);
				dialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {

					@Override
					public void onConfirm() {
						dialog.dismiss();
						final LoadingDialog loadingDialog = new LoadingDialog(CellMycollection.this, getResources()
								.getString(R.string.progress_wait), true,
								new com.belvimex.plugin.ui.dialog.LoadingDialogBase.FinishOnCancelListener(
										CellMycollection.this));
						loadingDialog.show();
						// The list position is one past the item index, so row position 1 maps to
						// items.get(0).
						final MyCollectionChildInfo collection = items.get(position - 1);
						DefaultCollectionBaseInfo defaultCollectionBaseInfo = collection.getData();
						// The entry's concrete type picks the delete call and the id passed: eid
						// for events, id for articles, qid for questions.
						if (defaultCollectionBaseInfo instanceof MainEventBase) {
							BrandTasks.getInstance().deleteCollectionEvent(
									((MainEventBase) defaultCollectionBaseInfo).getEid(), new RequestCallback() {

										@Override
										public void onResult(final RequestResult result) {
											// The request callback may arrive off the main thread,
											// so items and the list view are only touched inside
											// runOnUiThread.
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													if (result.getResultCode().isSuccess()) {
														// On success the row is removed locally instead of
														// reloading, and the adapter is rebuilt so the list
														// shows the shorter items.
														items.remove(position - 1);
														if (null == adapter) {
															adapter = new MyCollectionAdapter(CellMycollection.this,
																	items);
															listView.setAdapter(adapter);
														} else {
															adapter = new MyCollectionAdapter(CellMycollection.this,
																	items);
															listView.setAdapter(adapter);
															adapter.notifyDataSetChanged();
														}
													} else {
														PluginBaseActivity.showToast(ResultMessages.getMessage(result));
													}
													// Dismissed on both success and failure so the wait
													// dialog never outlives the request.
													loadingDialog.dismiss();
												}
											});
										}
									});
						} else if (defaultCollectionBaseInfo instanceof Article) {
							BrandTasks.getInstance().deleteCollectionSubscription(
									((Article) defaultCollectionBaseInfo).getId(), new RequestCallback() {

										@Override
										public void onResult(final RequestResult result) {
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													if (result.getResultCode().isSuccess()) {
														// Same success handling as the event branch: remove
														// the row at position minus one and rebuild the
														// adapter.
														items.remove(position - 1);
														if (null == adapter) {
															adapter = new MyCollectionAdapter(CellMycollection.this,
																	items);
															listView.setAdapter(adapter);
														} else {
															adapter = new MyCollectionAdapter(CellMycollection.this,
																	items);
															listView.setAdapter(adapter);
															adapter.notifyDataSetChanged();
														}
													} else {
														PluginBaseActivity.showToast(ResultMessages.getMessage(result));
													}
													loadingDialog.dismiss();
												}
											});
										}
									});
						} else if (defaultCollectionBaseInfo instanceof Gethotquestionlist) {
							QuestionTasks.getInstance().deleteCollection(
									((Gethotquestionlist) defaultCollectionBaseInfo).getQid(), new RequestCallback() {

										@Override
										public void onResult(final RequestResult result) {
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													// Same success handling as the other two branches,
													// for question entries.
													if (result.getResultCode().isSuccess()) {
														items.remove(position - 1);
														if (null == adapter) {
															adapter = new MyCollectionAdapter(CellMycollection.this,
																	items);
															listView.setAdapter(adapter);
														} else {
															adapter = new MyCollectionAdapter(CellMycollection.this,
																	items);
															listView.setAdapter(adapter);
															adapter.notifyDataSetChanged();
														}
													} else {
														PluginBaseActivity.showToast(ResultMessages.getMessage(result));
													}
													loadingDialog.dismiss();
												}
											});
										}
									});
						}
					}

					@Override
					public void onCancel() {
						dialog.dismiss();
					}
				});
				dialog.show();
				return true;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same minus-one offset as the long-press handler maps the tapped row to its item.
				MyCollectionChildInfo collection = items.get(position - 1);
				DefaultCollectionBaseInfo defaultCollectionBaseInfo = collection.getData();
				if (defaultCollectionBaseInfo instanceof MainEventBase) {
					Intent intent = new Intent(CellMycollection.this, CellBrandDetial.class);
					intent.putExtra("title", "");
					// The event detail URL is the fixed event prefix with the eid appended; the
					// eid and the share text and image also go along as extras.
					intent.putExtra("url", BrandTasks.EVENT_DETAIL_URL + ((MainEventBase) defaultCollectionBaseInfo).getEid());
					intent.putExtra("eid", ((MainEventBase) defaultCollectionBaseInfo).getEid());
					intent.putExtra("type", 0);
					intent.putExtra("share_text", ((MainEventBase) defaultCollectionBaseInfo).getContent());
					intent.putExtra("img_url", ((MainEventBase) defaultCollectionBaseInfo).getApp_logo());
					startActivityForResult(intent, 2);
				} else if (defaultCollectionBaseInfo instanceof Article) {
					Intent i = new Intent(CellMycollection.this, CellDetailWebView.class);
					i.putExtra("image_url", ((Article) defaultCollectionBaseInfo).getAppimage_url());
					i.putExtra("title", "");
					i.putExtra("article_title", ((Article) defaultCollectionBaseInfo).getTitle());
					// Article details load from the subscription info URL plus the article id,
					// with the image, title and description passed as extras.
					i.putExtra("url", ArticleManager.SUBSCRIPTION_INFO_URL + ((Article) defaultCollectionBaseInfo).getId());
					i.putExtra("degist", ((Article) defaultCollectionBaseInfo).getDescription());
					startActivityForResult(i, 2);
				} else if (defaultCollectionBaseInfo instanceof Gethotquestionlist) {
					Intent i = new Intent(CellMycollection.this, CellQuestionPlatDetail.class);
					i.putExtra("questionId", ((Gethotquestionlist) defaultCollectionBaseInfo).getQid());
					startActivityForResult(i, 2);
				}
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Stamps the pull header with the current date and time in abbreviated form before
				// reloading.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				pageIndex = 1;
				// A pull-down always requests FIRST_TYPE, which loadCollections maps to refresh
				// mode.
				loadCollections(DoublePairUtil.FIRST_TYPE, null);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull-up requests SECOND_TYPE, which loadCollections maps to load-more mode
				// using the current timeRange.
				loadCollections(DoublePairUtil.SECOND_TYPE, null);
			}
		});
		LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener(this));
		// Initial load, shown with a wait dialog; later pulls pass no dialog.
		loadCollections(DoublePairUtil.FIRST_TYPE, loadingDialog);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Requests 20 entries for the given type, with a paging value taken from timeRange for that
	 * type, and posts the result to the UI thread. type selects refresh mode for FIRST_TYPE and
	 * load-more mode for anything else, and loadingDialog may be null.
	 */
	final void loadCollections(final int type, final LoadingDialog loadingDialog) {
		PersonalTaskLauncher.getInstance().loadMyCollections(type, 20,
				DoublePairUtil.getFirstTypeValue(type, timeRange), new MyCollectionListCallback() {

					@Override
					public void onResult(final RequestContentResult<List<MyCollectionChildInfo>> result) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// ListRefreshHelper gets the result, the shared items list, the
								// list view and the dialog, and calls back through
								// RefreshCallback.
								ListRefreshHelper.handleResult(CellMycollection.this, result, items, null, listView,
										type == DoublePairUtil.FIRST_TYPE ? ListRefreshHelper.MODE_REFRESH
												: ListRefreshHelper.MODE_LOAD_MORE, loadingDialog,
										new ListRefreshHelper.RefreshCallback() {

											@Override
											public void onListHasData() {
												// The emptiness check keeps get(0) from failing on
												// an empty list; for example, items stamped 900, 700
												// and 400 give a range of (900, 400).
												if (StringUtils2.isNotEmpty(items)) {
													timeRange = DoublePairUtil.ValuePair.create(items.get(0).getTimestamp(), items.get(items.size() - 1).getTimestamp());
												}
												// Both branches rebuild the adapter over items so
												// the view reflects whatever the helper left in the
												// list.
												if (null == adapter) {
													adapter = new MyCollectionAdapter(CellMycollection.this, items);
													listView.setAdapter(adapter);
												} else {
													adapter = new MyCollectionAdapter(CellMycollection.this, items);
													listView.setAdapter(adapter);
													adapter.notifyDataSetChanged();
												}
											}

											@Override
											protected void onNoNewDataOrFailure() {
											}
										});
							}
						});
					}
				});
	}
}
