/*
 * Searches doctors by the keyword typed in the input box and shows the results in a list; tapping
 * a result opens CellDoctorDetail with that doctor's uid as "doctorId". When the "dep_code" extra
 * is empty the search is by name only; otherwise it is by name within that code. Each request
 * shows a loading dialog and then, on the UI thread, does one of two things. On success it
 * replaces doctors and binds a new adapter and click handler. On failure it shows the error
 * message as a toast. Cancel and the first back press both return RESULT_OK with the same
 * "dep_code" the activity was started with.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.doctor.bean.Letterdoctor;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.DoublePairUtil;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.LetterdoctorListCallback;
import com.belvimex.xy.patient.ui.cell.doctor.adapter.SearchDoctorAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

public class CellDoctorSearch extends CellXiaojingBase {

	ImageView searchIcon;
	EditText searchInput;
	ImageView clearIcon;
	private TextView cancelView;
	ListView doctorList;
	/**
	 * Current results. Each successful response replaces them, and the item click handlers read
	 * them at tap time.
	 */
	List<Letterdoctor> doctors;
	SearchDoctorAdapter adapter;
	/**
	 * Department code from the "dep_code" extra. The empty string selects the name-only search,
	 * and the value is handed back on exit.
	 */
	String depCode;
	private DoublePairUtil.ValuePair location = new DoublePairUtil.ValuePair();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_doctor_search);
		depCode = getIntent().getStringExtra("dep_code");
		NoDataHelper.showDefaultNoData(CellDoctorSearch.this, null, null, null);
		// Results list. Every successful search and the clear icon replace its adapter.
		doctorList = (ListView) findViewById(R.id.lv_citys);
		doctorList.setBackgroundResource(R.color.patient_background_color);
		searchIcon = (ImageView) findViewById(R.id.iv_search);
		searchIcon.setBackgroundResource(R.drawable.search);
		searchInput = (EditText) findViewById(R.id.et_search_info);
		clearIcon = (ImageView) findViewById(R.id.iv_clear);
		clearIcon.setBackgroundResource(R.drawable.clear);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		cancelView.setTextColor(getResources().getColor(R.color.text_shallow_green_color));
		searchInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
				// 按键是“Enter”键或者为回车键时，执行搜索操作
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// Only the key release triggers a search, so one press sends one request.
					// Returning false leaves the event unconsumed.
					if (event.getAction() == KeyEvent.ACTION_UP) {
						hideKeyboard();
						String keyword = searchInput.getText().toString().trim();
						// The emptiness check uses the trimmed text, but both requests below send
						// the untrimmed box content.
						if (keyword.length() > 0) {
							clearIcon.setVisibility(View.VISIBLE);
							searchIcon.setVisibility(View.GONE);
							if (depCode.equals("")) {
								final LoadingDialog dialog = new LoadingDialog(CellDoctorSearch.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellDoctorSearch.this));
								dialog.show();
								DocManager.getInstance().fetchDocByName(searchInput.getText().toString(), new LetterdoctorListCallback() {
									@Override
									public void onResult(final RequestContentResult<List<Letterdoctor>> result) {
										// All view and dialog updates from the response are posted
										// to the UI thread with runOnUiThread.
										CellDoctorSearch.this.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (result.getResultCode().isSuccess()) {
													doctors = result.getContent();
													// A new adapter is built over the returned list each
													// time instead of updating the old one.
													adapter = new SearchDoctorAdapter(CellDoctorSearch.this, doctors, R.layout.search_doctor_list_item);
													doctorList.setAdapter(adapter);
													doctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
														@Override
														public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
															Intent intent = new Intent();
															// doctors is read when the row is tapped. It was
															// replaced together with the adapter, so the
															// position indexes the list this adapter shows.
															intent.putExtra("doctorId", doctors.get(position).getUid());
															intent.setClass(CellDoctorSearch.this, CellDoctorDetail.class);
															startActivity(intent);
														}
													});
													// An empty result hides the list and shows the
													// no-data layout; a non-empty result does the
													// reverse. Both branches hide the empty view.
													if (!StringUtils2.isNotEmpty(doctors)) {
														doctorList.setVisibility(View.GONE);
														NoDataHelper.showNoDataLayout(CellDoctorSearch.this);
														EmptyViewHelper.hideEmptyView(CellDoctorSearch.this);
													} else {
														doctorList.setVisibility(View.VISIBLE);
														NoDataHelper.hideNoDataLayout(CellDoctorSearch.this);
														EmptyViewHelper.hideEmptyView(CellDoctorSearch.this);
													}
												} else {
													// On failure, doctors and the adapter keep their
													// previous results.
													PluginBaseActivity.showToast(ResultMessages.getMessage(result));
												}
												// Dismissed after either branch, so a failed request
												// does not leave the dialog open.
												dialog.dismiss();
											}
										});
									}
								});
							} else {
								final LoadingDialog dialog = new LoadingDialog(CellDoctorSearch.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellDoctorSearch.this));
								dialog.show();
								// Same flow as the name-only search, with depCode passed along to
								// narrow the results.
								DocManager.getInstance().fetchDocByCodeAndName(searchInput.getText().toString(), depCode, new LetterdoctorListCallback() {
									@Override
									public void onResult(final RequestContentResult<List<Letterdoctor>> result) {
										CellDoctorSearch.this.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												if (result.getResultCode().isSuccess()) {
													doctors = result.getContent();
													adapter = new SearchDoctorAdapter(CellDoctorSearch.this, doctors, R.layout.search_doctor_list_item);
													doctorList.setAdapter(adapter);
													doctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
														@Override
														public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
															Intent intent = new Intent();
															intent.putExtra("doctorId", doctors.get(position).getUid());
															intent.setClass(CellDoctorSearch.this, CellDoctorDetail.class);
															startActivity(intent);
														}
													});
													if (!StringUtils2.isNotEmpty(doctors)) {
														doctorList.setVisibility(View.GONE);
														NoDataHelper.showNoDataLayout(CellDoctorSearch.this);
														EmptyViewHelper.hideEmptyView(CellDoctorSearch.this);
													} else {
														doctorList.setVisibility(View.VISIBLE);
														NoDataHelper.hideNoDataLayout(CellDoctorSearch.this);
														EmptyViewHelper.hideEmptyView(CellDoctorSearch.this);
													}
												} else {
													PluginBaseActivity.showToast(ResultMessages.getMessage(result));
												}
												dialog.dismiss();
											}
										});
									}
								});
							}
						} else {
							// Input that is blank or only spaces clears the box and sends no
							// request.
							searchInput.setText("");
							clearIcon.setVisibility(View.GONE);
							searchIcon.setVisibility(View.VISIBLE);
						}
					}
				}

				return false;
			}
		});
		location = DoublePairUtil.ValuePair.create(0.0, 0.0);
		// 监听文本框内容改变事件
		searchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 根据文本框内容是否为空来设置searchBtn和clearBtn的visibility
				if (s.length() == 0) {
					clearIcon.setVisibility(View.GONE);
					searchIcon.setVisibility(View.VISIBLE);
				} else {
					clearIcon.setVisibility(View.VISIBLE);
					searchIcon.setVisibility(View.GONE);
				}
			}
		});
		clearIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchInput.setText("");
				// Resets paging, empties the current results and binds a new adapter to the empty
				// list, so no rows show. doctors is created first if no search has run yet.
				page = 1;
				if (doctors == null) {
					doctors = new ArrayList<Letterdoctor>();
				}
				doctors.clear();
				adapter = new SearchDoctorAdapter(CellDoctorSearch.this, doctors, R.layout.search_doctor_list_item);
				doctorList.setAdapter(adapter);
				doctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("doctorId", doctors.get(position).getUid());
						intent.setClass(CellDoctorSearch.this, CellDoctorDetail.class);
						startActivity(intent);
					}
				});
				clearIcon.setVisibility(View.GONE);
				searchIcon.setVisibility(View.VISIBLE);
			}
		});

		// Cancel returns the same result as the back key: RESULT_OK with the original dep_code.
		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("dep_code", depCode);
				setResult(RESULT_OK, intent);
				finish();
			}
		});


	}

	/**
	 * Page counter. The clear icon and pull-down reset it to 1, and each pull-up increases it by
	 * one.
	 */
	int page = 1;

	/**
	 * Pull-to-refresh handler for a ListView. Both directions stamp the last-updated label with
	 * the current date and time, show the loading dialog and repeat the name-only search. A
	 * successful response replaces doctors and the adapter.
	 */
	PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// FORMAT_ABBREV_ALL shortens month and weekday names in the label.
			String label = DateUtils.formatDateTime(
					CellDoctorSearch.this,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);
			// Pull-down starts over from page 1 and empties the current results before sending the
			// request.
			page = 1;
			doctors.clear();

			final LoadingDialog dialog = new LoadingDialog(CellDoctorSearch.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellDoctorSearch.this));
			dialog.show();
			DocManager.getInstance().fetchDocByName(searchInput.getText().toString(), new LetterdoctorListCallback() {
				@Override
				public void onResult(final RequestContentResult<List<Letterdoctor>> result) {
					CellDoctorSearch.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (result.getResultCode().isSuccess()) {
								doctors = result.getContent();
								adapter = new SearchDoctorAdapter(CellDoctorSearch.this, doctors, R.layout.search_doctor_list_item);
								doctorList.setAdapter(adapter);
								doctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										Intent intent = new Intent();
										intent.putExtra("doctorId", doctors.get(position).getUid());
										intent.setClass(CellDoctorSearch.this, CellDoctorDetail.class);
										startActivity(intent);
									}
								});
								if (!StringUtils2.isNotEmpty(doctors)) {
									doctorList.setVisibility(View.GONE);
									NoDataHelper.showNoDataLayout(CellDoctorSearch.this);
									EmptyViewHelper.hideEmptyView(CellDoctorSearch.this);
								} else {
									doctorList.setVisibility(View.VISIBLE);
									NoDataHelper.hideNoDataLayout(CellDoctorSearch.this);
									EmptyViewHelper.hideEmptyView(CellDoctorSearch.this);
								}
							} else {
								PluginBaseActivity.showToast(ResultMessages.getMessage(result));
							}
							dialog.dismiss();
						}
					});
				}
			});
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(
					CellDoctorSearch.this,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);
			// Pull-up moves to the next page. Then, as in the other searches, the successful
			// response replaces doctors and the adapter.
			page++;
			final LoadingDialog dialog = new LoadingDialog(CellDoctorSearch.this, getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(CellDoctorSearch.this));
			dialog.show();
			DocManager.getInstance().fetchDocByName(searchInput.getText().toString(), new LetterdoctorListCallback() {
				@Override
				public void onResult(final RequestContentResult<List<Letterdoctor>> result) {
					CellDoctorSearch.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (result.getResultCode().isSuccess()) {
								doctors = result.getContent();
								adapter = new SearchDoctorAdapter(CellDoctorSearch.this, doctors, R.layout.search_doctor_list_item);
								doctorList.setAdapter(adapter);
								doctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
										Intent intent = new Intent();
										intent.putExtra("doctorId", doctors.get(position).getUid());
										intent.setClass(CellDoctorSearch.this, CellDoctorDetail.class);
										startActivity(intent);
									}
								});
								if (!StringUtils2.isNotEmpty(doctors)) {
									doctorList.setVisibility(View.GONE);
									NoDataHelper.showNoDataLayout(CellDoctorSearch.this);
									EmptyViewHelper.hideEmptyView(CellDoctorSearch.this);
								} else {
									doctorList.setVisibility(View.VISIBLE);
									NoDataHelper.hideNoDataLayout(CellDoctorSearch.this);
									EmptyViewHelper.hideEmptyView(CellDoctorSearch.this);
								}
							} else {
								PluginBaseActivity.showToast(ResultMessages.getMessage(result));
							}
							dialog.dismiss();
						}
					});
				}
			});
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 监听返回键回退操作
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("dep_code", depCode);
			setResult(RESULT_OK, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
