/*
 * Shows a paged list of one group's messages, using the group id and title from the Intent extras
 * "id" and "title". loadGroups asks CommunityMessageLoader for page `page` with size 20. The
 * callback moves to the UI thread and hands the result and the shared groups list to
 * ListRefreshHelper. Its onListHasData rebuilds the adapter rows from groups. Pull-down and retry
 * restart at page 1, while pull-up advances the page and steps back when nothing new arrives. The
 * first load in onCreate and each retry show a loading dialog, but pulls do not.
 */
package com.belvimex.xy.common.ui.cell.community;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.communitymessage.CommunityMessageLoader;
import com.belvimex.xy.common.engine.communitymessage.bean.Group;
import com.belvimex.xy.common.engine.communitymessage.callbacks.GroupCallback;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CellCommunityMessageGroupDetail extends CellXiaojingBase {
	RelativeLayout rootLayout;
	private PullToRefreshListView listView;
	private SimpleModeAdapter adapter;
	/**
	 * 1-based page number sent with each request. It is reset to 1 by pull-down and retry, raised
	 * by pull-up and lowered again by onNoNewDataOrFailure.
	 */
	int page = 1;
	/**
	 * Taken from the "id" extra, and 0 when that extra is absent.
	 */
	private int groupId;

	/**
	 * Holds the Group results across all loaded pages, and is read back in onListHasData.
	 */
	List<Group> groups = new ArrayList<Group>();
	/**
	 * One row per entry in groups. The adapter holds this same list object, so it is cleared and
	 * refilled, never replaced.
	 */
	List<AdapterRow> items = new ArrayList<AdapterRow>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_community_message_group_detail);
		groupId = getIntent().getIntExtra("id", 0);
		TitleBarHelper.setupTitleWithRight(this, getIntent().getStringExtra("title"), "", null);
		NoDataHelper.showDefaultNoData(this, null, null, null);
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Both lists are cleared and refreshList runs before the request, so old rows
				// disappear while the dialog shows.
				page = 1;
				groups.clear();
				items.clear();
				refreshList();
				final LoadingDialog dialog = new LoadingDialog(CellCommunityMessageGroupDetail.this,
						getResources().getString(R.string.progress_wait), true,
						new LoadingDialogBase.FinishOnCancelListener(CellCommunityMessageGroupDetail.this));
				loadGroups(dialog);

			}
		});

		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		rootLayout.setBackgroundResource(ThemeColors.getInstance().background);

		listView = (PullToRefreshListView) findViewById(R.id.listview);
		// BOTH enables the pull-down refresh and the pull-up next-page handlers below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(CellCommunityMessageGroupDetail.this, listView);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				// Only groups is cleared here. items is rebuilt from groups in onListHasData.
				groups.clear();
				loadGroups(null);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page is advanced before the request. onNoNewDataOrFailure steps it back, so the
				// next pull-up asks for the same page again.
				page++;
				loadGroups(null);
			}
		});

		final LoadingDialog dialog = new LoadingDialog(CellCommunityMessageGroupDetail.this,
				getResources().getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener(CellCommunityMessageGroupDetail.this));
		loadGroups(dialog);

	}

	/**
	 * A null dialog, as used by the pull handlers, skips showing a progress dialog.
	 */
	final void loadGroups(final LoadingDialog dialog) {
		if (dialog != null) {
			dialog.show();
		}
		CommunityMessageLoader.getInstance().loadGroupMessageInfo(groupId, page, 20, new GroupCallback() {
			@Override
			public void onResult(final RequestContentResult<List<Group>> result) {
				// The result is handled on the UI thread because it updates the list view and the
				// lists that the adapter reads.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ListRefreshHelper
								.handleResult(CellCommunityMessageGroupDetail.this, result, groups, listView, listView,
										dialog, new ListRefreshHelper.RefreshCallback() {

											@Override
											public void onListHasData() {
												// All rows are rebuilt from the full groups list on
												// every result. The local `items` below shadows the
												// field, so the field is reached through
												// CellCommunityMessageGroupDetail.this.items.
												items.clear();
												for (Group group : groups) {
													AdapterRow row = new AdapterRow();
													row.setLayoutId(R.layout.item_community_message_group_detail);
													List<AdapterItem> items = new ArrayList<AdapterItem>();
													TextItem content = new TextItem();
													content.setViewId(R.id.tv_content);
													content.setText(group.getContent());
													items.add(content);
													TextItem date = new TextItem();
													date.setViewId(R.id.tv_date);
													date.setText(group.getCtime());
													items.add(date);
													row.setItems(items);
													CellCommunityMessageGroupDetail.this.items.add(row);
												}
												refreshList();
											}

											@Override
											protected void onNoNewDataOrFailure() {
												// Keeps page at 1 or above. For example, a failed
												// pull-up from page 2 to 3 returns page to 2.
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

	final void refreshList() {
		// The adapter is created lazily on the first call around the items list. Later calls only
		// notify it, because it reads that same list.
		if (adapter == null) {
			adapter = new SimpleModeAdapter(CellCommunityMessageGroupDetail.this, items, null);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

}
