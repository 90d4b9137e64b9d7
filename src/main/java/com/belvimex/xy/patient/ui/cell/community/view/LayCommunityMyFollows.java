/*
 * Shows a paged, pull-to-refresh list of the accounts the user follows: followed people for type 0
 * and followed doctors for type 1. It also has a search box that opens CellSearchFollows.
 * loadFollows asks CommunityManager for one page, switches to the UI thread and passes the result
 * to ListRefreshHelper.handleResult along with the shared items list. onListHasData then rebuilds
 * viewItems with one AdapterRow per entry in items, and setupAdapter creates or refreshes the
 * SimpleModeAdapter. Pull-down resets page to 1 and clears both lists before loading, pull-up
 * advances page first, and a row click reads the same index in items to open a patient or doctor
 * detail screen.
 */
package com.belvimex.xy.patient.ui.cell.community.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.community.CommunityManager;
import com.belvimex.xy.common.engine.community.callback.MyFollowDoctorsCallback;
import com.belvimex.xy.common.engine.community.callback.MyFollowsCallback;
import com.belvimex.xy.common.engine.community.bean.Myfollows;
import com.belvimex.xy.common.engine.community.bean.Myfollowsdoc;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.ui.cell.community.CellSearchFollows;
import com.belvimex.xy.patient.ui.cell.doctor.CellDoctorDetail;
import com.belvimex.xy.patient.ui.cell.patient.CellPatientDetail;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LayCommunityMyFollows extends LinearLayout  implements View.OnClickListener{
	Context context;
	View allView;
	EditText searchEdit;
	/**
	 * Holds the source records for the rows and is passed to ListRefreshHelper. It must stay
	 * index-aligned with viewItems, because the row click handler reads items at the clicked row's
	 * position. Iterating a CopyOnWriteArrayList walks a snapshot, so the rebuild loop does not
	 * fail if the list changes during it.
	 */
	List<Object> items = new CopyOnWriteArrayList<Object>();

	SimpleModeAdapter adapter;
	PullToRefreshListView listContainer;
	ListView listView;
	/**
	 * Set by refreshFollows and cleared only by unlockRefresh, so a second refreshFollows call
	 * before unlockRefresh does nothing. Pull gestures and the retry button do not check this
	 * flag.
	 */
	AtomicBoolean loading = new AtomicBoolean(false);
	/**
	 * Set only in the constructor. It picks both the request made in loadFollows and the detail
	 * screen opened when a row is clicked.
	 */
	private int type = 0;  //0: 关注的人    1:关注的医生
	/**
	 * One-based. Pull-up raises it before the request, and onNoNewDataOrFailure lowers it again.
	 */
	private int page = 1;
	private final int pageSize = 20;
	/**
	 * The adapter is built over this same list object, so the list is cleared and refilled in
	 * place rather than replaced.
	 */
	List<AdapterRow> viewItems = new CopyOnWriteArrayList<AdapterRow>();
	public LayCommunityMyFollows(Context context,int type) {
		super(context);
		this.context = context;
		this.type = type;
		LayoutInflater.from(context).inflate(R.layout.item_community_my_follows, this, true);

		this.searchEdit = (EditText) this.findViewById(R.id.et_search_info);
		this.searchEdit.setOnClickListener(this);
		this.allView = this.findViewById(R.id.all);
		listContainer = (PullToRefreshListView) this
				.findViewById(R.id.pullToRefreshListView);
		listView = listContainer.getRefreshableView();
		listContainer.setOnRefreshListener(refreshListener);
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which asks for the next
		// page; refreshListener handles both.
		listContainer.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(context, listContainer);
		// setOnClickListener replaces the listener set on the search box just above. The extras
		// carry this view's type value unchanged, with 1 under type_search.
		this.searchEdit.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("type_follows", type);
				intent.putExtra("type_search", 1);
				intent.setClass(context, CellSearchFollows.class);
				context.startActivity(intent);
			}
		});
		// The context is cast to Activity here, in the dialogs and in runOnUiThread, so this view
		// must be created with an Activity context.
		NoDataHelper.showNoDataAction((Activity) context, this, null, null,null);

		// Retry shows a progress dialog and loads the current page again. It does not touch the
		// loading flag or page, so it works even while refreshFollows holds the lock.
		EmptyViewHelper.setRetryListener(this, new OnClickListener() {

			@Override
			public void onClick(View v) {
				final LoadingDialog loadingDialog = new LoadingDialog(context,
						getResources().getString(R.string.progress_wait), true,
						new LoadingDialogBase.FinishOnCancelListener((Activity) context));
				loadingDialog.show();
				loadFollows(loadingDialog);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.et_search_info:
				
				break;
		}
	}
	/**
	 * compareAndSet both tests and sets the flag in one step, so only the first call until
	 * unlockRefresh shows the dialog and loads. The dialog object is built on every call but shown
	 * only on that first one.
	 */
	public final void refreshFollows(){
		final LoadingDialog loadingDialog = new LoadingDialog(context,
				getResources().getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener((Activity) context));
		if(loading.compareAndSet(false, true)){
			loadingDialog.show();
			loadFollows(loadingDialog);
		}
	}
	/**
	 * Besides clearing the flag, this empties both lists and resets page to 1, so the next
	 * refreshFollows starts from the first page.
	 */
	public final void unlockRefresh(){
		loading.set(false);
		resetList();
	}
	/**
	 * Requests page number page with pageSize 20 for the current type. The dialog is null for pull
	 * gestures and is passed on to ListRefreshHelper either way. Type values other than 0 and 1
	 * send no request.
	 */
	private void loadFollows(final LoadingDialog dialog){
		if(type == 0){
			CommunityManager.getInstance().requestMyFollows(null, page,pageSize, new MyFollowsCallback() {
				
				@Override
				public void onResult(final RequestContentResult<List<Myfollows>> result) {
					((Activity) context).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							ListRefreshHelper.handleResult(LayCommunityMyFollows.this,result, items, allView,
									listContainer, dialog, new ListRefreshHelper.RefreshCallback() {

										@Override
										public void onListHasData() {

											// Rows are rebuilt from scratch out of items each
											// time, so viewItems always mirrors items one-to-one
											// and in the same order.
											viewItems.clear();
											for(Object obj : items){
												HeadIcon headIcon = null;
												String name = null;
												String location = null;
												// This local shadows the type field and holds the
												// label text for the relationship view.
												String type = null;
												// Both record kinds are checked whichever request
												// ran. An object of neither kind gives a row with
												// empty texts and no image.
												if(obj instanceof Myfollowsdoc){
													headIcon = ((Myfollowsdoc) obj).getHeadicon();
													name = ((Myfollowsdoc) obj).getName();
													location = ((Myfollowsdoc) obj).getHospital_name();
													type = ((Myfollowsdoc) obj).getDepartment_name();
												}
												if(obj instanceof Myfollows){
													headIcon = ((Myfollows) obj).getHeadicon();
													name = ((Myfollows) obj).getNickname();
													location = ((Myfollows) obj).getLocation_text();
													// Followed people get the friend string as their
													// label, and that label later hides the relationship
													// view.
													type = getResources().getString(R.string.friend);
												}
												// Null or empty values become empty strings, so no
												// TextItem is ever given null.
												if(!StringUtils2.isNotEmpty(name))
													name = "";
												if(!StringUtils2.isNotEmpty(location))
													location = "";
												if(!StringUtils2.isNotEmpty(type))
													type = "";
												AdapterRow row = new AdapterRow();
												row.setLayoutId(R.layout.item_community_message_fans);
												List<AdapterItem> rowItems = new ArrayList<AdapterItem>();
												// Without a head icon, no image item is added for
												// iv_header.
												if (headIcon != null) {
													ImageItem image = new ImageItem();
													image.setViewId(R.id.iv_header); 
													com.belvimex.plugin.ui.adapter.ImageItem.ImageSource url = image.new ImageSource();
													url.setUrl(headIcon.getImage_url_10());
													image.setImageSource(url); 
													rowItems.add(image);
												}
												TextItem nameItem = new TextItem();
												nameItem.setViewId(R.id.tv_name);
												nameItem.setText(name);
												rowItems.add(nameItem);
												TextItem areaItem = new TextItem();
												areaItem.setViewId(R.id.tv_area);
												areaItem.setText(location);
												// The area line is hidden when empty so it takes no
												// space. For example, a doctor with no hospital name
												// shows only the name and department.
												if(StringUtils2.isNotEmpty(location))
													areaItem.setVisibility(View.VISIBLE);
												else
													areaItem.setVisibility(View.GONE);
												rowItems.add(areaItem);
												
												TextItem relieItem = new TextItem();
												relieItem.setViewId(R.id.tv_relativeship);
												relieItem.setText(type);
												// The label is hidden when it equals the friend
												// string, which is the case for every followed
												// person. A doctor's department stays visible even
												// when it is empty.
												if(getResources().getString(R.string.friend).equals(type)){
													relieItem.setVisibility(View.GONE);
												}
												rowItems.add(relieItem);
												row.setItems(rowItems);
												viewItems.add(row);
											}
											setupAdapter();
										}

										@Override
										public void onNoNewDataOrFailure() {
											// Undoes the pull-up increment so the next pull-up
											// asks for the same page again. For example, page 3
											// raised to 4 that brings nothing drops back to 3.
											// Page 1 is never lowered, so a failed first load
											// stays at 1.
											if (page !=1)
												page--;
										}
									});
						}
					});
				}
			});
		}else if(type == 1){

			// Same flow as type 0 but for followed doctors. The row-building body repeats the one
			// above, so any change to the row layout must be made in both places.
			CommunityManager.getInstance().requestMyFollowDoctors(null, page,pageSize, new MyFollowDoctorsCallback() {
				
				@Override
				public void onResult(final RequestContentResult<List<Myfollowsdoc>> result) {
					((Activity) context).runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							ListRefreshHelper.handleResult(LayCommunityMyFollows.this,result, items, allView,
									listContainer, dialog, new ListRefreshHelper.RefreshCallback() {

										@Override
										public void onListHasData() {

											viewItems.clear();
											for(Object obj : items){
												HeadIcon headIcon = null;
												String name = null;
												String location = null;
												String type = null;
												if(obj instanceof Myfollowsdoc){
													headIcon = ((Myfollowsdoc) obj).getHeadicon();
													name = ((Myfollowsdoc) obj).getName();
													location = ((Myfollowsdoc) obj).getHospital_name();
													type = ((Myfollowsdoc) obj).getDepartment_name();
												}
												if(obj instanceof Myfollows){
													headIcon = ((Myfollows) obj).getHeadicon();
													name = ((Myfollows) obj).getNickname();
													location = ((Myfollows) obj).getLocation_text();
													type = getResources().getString(R.string.friend);
												}
												if(!StringUtils2.isNotEmpty(name))
													name = "";
												if(!StringUtils2.isNotEmpty(location))
													location = "";
												if(!StringUtils2.isNotEmpty(type))
													type = "";
												AdapterRow row = new AdapterRow();
												row.setLayoutId(R.layout.item_community_message_fans);
												List<AdapterItem> rowItems = new ArrayList<AdapterItem>();
												if (headIcon != null) {
													ImageItem image = new ImageItem();
													image.setViewId(R.id.iv_header); 
													com.belvimex.plugin.ui.adapter.ImageItem.ImageSource url = image.new ImageSource();
													url.setUrl(headIcon.getImage_url_10());
													image.setImageSource(url); 
													rowItems.add(image);
												}
												TextItem nameItem = new TextItem();
												nameItem.setViewId(R.id.tv_name);
												nameItem.setText(name);
												rowItems.add(nameItem);
												TextItem areaItem = new TextItem();
												areaItem.setViewId(R.id.tv_area);
												areaItem.setText(location);
												if(StringUtils2.isNotEmpty(location))
													areaItem.setVisibility(View.VISIBLE);
												else
													areaItem.setVisibility(View.GONE);
												rowItems.add(areaItem);
												
												TextItem relieItem = new TextItem();
												relieItem.setViewId(R.id.tv_relativeship);
												relieItem.setText(type);
												if(getResources().getString(R.string.friend).equals(type)){
													relieItem.setVisibility(View.GONE);
												}
												rowItems.add(relieItem);
												row.setItems(rowItems);
												viewItems.add(row);
											}
											setupAdapter();
										}

										@Override
										public void onNoNewDataOrFailure() {
											if (page !=1)
												page--;
										}
									});
						}
					});
				}
			});
		
		}
	}
	PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(context.getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label); 
			// Resetting first clears the shown list at once and makes the request ask for page 1.
			resetList();
			loadFollows(null);
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(
					context.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label); 
			// Raised before the request; onNoNewDataOrFailure lowers it back.
			page++;
			loadFollows(null);
		}
	};
	/**
	 * setupAdapter is called so an existing adapter is told the lists are now empty; if none
	 * exists yet, it is created over the empty list.
	 */
	private void resetList() {
		page = 1;
		viewItems.clear();
		items.clear();
		setupAdapter();
	}

	private void setupAdapter() {
		// The adapter is created only once, over viewItems; later calls just notify it, which
		// works because viewItems is changed in place.
		if (adapter == null) {
			AdapterBuilder builder = new AdapterBuilder();
			builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
				
				@Override
				public void onClick(View view, View itemView, ViewGroup parent,
						int position) {
					Intent intent = new Intent();
					// position indexes items directly, which relies on one row per item in the
					// same order. A type 0 list must hold Myfollows and a type 1 list
					// Myfollowsdoc, or the cast fails.
					if(type == 0){
						intent.setClass(context, CellPatientDetail.class);
						intent.putExtra("patientId",
								((Myfollows) items.get(position)).getUid());
						context.startActivity(intent);
					}else{
						intent.setClass(context, CellDoctorDetail.class);
						intent.putExtra("doctorId",
								((Myfollowsdoc) items.get(position)).getUid());
						context.startActivity(intent);
					}
					
				}
			});
			adapter = new SimpleModeAdapter(context, viewItems, builder);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
}
