/*
 * Shows a patient's charge list in a pull-to-refresh list that pages in both directions. On start,
 * on retry and on return from the user-info screen, queryPatient looks up the patient by bill
 * number. It then asks for the registration number in an edit dialog, pre-filled with the server's
 * pat_id, and loads a first page of charges. Pull-down and pull-up fetch further pages, anchored
 * on the eb_id of the newest or oldest loaded charge. Every charge response passes the shared
 * charges list to ListRefreshHelper.handleResult, and its has-data callback rebuilds the adapter
 * rows from that list. Pulls depend on patientId, which is only set once the user confirms the
 * entry dialog.
 */
package com.belvimex.xy.patient.ui.cell.illcheckresult;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.EditDialog;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.dialog.TextDialog;
import com.belvimex.xy.common.ui.refresh.DoublePairUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.illcheckresult.IllCheckTaskLauncher;
import com.belvimex.xy.patient.engine.illcheckresult.bean.IllCharge;
import com.belvimex.xy.patient.engine.illcheckresult.bean.Patient;
import com.belvimex.xy.patient.engine.illcheckresult.callback.ChargeCallback;
import com.belvimex.xy.patient.engine.illcheckresult.callback.PatientCallback;
import com.belvimex.xy.patient.ui.cell.usercenter.userinfo.CellUserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is bound through the xUtils annotation, so the injected views below are null until
 * x.view().inject(this) runs in onCreate.
 */
@ContentView(value = R.layout.cell_charge_list)
public class CellChargeList extends CellXiaojingBase {
	/**
	 * Set to Mode.BOTH in onCreate, so both the pull-down and pull-up listeners fire.
	 */
	@ViewInject(R.id.lv_charge_list)
	PullToRefreshListView chargeListView;

	/**
	 * One row per charge, built in the same order as charges. The adapter keeps this same list
	 * instance, which is why it is cleared and refilled in place, followed by
	 * notifyDataSetChanged, instead of being replaced.
	 */
	List<AdapterRow> adapterItems = new ArrayList<AdapterRow>();
	SimpleModeAdapter adapter;

	/**
	 * Loaded charges. Index 0 is the anchor for pull-down and the last index is the anchor for
	 * pull-up, and a tapped row's index is read straight from this list.
	 */
	List<IllCharge> charges = new ArrayList<IllCharge>();
	
	/**
	 * Sent with both the patient lookup and every charge request.
	 */
	String billNumber;
	/**
	 * Assigned only in the entry dialog's onConfirm, so a pull made before that passes null to
	 * enqueueCharges.
	 */
	String patientId;
	
	/**
	 * Once created it is never cleared. Every later successful result therefore reaches the
	 * notice-dialog path in onNoNewDataOrFailure.
	 */
	EditDialog patientIdDialog;
	/**
	 * Rebuilt on each successful empty result; cancelling it or pressing back finishes the
	 * activity.
	 */
	TextDialog noticeDialog;
	
	/**
	 * Shows a blocking loading dialog, requests the patient for billNumber, and on the UI thread
	 * picks one of three outcomes: success opens the entry dialog, a missing ID-card error shows
	 * the completion prompt, and any other failure shows the retry view.
	 */
	void queryPatient() {
    	final LoadingDialog loadingDialog = new LoadingDialog(CellChargeList.this,
				this.getResources().getString(R.string.progress_wait), false, null);
		loadingDialog.show();
    	IllCheckTaskLauncher.getInstance().enqueuePatient(billNumber, new PatientCallback() {
			@Override
			public void onResult(final RequestContentResult<Patient> result) {
				// The callback may arrive off the main thread, and every step below touches views
				// or dialogs, so it is posted with runOnUiThread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							// Pre-fill is used only when the content exists and pat_id is
							// non-empty; otherwise the dialog opens with null.
							String pre_patient_id = null;
							if (result.getContent() != null && StringUtils2.isNotEmpty(result.getContent().getPat_id())) {
								pre_patient_id = result.getContent().getPat_id();
							}
							// Each lookup creates a fresh dialog and overwrites the field, so
							// later dismiss calls reach only the newest one.
							patientIdDialog = new EditDialog(CellChargeList.this, "请填写患者“登记号”", pre_patient_id,
									"确定", "取消", false);
							patientIdDialog.setListener(new EditDialog.EditDialogCallback() {
								@Override
								public void onCancel() {
									// Without a patient id no charges can be requested, so
									// cancelling closes the whole screen.
									CellChargeList.this.finish();
								}

								@Override
								public void onConfirm(String patientId) {
									CellChargeList.this.patientId = patientId;
									// Empty input sends no request and only shows a toast.
									if (StringUtils2.isNotEmpty(CellChargeList.this.patientId)) {
										// The first load uses SECOND_TYPE, so the FIRST_TYPE
										// branch below is not taken here. With no charges the
										// anchor stays 0. If a pull-up had already loaded ids 50
										// down to 31, confirming again anchors on 31.
										int pageType = DoublePairUtil.SECOND_TYPE;
										// paging anchor: newest id when refreshing, oldest id when loading more
										double chargeId = 0;
										if (StringUtils2.isNotEmpty(charges)) {
											if (pageType == DoublePairUtil.FIRST_TYPE) {
												chargeId = charges.get(0).getEb_id();
											} else {
												chargeId = charges.get(charges.size() - 1).getEb_id();
											}
										}
										// This dialog is not dismissed here; it is handed to
										// handleResult together with the result.
										final LoadingDialog loadingDialog = new LoadingDialog(CellChargeList.this,
												CellChargeList.this.getResources().getString(R.string.progress_wait), false, null);
										loadingDialog.show();
										// Requests a page of 20. The double anchor is truncated by
										// the int cast, so 31.0 becomes 31.
										IllCheckTaskLauncher.getInstance().enqueueCharges(
												CellChargeList.this.patientId, CellChargeList.this.billNumber, pageType, 20,
												(int) chargeId, new ChargeCallback() {
											@Override
											public void onResult(final RequestContentResult<List<IllCharge>> result) {
												// False here, because pageType is SECOND_TYPE, so
												// handleResult receives MODE_LOAD_MORE.
												boolean isRefreshTop = pageType == DoublePairUtil.FIRST_TYPE;
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														ListRefreshHelper.handleResult(CellChargeList.this, result, charges,
																chargeListView, chargeListView,
																isRefreshTop ? ListRefreshHelper.MODE_REFRESH : ListRefreshHelper.MODE_LOAD_MORE,
																loadingDialog, new ListRefreshHelper.RefreshCallback() {
																	@Override
																	public void onListHasData() {
																		// Dismissing the entry dialog once data exists
																		// uncovers the list behind it.
																		if (patientIdDialog != null) {
																			patientIdDialog.dismiss();
																		}
																		// All rows are rebuilt from charges on every result,
																		// which keeps adapterItems the same size and order
																		// as charges.
																		adapterItems.clear();
																		for (IllCharge s : charges) {
																			AdapterRow adapterRow = new AdapterRow();
																    		adapterRow.setLayoutId(R.layout.item_charge_list);
												
																	    	List<AdapterItem> items = new ArrayList<AdapterItem>();
																	    	TextItem item1 = new TextItem();
																	    	item1.setViewId(R.id.charge_item);
																	    	// Each row shows only the charge date.
																	    	item1.setText(s.getDate());
																	    	items.add(item1);
												
																	    	adapterRow.setItems(items);
																	    	adapterItems.add(adapterRow);
																		}
																		
																		// The adapter is created once and keeps a reference
																		// to adapterItems, so later results only need a
																		// notify.
																		if (adapter == null) {
																	    	AdapterBuilder adapterBuilder = new AdapterBuilder();
																	    	adapterBuilder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
																	    		@Override
																	    		public void onClick(View itemView, View v, ViewGroup rootView, int index) {
																	    			// The row index equals the charge index because rows
																	    			// are built by iterating charges in order.
																	    			IllCharge	charge = charges.get(index);
																	    			charge.getBill_number();
																    				Intent intent = new Intent();
																    				// The detail page address is formed from the tapped
																    				// charge's eb_id and a fixed record_type;
																    				// CellWebViewBase receives it as the "url" extra
																    				// with a "title" extra.
																    				final String url = "https://api.health.example/xy/index.php?m=app&app=app&c=Casehistory&a=getcasedetail&wid=" + charge.getEb_id()
																    						+"&record_type="+"6"; 
																    				intent.putExtra("title", "费用清单");
																    				intent.putExtra("url", url);
																    				intent.setClass(CellChargeList.this,
																    						CellWebViewBase.class);
																    				startActivity(intent);
																	    		}
																	    	});
																	    	adapter = new SimpleModeAdapter(CellChargeList.this, adapterItems, adapterBuilder);
																	    	chargeListView.setAdapter(adapter);
																	    } else {
																	    	adapter.notifyDataSetChanged();
																	    }
																	}
									
																	@Override
																	public void onNoNewDataOrFailure() {
																		// Only a successful empty result reaches the notice.
																		// Failures do nothing in this callback.
																		if (result.getResultCode().isSuccess()) {
																			if (patientIdDialog != null) {
																				patientIdDialog.dismiss();
																				// The no-data layout is hidden so that only the
																				// notice dialog is shown.
																				NoDataHelper.hideNoDataLayout(CellChargeList.this);
																				noticeDialog = new TextDialog(CellChargeList.this,
																						"", "数据查询中，查询结束后通知您，请注意接收健康助手消息", "", "知道了", false);
																				// The notice has a single button, and its cancel
																				// callback ends the activity.
																				noticeDialog.setListener(new TextDialog.TextDialogCallback() {
																					@Override
																					public void onCancel() {
																						CellChargeList.this.finish();
																					}
																				});
																				// Back on the notice finishes the activity and
																				// returns true to consume the key. Other keys return
																				// false and keep the dialog's default handling.
																				noticeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
												
																					@Override
																					public boolean onKey(DialogInterface dialog, int keyCode,
																							KeyEvent event) {
																						boolean flag = false;
																						if (keyCode == KeyEvent.KEYCODE_BACK) {
																							CellChargeList.this.finish();
																							flag = true;
																						}
																						return flag;
																					}
																				});
																				noticeDialog.show();
																			}
																		}
																	}
																}
																);
													}
												});
											}
										});
	
									} else {
										// The entry dialog gets no extra handling on empty input;
										// only this toast is shown.
										PluginBaseActivity.showToast("请填写病人ID");
									}
								}
							});
							// Back on the entry dialog closes the screen for the same reason as
							// Cancel, and returning true stops the dialog's own back handling.
							patientIdDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
								@Override
								public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
									boolean flag = false;
									if (keyCode == KeyEvent.KEYCODE_BACK) {
										CellChargeList.this.finish();
										flag = true;
									}
									return flag;
								}
							});
							patientIdDialog.show();
						} else if (result.getError("USER:idcardnumber.notexist") != null) {
							chargeListView.setVisibility(View.GONE);
							EmptyViewHelper.hideEmptyView(CellChargeList.this);
							
							NoDataHelper.showNoDataLayout(CellChargeList.this);
							NoDataHelper.showNoDataView(CellChargeList.this, "请补全身份信息",
									"为了方便查看，请补全您的身份证号信息", "点击去补全",
									R.style.greenButtonStyle, R.drawable.common_button_selector, new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent intent = new Intent(CellChargeList.this, CellUserInfo.class);
									// Request code 1 is matched in onActivityResult, which repeats
									// the lookup when the user comes back.
									startActivityForResult(intent, 1);
								}
							});
						} else {
							// Any other failure shows the retry view, whose listener set in
							// onCreate calls queryPatient again.
							EmptyViewHelper.showEmptyView(CellChargeList.this);
							NoDataHelper.hideNoDataLayout(CellChargeList.this);
							chargeListView.setVisibility(View.GONE);
						}
						// Runs after every branch, so the spinner closes after the entry dialog or
						// prompt has been shown.
						loadingDialog.dismiss();
					}
				});
			}
    	});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is ignored, so returning from the user-info screen by any means repeats
		// the patient lookup.
		switch (requestCode) {
		case 1:
			queryPatient();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		this.billNumber = getIntent().getStringExtra("");

		// BOTH enables pull-down (refresh from the newest) and pull-up (load older).
		chargeListView.setMode(PullToRefreshBase.Mode.BOTH);
		PullRefreshHelper.setupPullRefresh(this, chargeListView);
		chargeListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
	        @Override
	        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
	                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

	            // Pull-down anchors on charges[0]. For loaded ids 50 down to 31 the anchor is 50;
	            // with an empty list it is 0.
	            int pageType = DoublePairUtil.FIRST_TYPE;
				// paging anchor: newest id when refreshing, oldest id when loading more
				double chargeId = 0;
				if (StringUtils2.isNotEmpty(charges)) {
					if (pageType == DoublePairUtil.FIRST_TYPE) {
						chargeId = charges.get(0).getEb_id();
					} else {
						chargeId = charges.get(charges.size() - 1).getEb_id();
					}
					
				}
				// Pulls show their own indicator, so handleResult receives null instead of a
				// blocking dialog.
				final LoadingDialog loadingDialog = null;
				IllCheckTaskLauncher.getInstance().enqueueCharges(
						CellChargeList.this.patientId, CellChargeList.this.billNumber, pageType, 20, (int) chargeId, new ChargeCallback() {
					@Override
					public void onResult(final RequestContentResult<List<IllCharge>> result) {
						// True here, so handleResult gets MODE_REFRESH.
						final boolean isRefreshTop = pageType == DoublePairUtil.FIRST_TYPE;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ListRefreshHelper.handleResult(CellChargeList.this, result, charges,
									chargeListView, chargeListView,
									isRefreshTop ? ListRefreshHelper.MODE_REFRESH : ListRefreshHelper.MODE_LOAD_MORE,
									loadingDialog, new ListRefreshHelper.RefreshCallback() {
										@Override
										public void onListHasData() {
											// Same rebuild as after the first load: dismiss the
											// entry dialog, refill the rows from charges, then
											// create the adapter or notify it.
											if (patientIdDialog != null) {
												patientIdDialog.dismiss();
											}
											adapterItems.clear();
											for (IllCharge s : charges) {
												AdapterRow adapterRow = new AdapterRow();
									    		adapterRow.setLayoutId(R.layout.item_charge_list);
					
										    	List<AdapterItem> items = new ArrayList<AdapterItem>();
										    	TextItem item1 = new TextItem();
										    	item1.setViewId(R.id.charge_item);
										    	item1.setText(s.getDate());
										    	items.add(item1);
					
										    	adapterRow.setItems(items);
										    	adapterItems.add(adapterRow);
											}
											
											if (adapter == null) {
										    	AdapterBuilder adapterBuilder = new AdapterBuilder();
										    	adapterBuilder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
										    		@Override
										    		public void onClick(View itemView, View v, ViewGroup rootView, int index) {
										    			IllCharge	charge = charges.get(index);
										    			charge.getBill_number();
									    				Intent intent = new Intent();
									    				final String url = "https://api.health.example/xy/index.php?m=app&app=app&c=Casehistory&a=getcasedetail&wid=" + charge.getEb_id()
									    						+"&record_type="+"6"; 
									    				intent.putExtra("title", "费用清单");
									    				intent.putExtra("url", url);
									    				intent.setClass(CellChargeList.this,
									    						CellWebViewBase.class);
									    				startActivity(intent);
										    		}
										    	});
										    	adapter = new SimpleModeAdapter(CellChargeList.this, adapterItems, adapterBuilder);
										    	chargeListView.setAdapter(adapter);
										    } else {
										    	adapter.notifyDataSetChanged();
										    }
										}
		
										@Override
										public void onNoNewDataOrFailure() {
											// A successful empty refresh also shows the notice
											// dialog, because patientIdDialog stays set.
											if (result.getResultCode().isSuccess()) {
												if (patientIdDialog != null) {
													patientIdDialog.dismiss();
													NoDataHelper.hideNoDataLayout(CellChargeList.this);
													noticeDialog = new TextDialog(CellChargeList.this,
															"", "数据查询中，查询结束后通知您，请注意接收健康助手消息", "", "知道了", false);
													noticeDialog.setListener(new TextDialog.TextDialogCallback() {
														@Override
														public void onCancel() {
															CellChargeList.this.finish();
														}
													});
													noticeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					
														@Override
														public boolean onKey(DialogInterface dialog, int keyCode,
																KeyEvent event) {
															boolean flag = false;
															if (keyCode == KeyEvent.KEYCODE_BACK) {
																CellChargeList.this.finish();
																flag = true;
															}
															return flag;
														}
													});
													noticeDialog.show();
												}
											}
										}
									}
									);
								}
							});
						}
					});
				}
	        
	        @Override
	        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	            String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
	                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

	            // Pull-up anchors on the last charge. For loaded ids 50 down to 31 the anchor is
	            // 31; with an empty list it is 0.
	            int pageType = DoublePairUtil.SECOND_TYPE;
				// paging anchor: newest id when refreshing, oldest id when loading more
				double chargeId = 0;
				if (StringUtils2.isNotEmpty(charges)) {
					if (pageType == DoublePairUtil.FIRST_TYPE) {
						chargeId = charges.get(0).getEb_id();
					} else {
						chargeId = charges.get(charges.size() - 1).getEb_id();
					}
					
				}
				// No blocking dialog for a pull; null is passed to handleResult.
				final LoadingDialog loadingDialog = null;
				IllCheckTaskLauncher.getInstance().enqueueCharges(
						CellChargeList.this.patientId, CellChargeList.this.billNumber, pageType, 20, (int) chargeId, new ChargeCallback() {
					@Override
					public void onResult(final RequestContentResult<List<IllCharge>> result) {
						// False here, so handleResult gets MODE_LOAD_MORE.
						final boolean isRefreshTop = pageType == DoublePairUtil.FIRST_TYPE;
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ListRefreshHelper.handleResult(CellChargeList.this, result, charges,
									chargeListView, chargeListView,
									isRefreshTop ? ListRefreshHelper.MODE_REFRESH : ListRefreshHelper.MODE_LOAD_MORE,
									loadingDialog, new ListRefreshHelper.RefreshCallback() {
										@Override
										public void onListHasData() {
											// Same rebuild as the other paths, applied to whatever
											// handleResult left in charges.
											if (patientIdDialog != null) {
												patientIdDialog.dismiss();
											}
											adapterItems.clear();
											for (IllCharge s : charges) {
												AdapterRow adapterRow = new AdapterRow();
									    		adapterRow.setLayoutId(R.layout.item_charge_list);
					
										    	List<AdapterItem> items = new ArrayList<AdapterItem>();
										    	TextItem item1 = new TextItem();
										    	item1.setViewId(R.id.charge_item);
										    	item1.setText(s.getDate());
										    	items.add(item1);
					
										    	adapterRow.setItems(items);
										    	adapterItems.add(adapterRow);
											}
											
											if (adapter == null) {
										    	AdapterBuilder adapterBuilder = new AdapterBuilder();
										    	adapterBuilder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
										    		@Override
										    		public void onClick(View itemView, View v, ViewGroup rootView, int index) {
										    			IllCharge	charge = charges.get(index);
										    			charge.getBill_number();
									    				Intent intent = new Intent();
									    				final String url = "https://api.health.example/xy/index.php?m=app&app=app&c=Casehistory&a=getcasedetail&wid=" + charge.getEb_id()
									    						+"&record_type="+"6"; 
									    				intent.putExtra("title", "费用清单");
									    				intent.putExtra("url", url);
									    				intent.setClass(CellChargeList.this,
									    						CellWebViewBase.class);
									    				startActivity(intent);
										    		}
										    	});
										    	adapter = new SimpleModeAdapter(CellChargeList.this, adapterItems, adapterBuilder);
										    	chargeListView.setAdapter(adapter);
										    } else {
										    	adapter.notifyDataSetChanged();
										    }
										}
		
										@Override
										public void onNoNewDataOrFailure() {
											// As with the other paths, a successful empty page
											// shows the notice that ends the screen when
											// dismissed.
											if (result.getResultCode().isSuccess()) {
												if (patientIdDialog != null) {
													patientIdDialog.dismiss();
													NoDataHelper.hideNoDataLayout(CellChargeList.this);
													noticeDialog = new TextDialog(CellChargeList.this,
															"", "数据查询中，查询结束后通知您，请注意接收健康助手消息", "", "知道了", false);
													noticeDialog.setListener(new TextDialog.TextDialogCallback() {
														@Override
														public void onCancel() {
															CellChargeList.this.finish();
														}
													});
													noticeDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					
														@Override
														public boolean onKey(DialogInterface dialog, int keyCode,
																KeyEvent event) {
															boolean flag = false;
															if (keyCode == KeyEvent.KEYCODE_BACK) {
																CellChargeList.this.finish();
																flag = true;
															}
															return flag;
														}
													});
													noticeDialog.show();
												}
											}
										}
									}
									);
								}
							});
						}
					});
				}
	    });

		// The title bar gets empty right-hand text and a listener that overrides nothing.
		TitleBarHelper.setupTitleWithRight(this, "费用清单", "", new TitleBar.TitleBarClickListener() {
		});
		
		// Retry repeats the whole patient lookup rather than only the charge request.
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryPatient();
			}
		});

    	// Called after all listeners are attached, so a failure in the first lookup already has a
    	// working retry view.
    	queryPatient();
	}
	
	/**
	 * Only delegates to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
