/*
 * Shows a paged list of the communities a given patient has joined, for the patient id taken from
 * the launching intent. Pages of 20 are fetched through ForumTasks, and each result is posted to
 * the UI thread and handed to ListRefreshHelper. ListRefreshHelper either triggers rebuildList or
 * steps pageIndex back. Pull-down and the empty-view retry restart from page one, and pull-up asks
 * for the next page. Join and leave events that arrive while the screen lives are held in
 * pendingChanges and cause one full reload at the next onResume; the listener is added in onCreate
 * and removed in onDestroy.
 */
package com.belvimex.xy.patient.ui.cell.patient;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.community.CommunityChangeTracker;
import com.belvimex.xy.common.engine.community.CommunityEventManager;
import com.belvimex.xy.common.engine.community.listener.CommunityJoinListener;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.community.CellCommunitiyDetail;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.forum.ForumTasks;
import com.belvimex.xy.patient.engine.forum.callback.UserGroupsCallback;
import com.belvimex.xy.patient.engine.forum.bean.Getusergroups;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 他加入的社群
 * @FileName CellUserPatientCommunity.java
 */
public class CellUserPatientCommunity extends CellXiaojingBase {
	/**
	 * 0 when the launching intent has no "patientId" extra.
	 */
	private int patientId;
	/**
	 * One-based page number sent with each request. It is reset to 1 on a full reload, raised by a
	 * pull-up, and stepped back in onNoNewDataOrFailure.
	 */
	int pageIndex = 1;
	private PullToRefreshListView listView;
	/**
	 * Groups behind the rows, in the same order as adapterItems; the click handler looks a group
	 * up by the clicked row's position.
	 */
	List<Getusergroups> userGroups = new ArrayList<Getusergroups>();
	private List<AdapterRow> adapterItems = new ArrayList<>();
	private SimpleModeAdapter adapter;

	/**
	 * Ids of groups joined or left since the last reload; communityListener fills it and onResume
	 * empties it.
	 */
	private CommunityChangeTracker pendingChanges = new CommunityChangeTracker();

	/**
	 * Only records events and leaves the list alone, so any number of events turn into one reload
	 * at the next onResume.
	 */
	private CommunityJoinListener communityListener = new CommunityJoinListener() {
		@Override
		public final void onJoined(int groupId) {
			pendingChanges.addJoined(groupId);
		}

		@Override
		public final void onLeft(int groupId) {
			pendingChanges.addLeft(groupId);
		}
	};

	/**
	 * Turns each entry of userGroups into one item_communnity row in the same order, so row n
	 * stands for userGroups.get(n). A group without an icon gets no image item, only its three
	 * text items: name, creator name, and member count as text (12 shows as "12"). The adapter is
	 * built and attached on the first call only; later calls just notify it.
	 */
	private void rebuildList() {
		adapterItems.clear();
		for (Getusergroups userGroup : userGroups) {
			AdapterRow adapterRow = new AdapterRow();
			adapterRow.setLayoutId(R.layout.item_communnity);
			List<AdapterItem> adapterItem = new ArrayList<>();
			ImageItem imageItem;
			TextItem textItem;
			if (userGroup.getIcon() != null) {
				imageItem = new ImageItem();
				imageItem.setViewId(R.id.iv_header);
				ImageItem.ImageSource img = imageItem.new ImageSource();
				img.setUrl(userGroup.getIcon().getImage_url_10());
				imageItem.setImageSource(img);
				adapterItem.add(imageItem);
			}
			textItem = new TextItem();
			textItem.setViewId(R.id.tv_community_title);
			textItem.setText(userGroup.getName());
			adapterItem.add(textItem);
			textItem = new TextItem();
			textItem.setViewId(R.id.tv_create_man);
			textItem.setText(userGroup.getTcname());
			adapterItem.add(textItem);
			textItem = new TextItem();
			textItem.setViewId(R.id.tv_member_count);
			textItem.setText(userGroup.getJoin_count() + "");
			adapterItem.add(textItem);
			adapterRow.setItems(adapterItem);
			adapterItems.add(adapterRow);
		}
		if (adapter == null) {
			AdapterBuilder adapterBuilder = new AdapterBuilder();
			adapterBuilder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
				@Override
				public void onClick(View view, View clickView, ViewGroup parent, int position) {
					// Opens the detail screen for the tapped group, passing its fid as
					// "community_id".
					Getusergroups getusergroups = userGroups.get(position);
					Intent intent = new Intent();
					intent.setClass(CellUserPatientCommunity.this, CellCommunitiyDetail.class);
					intent.putExtra("community_id", getusergroups.getFid());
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
	 * Requests page pageIndex, with 20 groups per page. A non-null dialog is shown first and later
	 * handed to ListRefreshHelper; pull gestures pass null because the pull indicator is already
	 * showing.
	 */
	final void loadUserGroups(final LoadingDialog dialog) {
		if (dialog != null)
			dialog.show();
		ForumTasks.getInstance().fetchUserGroups(patientId, pageIndex, 20, new UserGroupsCallback() {
			@Override
			public void onResult(final RequestContentResult<List<Getusergroups>> result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ListRefreshHelper.handleResult(CellUserPatientCommunity.this, result, userGroups,
								listView, listView, dialog, new ListRefreshHelper.RefreshCallback() {
									@Override
									public void onListHasData() {
										rebuildList();
									}

									@Override
									protected void onNoNewDataOrFailure() {
										// Undoes the pull-up increment so the same page is asked
										// for again. For example, a pull-up to page 3 that brings
										// nothing leaves pageIndex at 2, and the next pull-up asks
										// for 3 again; page 1 is never lowered to 0.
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

	/**
	 * Empties the rows before fetching so stale groups are not shown or tapped while page 1 loads.
	 */
	final void refreshFromStart(LoadingDialog dialog) {
		pageIndex = 1;
		userGroups.clear();
		rebuildList();
		loadUserGroups(dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_community_my_topic);
		patientId = getIntent().getIntExtra("patientId", 0);
		CommunityEventManager.getInstance().addListener(communityListener);
		TitleBarHelper.setupTitleWithRight(this, "他加入的社群", "", null);
		NoDataHelper.showDefaultNoData(this, null, null, null);
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshFromStart(new LoadingDialog(CellUserPatientCommunity.this, getResources().getString(
						R.string.progress_wait), true,
						new LoadingDialogBase.FinishOnCancelListener(CellUserPatientCommunity.this)));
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
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// 更新显示上次刷新的时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				refreshFromStart(null);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 设置上拉刷新文本
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// 更新显示上次刷新的时间
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Raised before the request; onNoNewDataOrFailure lowers it again if the page
				// brings nothing.
				pageIndex++;
				loadUserGroups(null);
			}
		});
		loadUserGroups(new LoadingDialog(CellUserPatientCommunity.this, getResources().getString(R.string.progress_wait),
				true, new LoadingDialogBase.FinishOnCancelListener(CellUserPatientCommunity.this)));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommunityEventManager.getInstance().removeListener(communityListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only when a join or leave was seen. On the first resume after onCreate the
		// tracker is empty, so the initial load is not doubled. Because the tracker is cleared
		// right after the reload starts, events that arrive during that reload wait for the next
		// resume.
		if (pendingChanges.getJoinedIds().size() > 0 || pendingChanges.getLeftIds().size() > 0) {
			refreshFromStart(new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
					new LoadingDialogBase.FinishOnCancelListener(CellUserPatientCommunity.this)));
			pendingChanges.clear();
		}

	}
}
