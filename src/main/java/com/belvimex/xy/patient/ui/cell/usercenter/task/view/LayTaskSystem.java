/*
 * Shows a pull-to-refresh list of tasks for one task type and loads it page by page. Pull-down,
 * retry and refresh() all go through loadTasks. Pull-down first calls resetList, which sets page
 * to 1 and moves the current tasks into cachedTasks. loadTasks then hands each result to
 * ListRefreshHelper on the UI thread. Its callback drops tasks whose tag is outside 1 to 5. It
 * copies expand status over from the cached tasks and updates the adapter, the empty views and the
 * pull mode. The tasks list is shared with the adapter, so it is changed in place and never
 * reassigned.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.task.view;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.task.TaskRequest;
import com.belvimex.xy.common.engine.task.callback.TaskCallback;
import com.belvimex.xy.common.engine.task.bean.Task;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.usercenter.task.adapter.TaskAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LayTaskSystem extends LinearLayout {
	private OnTaskItemClickListener listener;
	private PullToRefreshListView listView;
	private Context context;

	/**
	 * The adapter holds this same list object. ListRefreshHelper and onListHasData change it in
	 * place, so notifyDataSetChanged is enough to show the changes.
	 */
	private List<Task> tasks = new CopyOnWriteArrayList<Task>();
	/**
	 * refresh sets this through compareAndSet and only stopLoading clears it. While it is true,
	 * refresh neither shows a dialog nor loads.
	 */
	AtomicBoolean requesting = new AtomicBoolean(false);
	private TaskAdapter adapter;
	/**
	 * resetList fills this snapshot before clearing tasks. The next result reads it once to
	 * restore expand status, and then it is emptied.
	 */
	private List<Task> cachedTasks = new CopyOnWriteArrayList<Task>();
	private int taskType = 0;
	/**
	 * The page number starts at 1 and is sent with each request for 20 tasks. Pull-down resets it,
	 * pull-up raises it, and it goes back down when no new data comes or the request fails.
	 */
	private int page = 1;

	/**
	 * The context is cast to Activity here, in the retry listener and in the result callback, so
	 * it must be an Activity.
	 */
	public LayTaskSystem(final Context context, int taskType,
						 OnTaskItemClickListener listener) {
		super(context);
		this.context = context;
		this.taskType = taskType;
		this.listener = listener;
		LayoutInflater.from(this.context).inflate(
				R.layout.cell_pulltorefresh_list, this, true);
		listView = (PullToRefreshListView) findViewById(R.id.lv);
		listView.getRefreshableView().setDividerHeight(0);
		listView.setBackgroundResource(ThemeColors.getInstance().listBackground);
		listView.setOnRefreshListener(refreshListener);
		// BOTH lets a pull from the top reload the list and a pull from the bottom fetch the next
		// page.
		listView.setMode(Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(this.context, listView);
		
		NoDataHelper.showNoDataAction((Activity) this.context,
				this, null, null, null);
		
		// Retry shows a blocking dialog and reloads the current page. It does not reset page or
		// check requesting.
		EmptyViewHelper.setRetryListener(this, new OnClickListener() {
			@Override
			public void onClick(View v) {
				LoadingDialog loadingDialog = new LoadingDialog(context,
						getResources()
								.getString(R.string.progress_wait), true,
						new LoadingDialogBase.FinishOnCancelListener(
								(Activity) context));
				loadingDialog.show();
				loadTasks(loadingDialog);
			}
		});
	}

	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(
					context.getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// resetList must run before loadTasks so that the request goes out for page 1 and the
			// old tasks are already saved for expand-status carry-over.
			resetList();
			loadTasks(null);
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(
					context.getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Pull-up keeps the loaded tasks and asks for the next page. If the request fails,
			// onNoNewDataOrFailure takes the page number back down.
			page++;
			loadTasks(null);
		}
	};

	private void loadTasks(final LoadingDialog loadingDialog) {
		String taskQuery = null;
		switch (taskType) {
		case 0:
			taskQuery = "";
			break;
		case 1:
			taskQuery = "";
			break;
		case 2:
			taskQuery = "";
			break;
		case 3:
			taskQuery = "";
			break;
		}
		TaskRequest.prepare();
		// The page size is fixed at 20. loadingDialog is null when a pull gesture starts the load.
		TaskRequest.request(page, 20, taskQuery,
				new TaskCallback() {

					@Override
					public void onResult(
							final RequestContentResult<List<Task>> result) {
						((Activity) context).runOnUiThread(new Runnable() {

							@Override
							public void run() {
								ListRefreshHelper.handleResult(LayTaskSystem.this,
										result, tasks, null, listView,
										loadingDialog,
										new ListRefreshHelper.RefreshCallback() {

											@Override
											public void onListHasData() {
												// Tasks with a tag from 1 to 5 are kept and the rest
												// are removed. After a removal, i-- makes the loop
												// check the element that shifted into slot i. For
												// example, with tags [1, 9, 2], removing 9 at i=1
												// brings i back to 0, and the next pass checks tag 2
												// at index 1.
												for (int i = 0; i < tasks.size(); i++) {
													switch (tasks.get(i).getTag()) {
													case 1:
														break;
													case 2:
														break;
													case 3:
														break;
													case 4:
														break;
													case 5:
														break;
													default:
														tasks.remove(tasks
																.get(i));
														i--;
														break;
													}
												}
												// Each cached task is compared with each new task by
												// task id. A match copies the expand state, so
												// expanded items stay expanded after a pull-down
												// reload.
												if(StringUtils2.isNotEmpty(cachedTasks)&&StringUtils2.isNotEmpty(tasks)){
													for(Task cachedTask : cachedTasks){
														for(Task task :tasks){
															if(cachedTask.getTaskid() == task.getTaskid()){
																task.setExpandStatus(cachedTask.getExpandStatus());
															}
														}
													}
												}
												// Clearing here means the snapshot only applies to
												// the first result after a reset. Later pull-up
												// pages find it empty.
												cachedTasks.clear();
												updateAdapter();
												if (StringUtils2
														.isNotEmpty(tasks)) {
													NoDataHelper.gone(LayTaskSystem.this);
													EmptyViewHelper
															.gone(LayTaskSystem.this);
													listView.setMode(Mode.BOTH);
												} else {
													// With an empty list, only pull-down stays enabled
													// so that the user cannot page past nothing, and the
													// no-data view is shown.
													listView.setMode(Mode.PULL_FROM_START);
													NoDataHelper.visible(LayTaskSystem.this);
													EmptyViewHelper
															.gone(LayTaskSystem.this);
												}
												listView.onRefreshComplete();
											}

											@Override
											protected void onNoNewDataOrFailure() {
												// Stepping back keeps the page number on the last
												// page that loaded. For example, if loading page 3
												// fails, page becomes 2, and the next pull-up asks
												// for 3 again. Page 1 is never taken below 1.
												if (page != 1) {
													page--;
												}
											}
										});
							}
						});
					}
				});
	}

	/**
	 * The current tasks are copied into cachedTasks before tasks is cleared. Reversing the two
	 * would lose the expand states, and updateAdapter then shows the empty list at once.
	 */
	private void resetList() {
		NoDataHelper.gone(this);
		page = 1;
		cachedTasks.addAll(tasks);
		tasks.clear();
		updateAdapter();
	}

	/**
	 * The adapter is created lazily on the first call with the shared tasks list. Item clicks pass
	 * the position straight to the outer listener.
	 */
	private void updateAdapter() {
		if (adapter == null) {
			adapter = new TaskAdapter(context, tasks, R.layout.item_task,
					new TaskAdapter.OnItemClickListener() {

						@Override
						public void onItemAction(int position) {
							listener.onTaskClick(position);
						}
					});
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public void refresh() {
		// The dialog is built on every call, but it is shown only when compareAndSet wins.
		LoadingDialog loadingDialog = new LoadingDialog(context,
				getResources().getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener((Activity) context));
		if (requesting.compareAndSet(false, true)) {
			loadingDialog.show();
			loadTasks(loadingDialog);
		}
	}

	/**
	 * This clears the request flag so the next refresh() can load again. It also empties the list
	 * and saves it as the cache for the next result.
	 */
	public void stopLoading() {
		requesting.set(false);
		resetList();
	}

	public interface OnTaskItemClickListener {
		void onTaskClick(int position);
	}
}
