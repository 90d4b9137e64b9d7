/*
 * Shows a paged list of the topics a given patient has posted, fetched 20 per page through
 * ForumTasks for the patientId taken from the launching intent. Each result is posted to the UI
 * thread and handed to ListRefreshHelper, which either triggers rebuildList or steps pageIndex
 * back. Pull-down and the empty-view retry each reset to page one, clear userThreads and the rows,
 * then reload. Pull-up raises pageIndex and fetches the next page. Tapping a row opens the topic
 * detail screen for that thread.
 */
package com.belvimex.xy.patient.ui.cell.patient;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.community.CellCommunityTopicDetail;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.forum.ForumTasks;
import com.belvimex.xy.patient.engine.forum.callback.UserThreadsCallback;
import com.belvimex.xy.patient.engine.forum.bean.Getuserthreads;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 他的话题
 * @FileName CellUserPatientTopic.java
 */
public class CellUserPatientTopic extends CellXiaojingBase {
	/**
	 * 0 when the intent has no "patientId" extra.
	 */
	private int patientId;
	/**
	 * One-based page number, kept in step with the pull-up and the rollback in onNoNewDataOrFailure.
	 */
	int pageIndex = 1;
	private PullToRefreshListView listView;
	/**
	 * Threads behind the rows, in the same order as adapterItems; the click handler indexes it by
	 * row position.
	 */
	List<Getuserthreads> userThreads = new ArrayList<Getuserthreads>();
	private List<AdapterRow> adapterItems = new ArrayList<>();
	private SimpleModeAdapter adapter;

	/**
	 * Builds one item_community_patient_topic row for each thread, in userThreads order, holding
	 * the image, subject, content and group name. The adapter is created and attached on the first
	 * call and is only notified after that.
	 */
	final void rebuildList() {
		adapterItems.clear();
		for (Getuserthreads userThread : userThreads) {
			AdapterRow adapterRow = new AdapterRow();
			adapterRow.setLayoutId(R.layout.item_community_patient_topic);
			List<AdapterItem> adapterItem = new ArrayList<>();
			// Every row carries the image item; a thread whose images fail StringUtils2.isNotEmpty
			// gets it with GONE visibility instead of having it left out.
			ImageItem imageItem = new ImageItem();
			TextItem textItem;
			imageItem.setViewId(R.id.iv_photo);
			if (StringUtils2.isNotEmpty(userThread.getImage())) {
				ImageItem.ImageSource img = imageItem.new ImageSource();
				// Only the first image of the thread is shown.
				img.setUrl(userThread.getImage().get(0).getImage_url_10());
				imageItem.setImageSource(img);
				imageItem.setVisibility(View.VISIBLE);
			} else {
				imageItem.setVisibility(View.GONE);
			}
			adapterItem.add(imageItem);
			textItem = new TextItem();
			textItem.setViewId(R.id.title);
			textItem.setText(userThread.getSubject());
			adapterItem.add(textItem);
			textItem = new TextItem();
			textItem.setViewId(R.id.content);
			textItem.setText(userThread.getContent());
			adapterItem.add(textItem);
			textItem = new TextItem();
			textItem.setViewId(R.id.tv_group);
			textItem.setText(userThread.getGname() + "");
			adapterItem.add(textItem);
			adapterRow.setItems(adapterItem);
			adapterItems.add(adapterRow);
		}
		if (adapter == null) {
			AdapterBuilder adapterBuilder = new AdapterBuilder();
			adapterBuilder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
				@Override
				public void onClick(View view, View clickView, ViewGroup parent, int position) {
					// Passes both the thread id and its group id to the detail screen.
					Getuserthreads getuserthreads = userThreads.get(position);
					Intent intent = new Intent(CellUserPatientTopic.this, CellCommunityTopicDetail.class);
					intent.putExtra("tid", getuserthreads.getTid());
					intent.putExtra("fid", getuserthreads.getFid());
					startActivity(intent);
				}
			});
			adapter = new SimpleModeAdapter(this, adapterItems, adapterBuilder);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Fetches page pageIndex with 20 threads for patientId, showing the dialog first when one is
	 * given; pull gestures pass null. The result is handled on the UI thread before lists or views
	 * are touched.
	 */
	final void loadUserThreads(final LoadingDialog dialog) {
		if (dialog != null)
			dialog.show();
		ForumTasks.getInstance().fetchUserThreads(patientId, pageIndex, 20, new UserThreadsCallback() {
					@Override
					public void onResult(final RequestContentResult<List<Getuserthreads>> result) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ListRefreshHelper.handleResult(CellUserPatientTopic.this, result, userThreads, listView,
										listView, dialog, new ListRefreshHelper.RefreshCallback() {
											@Override
											public void onListHasData() {
												rebuildList();
											}

											@Override
											protected void onNoNewDataOrFailure() {
												// Rolls back a pull-up that brought no new data or
												// failed. For example, 3 goes back to 2, so the next
												// pull-up asks for page 3 again; page 1 stays at 1.
												if (pageIndex != 1) {
													pageIndex--;
												}
											}
										});
							}
						});
					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_community_my_topic);
		patientId = getIntent().getIntExtra("patientId", 0);
		TitleBarHelper.setupTitleWithRight(this, "他的话题", "", null);
		NoDataHelper.showDefaultNoData(this, null, null, null);
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets to page one and empties the rows before the request so old threads are
				// not shown while it loads.
				pageIndex = 1;
				userThreads.clear();
				rebuildList();
				loadUserThreads(new LoadingDialog(CellUserPatientTopic.this, getResources().getString(
						R.string.progress_wait), true,
						new LoadingDialogBase.FinishOnCancelListener(CellUserPatientTopic.this)));
			}
		});
		listView = (PullToRefreshListView) findViewById(R.id.mytopic_listview);
		listView.setBackgroundResource(R.color.patient_background_color);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(this, listView);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 设置下拉刷新文本
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// 更新显示上次刷新的时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Same reset as the retry button, done without a dialog because the pull indicator
				// shows progress.
				pageIndex = 1;
				userThreads.clear();
				rebuildList();
				loadUserThreads(null);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 设置上拉刷新文本
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// 更新显示上次刷新的时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Raised before the request; onNoNewDataOrFailure lowers it again if nothing new
				// comes back.
				pageIndex++;
				loadUserThreads(null);
			}
		});
		// Initial load of page 1 with a wait dialog.
		loadUserThreads(new LoadingDialog(CellUserPatientTopic.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellUserPatientTopic.this)));
	}
}
