/*
 * Shows a doctor's teams in a pull-to-refresh list that pages by team creation time. loadTeams
 * asks HospitalTasks for 20 teams at a time, passing a boundary taken from timeRange; on success
 * ListRefreshHelper puts the results into teams, and the callback rebuilds adapterItems from teams
 * and then creates or refreshes the adapter. Pulling down requests FIRST_TYPE, pulling up requests
 * SECOND_TYPE, and a returned activity result resets timeRange and reloads. Tapping a row opens
 * CellDoctorTeamDetail for that team.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.hospital.HospitalTasks;
import com.belvimex.xy.common.engine.hospital.bean.Team;
import com.belvimex.xy.common.engine.hospital.callback.TeamListCallback;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.DoublePairUtil;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 医生的团队列表
 */
@ContentView(R.layout.cell_my_group)
public class CellDoctorTeams extends CellXiaojingBase {
	@ViewInject(R.id.lv_teams)
	PullToRefreshListView teamListView;

	/**
	 * Created on the first successful load and kept afterwards; it holds a reference to
	 * adapterItems, so later loads change that list and only call notifyDataSetChanged.
	 */
	SimpleModeAdapter adapter;
	/**
	 * Rebuilt from teams in the same order on each successful load, so a row position is also an
	 * index into teams.
	 */
	List<AdapterRow> adapterItems = new ArrayList<>();
	/**医生名字**/
	String doctorName;
	/**
	 * Filled by ListRefreshHelper.handleResult; the row builder and the click handler both read
	 * it.
	 */
	List<Team> teams=new ArrayList<>();

	/**分页查询用的首尾团队数据的创建时间**/
	private DoublePairUtil.ValuePair timeRange = new DoublePairUtil.ValuePair();

	/**医生id**/
	private int doctorId ;

	/**
	 * Runs whenever a result is delivered: timeRange goes back to (0, 0) and the first page is
	 * requested again with a new loading dialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		timeRange = DoublePairUtil.ValuePair.create(0, 0);
		loadTeams(null, DoublePairUtil.FIRST_TYPE);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		doctorName = getIntent().getStringExtra("name");
		// Falls back to 0 when the caller passes no "id" extra; the value is sent as-is with every
		// team request.
		doctorId = getIntent().getIntExtra("id", 0);
		NoDataHelper.showDefaultNoData(this,null,null,null);
		TitleBarHelper.setupTitleWithRight(this, doctorName + "的团队", null, null);
		teamListView.setBackgroundResource(R.color.patient_background_color);
        // BOTH turns on the pull-down and pull-up gestures that the listener below maps to the two
        // load modes.
        teamListView.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(this, teamListView);
		// The first load runs before the refresh listener is attached; with a null dialog,
		// loadTeams creates and shows its own.
		loadTeams(null,DoublePairUtil.FIRST_TYPE);
		//下拉刷新与上拉加载更多
		teamListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

				// Both pull handlers put the current date and time on the refresh header before
				// loading.
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadTeams(null, DoublePairUtil.FIRST_TYPE);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// SECOND_TYPE asks for the next page past the boundary that the last success
				// stored in timeRange.
				loadTeams(null ,DoublePairUtil.SECOND_TYPE);
			}
		});

	}

	/**
	 * Callers pass null for loadingDialog, so a cancelable dialog using FinishOnCancelListener is
	 * created and shown. Every path through this method dismisses that dialog and ends the list's
	 * refresh state.
	 */
	final void loadTeams( final LoadingDialog loadingDialog,final int mode) {
		LoadingDialog laok = loadingDialog;
		if (laok == null) {
			laok = new LoadingDialog(this, this.getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
			laok.show();
		}
		final LoadingDialog dialog = laok;
		// With no user token no request is sent; the dialog and the refresh spinner are closed at
		// once.
		if(AccountManager.getInstance().getUserToken()!=null){
			// Page size is 20; the boundary value comes from DoublePairUtil.getFirstTypeValue
			// using the mode and the current timeRange.
			HospitalTasks.getInstance().queueTeamList( doctorId, mode,20, DoublePairUtil.getFirstTypeValue(mode, timeRange), new TeamListCallback() {
				@Override
				public void onTeamListResult(final RequestContentResult<List<Team>> result) {
					// The result is posted to the UI thread because it changes views, the teams
					// list and the adapter.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Only a successful result reaches ListRefreshHelper. Other results
							// only close the dialog and the refresh spinner.
							if(result.getResultCode().isSuccess()){
								// FIRST_TYPE maps to MODE_REFRESH and any other mode maps to
								// MODE_LOAD_MORE; the dialog is handed over, so ListRefreshHelper
								// closes it on this path.
								ListRefreshHelper.handleResult(CellDoctorTeams.this, result, teams, null,teamListView, mode==DoublePairUtil.FIRST_TYPE?ListRefreshHelper.MODE_REFRESH:ListRefreshHelper.MODE_LOAD_MORE,dialog,new ListRefreshHelper.RefreshCallback() {
									@Override
									public void onListHasData() {
										if (StringUtils2.isNotEmpty(teams)) {
											// Stores the creation times of the first and last
											// team. For example, if teams holds 40 entries, the
											// pair uses teams.get(0) and teams.get(39), and the
											// next load derives its boundary from them.
											timeRange = DoublePairUtil.ValuePair.create(teams.get(0).getCreated_time(), teams.get(teams.size() - 1).getCreated_time());

										}
										adapterItems.clear();
										for (int i = 0; i < teams.size(); i++) {
											Team team = teams.get(i);
											AdapterRow itemRow = new AdapterRow();
											itemRow.setLayoutId(R.layout.item_my_group);
											List<AdapterItem> items = new ArrayList<>();
											ImageItem logoItem = new ImageItem();
											logoItem.setViewId(R.id.image);
											// Each team must have a non-null icon, or this line
											// throws.
											String logoUrl = team.getIcon().getImage_url_10();
											logoItem.setPlaceholder(R.drawable.garvaty);
											// If the URL is null or empty, no image source is set
											// and the placeholder drawable is shown.
											if(logoUrl!=null&&!StringUtils.isEmpty(logoUrl)){
												ImageItem.ImageSource source = logoItem.new ImageSource();
												source.setUrl(logoUrl);
												logoItem.setImageSource(source);
											}
											items.add(logoItem);
											TextItem teamNameItem = new TextItem();
											teamNameItem.setViewId(R.id.group_name);
											teamNameItem.setText(team.getTeam_name());
											items.add(teamNameItem);

											itemRow.setItems(items);
											adapterItems.add(itemRow);
										}
										if (adapter == null) {
											AdapterBuilder builder = new AdapterBuilder();
											builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
												@Override
												public void onClick(View containerView, View view, ViewGroup parent, int position) {
													Intent intent = new Intent();
													// Uses the row position directly as an index into
													// teams, which holds because adapterItems is rebuilt
													// in teams order.
													intent.putExtra("team_id", teams.get(position).getId());
													intent.putExtra("name", doctorName);
													intent.setClass(CellDoctorTeams.this, CellDoctorTeamDetail.class);
													startActivity(intent);
												}
											});
											adapter = new SimpleModeAdapter(CellDoctorTeams.this, adapterItems, builder);
											teamListView.setAdapter(adapter);
										} else {
											adapter.notifyDataSetChanged();
										}

									}

									// Intentionally empty: on no new data or a failure, the rows
									// already shown stay as they are.
									@Override
									public void onNoNewDataOrFailure() {

									}
								});

							} else {
								dialog.dismiss();
								teamListView.onRefreshComplete();
							}
						}
					});
				}
			});
		} else {
			dialog.dismiss();
			teamListView.onRefreshComplete();
		}
	}

}
