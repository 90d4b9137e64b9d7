/*
 * Lists the stores carrying one medicine in a chosen city, 20 per request, with pull-down
 * restarting at page 1 and pull-up asking for the next page. The city starts from a fixed default
 * province and city and is replaced when a location fix resolves to a known area. The first list
 * request is sent from the location callback. The area picker sets a new city and restarts from
 * page 1. The stores list is handed to ListRefreshHelper with each result, and row data in
 * adapterItems is rebuilt from stores after every result that has data, so both lists stay
 * index-aligned for the item click handler.
 */
package com.belvimex.xy.patient.ui.cell.event;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.account.bean.AddressInfo;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.cell.userinfo.AreaManager;
import com.belvimex.xy.common.ui.compont.AreaPickerDialog;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.events.EventTasks;
import com.belvimex.xy.patient.engine.events.bean.PwEyMedicineDtcstore;
import com.belvimex.xy.patient.engine.events.callback.EventMedicineDtcstoreListResultListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_event_sale_list)
public class CellEventMedicList extends CellXiaojingBase {

	@ViewInject(R.id.root_layout)
	private LinearLayout rootLayout;

	@ViewInject(R.id.lv_sales)
	private PullToRefreshListView salesList;

	@ViewInject(R.id.tv_medic_name)
	private TextView medicNameView;

	@ViewInject(R.id.tvArea)
	private TextView areaView;

	@ViewInject(R.id.tv_title)
	private TextView titleView;

	/**
	 * Created lazily in refreshAdapter around the adapterItems list itself, so later in-place
	 * changes to that list appear after notifyDataSetChanged.
	 */
	private SimpleModeAdapter listAdapter;

	/**
	 * 要查询的药品ID
	 */
	private int medicineId;

	/**
	 * 要查询的药品名字
	 */
	private String medicineName;

	/**
	 * 当前要查询的城市ID
	 */
	private int cityId;

	/**
	 * 当前要查询的城市名字
	 */
	private String cityName;

	/**
	 * This exact list instance is given to the adapter, so it is cleared and refilled in place,
	 * never reassigned.
	 */
	List<AdapterRow> adapterItems = new ArrayList<AdapterRow>();
	/**
	 * Row positions in the adapter index into this list when a store is clicked.
	 */
	List<PwEyMedicineDtcstore> stores = new ArrayList<PwEyMedicineDtcstore>();

	// 当前页码
	int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		// Both come from the extras set by CellEventDetail; the name only labels the header text
		// below.
		medicineId = getIntent().getIntExtra("medicineId", 0);
		medicineName = getIntent().getStringExtra("medicineName");

		rootLayout.setBackgroundResource(R.color.patient_background_color);
		salesList.setBackgroundResource(R.color.patient_background_color);
		titleView.setTextColor(getResources().getColor(ThemeColors.getInstance().titleColor));
		areaView.setBackgroundResource(ThemeColors.getInstance().areaBackground);

		NoDataHelper.showDefaultNoData(this, null, null, null);
		// Retry resets to page 1 and empties both lists before asking again, with a dialog whose
		// cancel listener is built from this activity.
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pageIndex = 1;
				stores.clear();
				adapterItems.clear();
				// Refreshing right after clearing makes the list show empty at once instead of old
				// rows while the request runs.
				refreshAdapter();

				requestStores(new LoadingDialog(CellEventMedicList.this, CellEventMedicList.this
						.getResources().getString(R.string.progress_wait), true,
						new LoadingDialogBase.FinishOnCancelListener(CellEventMedicList.this)));
			}
		});
		medicNameView.setText(medicineName+"药店信息");
		
		// Mode.BOTH enables pull-down to restart and pull-up to load more.
		salesList.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(this, salesList);

		salesList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Update the LastUpdatedLabel
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Pull-down restarts at page 1 without a dialog, since the pull header already
				// shows progress.
				pageIndex = 1;
				stores.clear();
				adapterItems.clear();
				refreshAdapter();

				// 获取数据
				requestStores(null);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 显示最后加载时间
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// The page is advanced before the request. onNoNewDataOrFailure below steps it back
				// (except on page 1), so a later pull-up asks for the same page again.
				pageIndex ++ ;
				requestStores(null);
			}
		});
		
		// 初始化默认城市
		AddressInfo info = AreaManager.getInstance().findArea(defaultProvince, defaultCity, "");
		// If the default area is not found, cityId stays 0 and cityName stays null until location
		// or the picker sets them.
		if (info != null) {
			cityId = info.getId();
			cityName = info.getName();
			// Only the text before the first "市" is shown, e.g. "杭州市" is displayed as "杭州".
			if(defaultCity.contains("市")){
				areaView.setText(defaultCity.split("市")[0]);
			}else{
				areaView.setText(defaultCity);
			}
			
		}

		// The listener is registered before start so the first fix is not missed; battery-saving
		// mode with address lookup supplies the province and city names used below.
		locationClient = new LocationClient(this); // 声明LocationClient类
		locationListener = new LocationListener();
		locationClient.registerLocationListener(locationListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		option.setCoorType("gcj02");
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		// 定位
		locationClient.start();
	}
	
	/**
	 * Started in onCreate and stopped in onDestroy.
	 */
	public LocationClient locationClient = null;
	private LocationListener locationListener;

	/**
	 * Fallback area used to set the city before any location arrives.
	 */
	private String defaultProvince = "浙江省";
	private String defaultCity = "杭州市";

	@Override
	protected void onDestroy() {
		locationClient.stop();
		super.onDestroy();
	}

	public final class LocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation bdloc) {
			// A null location still triggers the request with whatever city was already set, and
			// an unknown area leaves the default city in place.
			if (bdloc != null) {
				String province = bdloc.getAddress().province;
				String city = bdloc.getAddress().city;

				AddressInfo info = AreaManager.getInstance().findArea(province, city, "");
				if (info != null) {
					cityId = info.getId();
					cityName = info.getName();
					if(city.contains("市")){
						areaView.setText(city.split("市")[0]);
					}else{
						areaView.setText(city);
					}
				}
			}

			// 请求列表数据
			requestStores(new LoadingDialog(CellEventMedicList.this, CellEventMedicList.this
					.getResources().getString(R.string.progress_wait), true,
					new LoadingDialogBase.FinishOnCancelListener(CellEventMedicList.this)));
		}
	}

	/**
	 * Pull refreshes pass null because they show their own progress; other callers pass a dialog.
	 * Each call asks for page pageIndex with 20 rows.
	 */
	final void requestStores(final LoadingDialog loadingDialog) {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		EventTasks.getInstance().fetchMedicineList(medicineId, cityId,
				pageIndex, 20, new EventMedicineDtcstoreListResultListener() {

					@Override
					public void onResult(final RequestContentResult<List<PwEyMedicineDtcstore>> content) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// ListRefreshHelper is given stores, the list view and the dialog,
								// and reports back through onListHasData or onNoNewDataOrFailure.
								ListRefreshHelper.handleResult(CellEventMedicList.this, content, stores, salesList,
										salesList, loadingDialog, new ListRefreshHelper.RefreshCallback() {
											
											@Override
											public void onListHasData() {
												// 制作适配器的源数据
												adapterItems.clear();
												for (PwEyMedicineDtcstore store : stores) {
													AdapterRow adapterItem = new AdapterRow();
													adapterItem.setLayoutId(R.layout.item_event_dtc);
													
													List<AdapterItem> items = new ArrayList<AdapterItem>();
													// Each row binds the store logo URL, the theme's
													// phone and location icons, and the name, contact
													// and position texts, by view id in item_event_dtc.
													ImageItem iv_photo = new ImageItem();
													iv_photo.setViewId(R.id.iv_photo);
													ImageItem.ImageSource source = iv_photo.new ImageSource();
													source.setUrl(store.getApp_logo_10());
													iv_photo.setImageSource(source);
													items.add(iv_photo);
													
													ImageItem iv_phone = new ImageItem();
													iv_phone.setViewId(R.id.iv_phone);
													iv_phone.setImageResource(ThemeColors.getInstance().phoneIcon);
													items.add(iv_phone);
													
													ImageItem iv_location = new ImageItem();
													iv_location.setViewId(R.id.iv_location);
													iv_location.setImageResource(ThemeColors.getInstance().locationIcon);
													items.add(iv_location);
													
													TextItem tv_name = new TextItem();
													tv_name.setViewId(R.id.tv_name);
													tv_name.setText(store.getName());
													items.add(tv_name);
													
													TextItem tv_phone = new TextItem();
													tv_phone.setViewId(R.id.tv_phone);
													tv_phone.setText(store.getContact_method());
													items.add(tv_phone);
													
													TextItem tv_location = new TextItem();
													tv_location.setViewId(R.id.tv_location);
													tv_location.setText(store.getPosition());
													items.add(tv_location);
													
													adapterItem.setItems(items);
													
													adapterItems.add(adapterItem);
												}
												refreshAdapter();
											}
											
											@Override
											protected void onNoNewDataOrFailure() {
												// Page 1 is never decremented, so pageIndex stays at
												// least 1.
												if(pageIndex != 1){
													pageIndex -- ;
												}
											}
										});
							}
						});
					}
				});
	}

	/**
	 * 更新适配器
	 */
	final void refreshAdapter() {
		// The first call creates the adapter and attaches it; later calls only notify it of
		// changes.
		if (listAdapter == null) {
			// 初始化适配器
			AdapterBuilder builder = new AdapterBuilder();
			// 事件处理
			builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
				@Override
				public void onClick(View view, View itemView, ViewGroup parent, int position) {
					Intent intent = new Intent(CellEventMedicList.this, CellEventMedicStore.class);
					// The row position is used directly as an index into stores, which relies on
					// rows matching stores one to one.
					intent.putExtra("storeId", stores.get(position).getId());
					startActivity(intent);
					
				}
			});
			// 初始化适配器
			listAdapter = new SimpleModeAdapter(CellEventMedicList.this, adapterItems, builder);
			salesList.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Event({ R.id.back ,R.id.tvArea })
	private void submit(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
			
		case R.id.tvArea:
			// 区域选择器
			AreaPickerDialog dialog = new AreaPickerDialog(this, cityName, false, R.style.ActionSheetDialogStyle,
					new AreaPickerDialog.OnAreaSelectListener() {

						@Override
						public void onAreaSelected(String name) {
							// Only the label changes here; city and reload are handled in
							// onAreaSelectedAt.
							areaView.setText(name);
						}

						@Override
						public void onAreaSelectedAt(String areaName, int areaId) {
							// 设置当前城市
							cityName = areaName;
							cityId = areaId;
			
							// Same reset as pull-down, but with a dialog because no pull header is
							// showing.
							pageIndex = 1;
							stores.clear();
							adapterItems.clear();
							refreshAdapter();
							
							requestStores(new LoadingDialog(CellEventMedicList.this, CellEventMedicList.this
									.getResources().getString(R.string.progress_wait), true,
									new LoadingDialogBase.FinishOnCancelListener(CellEventMedicList.this)));
						}
					});
			dialog.show();
			break;

		default:
			break;
		}
	}
}
