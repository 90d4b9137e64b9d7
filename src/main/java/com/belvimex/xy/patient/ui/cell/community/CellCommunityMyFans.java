/*
 * Shows the user's fans as a paged list with pull-down reload and pull-up next page, each row
 * having an avatar, name, location and a follow button. Pages of 20 are requested from
 * CommunityEngine; ListRefreshHelper handles each result with the fans list, and buildItems
 * rebuilds every AdapterRow from fans and hands them to a SimpleModeAdapter created on first use.
 * Tapping the button on a fan not yet followed calls TaskManager.addDoctor; other taps open
 * CellPatientDetail, whose result can update that fan's follow flag. After either change the
 * activity returns result code 1 when it finishes.
 */
package com.belvimex.xy.patient.ui.cell.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.adapter.ActionItem;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.community.CommunityEngine;
import com.belvimex.xy.common.engine.community.listener.FansResultCallback;
import com.belvimex.xy.common.engine.community.bean.Myfans;
import com.belvimex.xy.common.engine.listener.ResultCallback;
import com.belvimex.xy.common.engine.task.TaskManager;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.patient.CellPatientDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CellCommunityMyFans extends CellXiaojingBase {
	PullToRefreshListView refreshList;
	ListView listView;
	SimpleModeAdapter adapter;
	View emptyView;
	/**
	 * Row i of items is built from fans.get(i), and the click handler depends on this by looking
	 * fans up by row position.
	 */
	List<Myfans> fans = new ArrayList<Myfans>();
	/**
	 * One-based; pull-up raises it before requesting, and a failed or empty page lowers it again.
	 */
	private int pageIndex = 1; // 页索引
	private final int pageSize = 20; // 每页大小
	List<AdapterRow> items = new CopyOnWriteArrayList<AdapterRow>();
	/**
	 * Stays RESULT_CANCELED unless a follow succeeds here or the detail screen returns 1; finish
	 * passes it to setResult.
	 */
	private int resultCode = Activity.RESULT_CANCELED;

	private void buildItems() {

		// Every row is rebuilt from fans, so one changed follow flag still rebuilds the whole
		// list.
		items.clear();
		for (Myfans mf : fans) {
			HeadIcon headicon = mf.getHeadicon();
			String name = mf.getNickname();
			String location = mf.getLocation_text();
			String relation = "";
			boolean isFollowed = mf.isfollowed();

			if (StringUtils2.isNotEmpty(name)) {
				name = name;
			} else {
				name = "";
			}

			if (StringUtils2.isNotEmpty(location)) {
				location = location;
			} else {
				location = "";
			}

			if (StringUtils2.isNotEmpty(relation)) {
				relation = relation;
			} else {
				relation = "";
			}

			AdapterRow row = new AdapterRow();
			row.setLayoutId(R.layout.item_community_message_fans);

			List<AdapterItem> as = new ArrayList<AdapterItem>();
			// Without a head icon no item is added for iv_header at all.
			if (headicon != null) {

				ImageItem imageItem = new ImageItem();
				imageItem.setViewId(R.id.iv_header);
				ImageItem.ImageSource option = imageItem.new ImageSource();
				option.setUrl(headicon.getImage_url_10());
				imageItem.setImageSource(option);
				as.add(imageItem);
			}
			{
				TextItem textItem = new TextItem();
				textItem.setViewId(R.id.tv_name);
				textItem.setText(name);
				as.add(textItem);
			}
			{
				TextItem textItem = new TextItem();
				textItem.setViewId(R.id.tv_area);
				textItem.setText(location);
				// The area view is hidden when the location is empty, so rows without a location
				// show no blank area line.
				if (StringUtils2.isNotEmpty(location)) {
					textItem.setVisibility(View.VISIBLE);
				} else {
					textItem.setVisibility(View.GONE);
				}
				as.add(textItem);
			}
			{
				TextItem textItem = new TextItem();
				textItem.setViewId(R.id.tv_relativeship);
				textItem.setVisibility(View.GONE);
				textItem.setText(relation);
				as.add(textItem);
			}
			{
				// Making rl_attention clickable sends taps on it to the item click listener with
				// that view's id, which the handler in refreshAdapter tells apart from taps
				// elsewhere on the row.
				ActionItem actionItem = new ActionItem();
				actionItem.setViewId(R.id.rl_attention);
				actionItem.setVisibility(View.VISIBLE);
				actionItem.setClickable(true);
				as.add(actionItem);
			}
			{
				ImageItem imageItem = new ImageItem();
				imageItem.setViewId(R.id.iv_attention);
				
				TextItem textItem = new TextItem();
				textItem.setViewId(R.id.tv_attention);
				
				// Followed fans get the each_followed icon with black "互相关注"; the others get the
				// follow icon with green "加关注".
				if (isFollowed) {
					imageItem.setImageResource(R.drawable.each_followed);
					textItem.setTextColor(getResources().getColor(R.color.black_text_color));
					textItem.setText("互相关注");
				}else{
					imageItem.setImageResource(R.drawable.follow);
					textItem.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
					textItem.setText("加关注");
				}
				as.add(imageItem);
				as.add(textItem);
			}
			row.setItems(as);
			items.add(row);
		}
		refreshAdapter();
	}

	final void loadFans(final LoadingDialog dialog) {

		// pageIndex and pageSize pick the page; the result touches views, so it is handled inside
		// runOnUiThread.
		CommunityEngine.getInstance().requestFans(null, pageIndex, pageSize,
				new FansResultCallback() {
					@Override
					public void onResult(final RequestContentResult<List<Myfans>> result) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								// The result goes to ListRefreshHelper with fans, emptyView,
								// refreshList and dialog; its callbacks decide whether rows are
								// rebuilt or the page number is rolled back.
								ListRefreshHelper.handleResult(
										CellCommunityMyFans.this, result, fans,
										emptyView, refreshList, dialog,
										new ListRefreshHelper.RefreshCallback() {

											@Override
											public void onListHasData() {
												buildItems();
											}

											@Override
											public void onNoNewDataOrFailure() {
												// Undoes the pull-up increment: pageIndex goes from
												// 2 to 3, page 3 comes back empty or fails, and it
												// returns to 2, so the next pull-up asks for page 3
												// again. Page 1 is never lowered, so pageIndex stays
												// at least 1.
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

	private final int offset = 0;

	PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// The current date and time in abbreviated form become the pull header's last-updated
			// label.
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Resetting the page and emptying both lists and the adapter before requesting makes
			// page 1 replace the list; no dialog is passed because the pull header shows the
			// progress.
			pageIndex = 1;
			items.clear();
			fans.clear();
			refreshAdapter();
			loadFans(null);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Advanced before the request. The onNoNewDataOrFailure callback steps it back.
			pageIndex++;
			loadFans(null);
		}
	};

	private void refreshAdapter() {
		if (adapter == null) {
			AdapterBuilder builder = new AdapterBuilder();

			builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {

				@Override
				public void onClick(View view, View itemView, ViewGroup parent, int position) {
					// position is used as an index into fans, which holds because rows are built
					// one per fan in the same order.
					final Myfans mf = fans.get(position);

					if (view.getId() == R.id.rl_attention) {

						// For a fan already followed the button does not unfollow; it opens the
						// detail screen and passes position so the result can update that entry.
						if (mf != null && mf.isfollowed()) {

							Intent myInfo = new Intent();
							myInfo.setClass(CellCommunityMyFans.this,
									CellPatientDetail.class);
							myInfo.putExtra("patientId", mf.getUid());
							myInfo.putExtra("position", position);
							startActivityForResult(myInfo, 0);

						} else {
							// Created with false, the wait dialog stays up while the follow
							// request runs and is dismissed in both outcomes below.
							final LoadingDialog dialog = new LoadingDialog(
									CellCommunityMyFans.this, getResources()
											.getString(R.string.progress_wait),
									false, null);
							dialog.show();

							TaskManager.getInstance().addDoctor(mf.getUid(),
									new ResultCallback() {
										@Override
										public void onResult(
												final RequestResult result) {
											runOnUiThread(new Runnable() {
												@Override
												public void run() {

													if (result.getResultCode()
															.isSuccess()) {
														// Setting the flag and rebuilding switches the
														// button to the mutual state without reloading;
														// resultCode 1 then reaches the caller through
														// finish.
														mf.setIsfollowed(true);
														buildItems();
														PluginBaseActivity.showToast("已关注");
														resultCode = 1;
													} else {
														PluginBaseActivity.showToast(ResultMessages
																.getMessage(result));
													}
													dialog.dismiss();
												}
											});
										}
									});					

						}

					} else {
						Intent myInfo = new Intent();
						myInfo.setClass(CellCommunityMyFans.this, CellPatientDetail.class);
						myInfo.putExtra("patientId", mf.getUid());
						myInfo.putExtra("position", position);
						startActivityForResult(myInfo, 0);
					}

				}

			});

			// The first call creates the adapter and sets it on listView, so it needs onCreate to
			// have found listView; later calls only notify it of changes.
			adapter = new SimpleModeAdapter(this, items, builder);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void finish() {
		// Set before super.finish so the caller receives this code.
		setResult(resultCode);
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The detail screen answers with 1 plus isfollowed and the position it was given; missing
		// extras default to 0, meaning not followed and the first row. For example position 4 with
		// isfollowed 1 marks fans[4] followed, rebuilds the rows and makes this screen return 1 as
		// well.
		if (resultCode == 1 && data != null) {
			int isFollowed = data.getIntExtra("isfollowed", 0);
			int position = data.getIntExtra("position", 0);
			fans.get(position).setIsfollowed(isFollowed == 1);
			buildItems();
			this.resultCode = resultCode;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_community_my_fans);
		refreshList = (PullToRefreshListView) this.findViewById(R.id.pullToRefreshListView);
		emptyView = this.findViewById(R.id.all);
		listView = refreshList.getRefreshableView();
		refreshList.setOnRefreshListener(refreshListener);
		// BOTH enables pull-down and pull-up, which refreshListener handles as reload and next
		// page.
		refreshList.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(this, refreshList);
		TitleBarHelper.setupTitleWithRight(this, "我的粉丝", null, null);
		NoDataHelper.showDefaultNoData(this, null, null, null);

		// Retrying from the empty view reloads the current pageIndex behind a dialog whose cancel
		// finishes the activity.
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				final LoadingDialog dialog = new LoadingDialog(
						CellCommunityMyFans.this, getResources().getString(
								R.string.progress_wait), true,
						new LoadingDialogBase.FinishOnCancelListener(CellCommunityMyFans.this));
				dialog.show();
				loadFans(dialog);
			}
		});

		// The first load requests page 1 behind a cancelable dialog; cancelling it finishes the
		// activity.
		final LoadingDialog dialog = new LoadingDialog(this, getResources()
				.getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
		dialog.show();
		loadFans(dialog);
	}
}
