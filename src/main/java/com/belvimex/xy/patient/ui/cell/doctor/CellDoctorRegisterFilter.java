/*
 * Shows a filterable, paged list of doctors, with hospital, department, date and keyword filters.
 * onCreate injects the views, sets up pull-from-end paging and the empty-view retry, resets the
 * filters and asks DocManager for page 1. Each filter change calls reload, which resets the page
 * counter, clears the doctors, rebuilds the rows and requests again. Results come back on a
 * callback thread and are posted to the UI thread, where ListRefreshHelper handles them. The
 * keyword comes back from CellDoctorRegisterSearch through onActivityResult with request code 1.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.DateFormatHelper;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;
import com.belvimex.xy.common.engine.hospital.HospitalTasks;
import com.belvimex.xy.common.engine.hospital.bean.PwEyWkDepartment;
import com.belvimex.xy.common.engine.hospital.bean.PwEyWkHospital;
import com.belvimex.xy.common.engine.hospital.callback.PwEyWkDepartmentListCallback;
import com.belvimex.xy.common.engine.hospital.callback.PwEyWkHospitalListCallback;
import com.belvimex.xy.common.ui.PullRefreshHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.compont.SingleStringPickerDialog;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.ListRefreshHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorListCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The xUtils annotations on this class and its fields take effect only once x.view().inject(this)
 * runs in onCreate; until then the injected views are null and the click handler is not bound.
 */
@ContentView(R.layout.cell_doctor_filter)
public class CellDoctorRegisterFilter extends CellXiaojingBase {
	@ViewInject(R.id.et_search_info)
	private TextView searchInput;
	@ViewInject(R.id.iv_search)
	private ImageView searchIcon;
	@ViewInject(R.id.lv_doctors)
	private PullToRefreshListView doctorList;
	SimpleModeAdapter adapter;
	/**
	 * The same list object is handed to SimpleModeAdapter, so populateList changes rows by
	 * clearing and refilling it rather than replacing it.
	 */
	List<AdapterRow> sections = new CopyOnWriteArrayList<AdapterRow>();
	final private int initialPage = 1;
	/**
	 * Shared between reload, the pull-up handler and the failure callback; it holds the page last
	 * requested, not the page last loaded.
	 */
	int pageNumber = initialPage;

	/**
	 * Passed to ListRefreshHelper.handleResult with each response; reload clears it so a new
	 * filter starts from an empty list.
	 */
	private List<Doctor> doctors = new ArrayList<Doctor>();
	@ViewInject(R.id.tvHospital)
	private TextView hospitalText;
	@ViewInject(R.id.tv_department)
	private TextView departmentText;
	private List<PwEyWkDepartment> departments;
	/**
	 * Filled in the same order as departments, after the "全部" entry is put first, so picker index
	 * i names departments.get(i).
	 */
	private List<String> departmentNames = new ArrayList<String>();
	private PwEyWkHospital hospital;
	private PwEyWkDepartment department;
	/**
	 * Zero means no hospital filter, matching the "全部" entry added with id 0; departmentId follows
	 * the same rule.
	 */
	private int hospitalId;
	private int departmentId;
	private String keyword;
	private String date;
	private int resultCode;
	private int eid;

	// Fills the list with eight placeholder doctor rows.
	private void populateList() {
		// Clearing first keeps the count at eight rows on every call instead of adding eight more
		// each time.
		sections.clear();

		int rowcount = 8;
		for (int i = 0; i < rowcount; i++) {
			AdapterRow row1 = new AdapterRow();
			row1.setLayoutId(R.layout.doctor_list_item);
			List<AdapterItem> items1 = new ArrayList<AdapterItem>();

			AdapterItem item1 = new AdapterItem();
			item1.setViewId(R.id.list_item_head);
			item1.setVisibility(View.GONE);

			items1.add(item1);

			ImageItem image2 = new ImageItem();
			image2.setViewId(R.id.portrait_imageview);
			ImageItem.ImageSource src = new ImageItem().new ImageSource();
			src.setUrl("");
			image2.setImageSource(src);
			items1.add(image2);

			TextItem title3 = new TextItem();
			title3.setViewId(R.id.doctor_name);
			title3.setText("张三");
			items1.add(title3);

			TextItem text4 = new TextItem();
			text4.setViewId(R.id.attending);
			text4.setText("主任医师");
			items1.add(text4);

			ImageItem image1 = new ImageItem();
			image1.setViewId(R.id.imageView2);
			image1.setVisibility(View.VISIBLE);
			items1.add(image1);

			TextItem text = new TextItem();
			text.setViewId(R.id.doctor_hospital);
			text.setText("沈阳市第四六三医院");
			items1.add(text);

			TextItem text1 = new TextItem();
			text1.setViewId(R.id.departments);
			text1.setText("内分泌科");
			items1.add(text1);

			TextItem text5 = new TextItem();
			text5.setViewId(R.id.attending_tv);
			text5.setText("主治:三方吉AKS附近的咖啡及大量的发家考虑到房间爱聊 "
					+ " 的房间卡房间的卡拉是放假 大家看水淀粉及阿克苏的房间爱抗老化阿斯顿发");
			items1.add(text5);

			row1.setItems(items1);

			sections.add(row1);
		}

		// The adapter and its click listener are built once; later calls only notify it that
		// sections changed.
		if (adapter == null) {
			AdapterBuilder builder = new AdapterBuilder();
			builder.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
				@Override
				public void onClick(final View v, final View button,
						ViewGroup parent, final int position) {
					// Any row opens CellDoctorDetail; the intent carries no extras, and position
					// is not used.
					Intent intent = new Intent();
					intent.setClass(CellDoctorRegisterFilter.this,
							CellDoctorDetail.class);
					startActivity(intent);
				}

			});

			adapter = new SimpleModeAdapter(this, sections, builder);
			doctorList.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * When dialog is null, as for the first load and pull-up paging, nothing is shown or passed on
	 * to the result handler.
	 */
	final void loadDoctors(final LoadingDialog dialog) {
		// Every space is removed, so " a b " is sent as "ab"; a null keyword is sent as an empty
		// string.
		final String keywordNoSpaces = keyword == null ? "" : keyword.replace(" ", "");

		if (dialog != null) {
			dialog.show();
		}

		// Requests page pageNumber with a fixed page size of 20 and the string "DESC", using the
		// current hospital, department, keyword and date filters.
		DocManager.getInstance().queryDocPage(
				Integer.valueOf(eid).intValue(),
				hospitalId,
				departmentId,
				keywordNoSpaces,
				date,
				pageNumber,
				20,
				"DESC",
				new DoctorListCallback() {

					@Override
					public void onResult(
							final RequestContentResult<List<Doctor>> result) {
						// The callback may run off the main thread, so the list, dialog and views
						// are only touched inside runOnUiThread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ListRefreshHelper.handleResult(
										CellDoctorRegisterFilter.this, result,
										doctors, doctorList, doctorList,
										dialog,
										new ListRefreshHelper.RefreshCallback() {
											@Override
											protected void onNoNewDataOrFailure() {
												// Undoes the increment made before a pull-up
												// request: from page 2, a pull-up asks for 3, and an
												// empty or failed reply sets it back to 2. Page 1 is
												// never lowered.
												if (pageNumber != 1)
													pageNumber = pageNumber - 1;
											}

											@Override
											public void onListHasData() {
												// Keeps the list in pull-from-end mode once it has
												// data, so the user can pull up for the next page.
												doctorList
														.setMode(Mode.PULL_FROM_END);
											}

										});
							}
						});
					}
				});

	}

	/**
	 * Every filter change goes through here, so each new query starts at page 1 with an empty
	 * doctors list.
	 */
	final void reload(final LoadingDialog dialog) {
		pageNumber = initialPage;
		doctors.clear();
		populateList();
		this.loadDoctors(dialog);
	}

	@Event(value = { R.id.rl_search, R.id.ll_back, R.id.rl_service,
			R.id.rl_date, R.id.rl_hospital })
	private void submit(final View v) {
		switch (v.getId()) {

		/**
		 * 返回
		 */
		case R.id.ll_back:
			// Both the back button here and the hardware back key in onKeyDown hand the resultCode
			// field to setResult.
			setResult(resultCode);
			finish();
			break;
		/**
		 * 搜索
		 */
		case R.id.rl_search:
			// The current search text goes to the search screen as "keyWord"; request code 1 is
			// the case onActivityResult handles.
			Intent intent = new Intent(this, CellDoctorRegisterSearch.class);
			intent.putExtra("keyWord", searchInput.getText().toString());
			startActivityForResult(intent, 1);
			break;

		case R.id.rl_service:
			// Departments are fetched only while the field is null. After a successful load the
			// cached list and names are reused; a failed request leaves it null, so the next tap
			// fetches again.
			if (departments == null) {
				final LoadingDialog dialog = new LoadingDialog(this,
						getResources().getString(R.string.progress_wait), true,
						new LoadingDialogBase.FinishOnCancelListener(this));
				dialog.show();
				HospitalTasks.getInstance().queueDepartments(
						new PwEyWkDepartmentListCallback() {

							@Override
							public void onPwEyWkDepartmentListResult(
									final RequestContentResult<List<PwEyWkDepartment>> result) {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// Whether the request succeeds or fails, the loading
										// dialog is dismissed after this branch; on failure only a
										// toast is shown and no picker opens.
										if (result.getResultCode().isSuccess()) {
											departments = result.getContent();
											if (departments != null) {
												// Puts an "全部" entry with id 0 at index 0, so
												// picking the first row clears the department
												// filter.
												PwEyWkDepartment entity = new PwEyWkDepartment();
												entity.setName("全部");
												entity.setId(0);
												departments.add(0, entity);
												for (PwEyWkDepartment e : departments) {
													departmentNames.add(e
															.getName());
												}
											}
											SingleStringPickerDialog dialog = new SingleStringPickerDialog(
													CellDoctorRegisterFilter.this,
													R.style.ActionSheetDialogStyle,
													departmentNames,
													new SingleStringPickerDialog.OnStringPickedListener() {

														@Override
														public void onStringPicked(
																final String value,
																final int index) {
															department = departments
																	.get(index);
															departmentId = department
																	.getId();
															// Id 0 shows the default "科室" label in black; any
															// other id shows the department name in green.
															if (departmentId == 0) {
																departmentText
																		.setText("科室");
																departmentText
																		.setTextColor(getResources()
																				.getColor(
																						R.color.black_text_color));
															} else {
																departmentText
																		.setText(department
																				.getName());
																departmentText
																		.setTextColor(getResources()
																				.getColor(
																						R.color.text_shallow_green_color));
															}
															reload(new LoadingDialog(
																	CellDoctorRegisterFilter.this,
																	getResources()
																			.getString(
																					R.string.progress_wait),
																	true,
																	new LoadingDialogBase.FinishOnCancelListener(
																			CellDoctorRegisterFilter.this)));
														}
													});
											dialog.show();
										} else {
											showToast(ResultMessages
													.getMessage(result));
										}
										// This dialog is the outer loading dialog; the picker
										// declared in the if-branch is out of scope here.
										dialog.dismiss();
									}
								});
							}
						});
			} else {
				// Same selection logic as the first-load path, but it uses the cached departments
				// and departmentNames.
				SingleStringPickerDialog dialog = new SingleStringPickerDialog(
						this, R.style.ActionSheetDialogStyle, departmentNames,
						new SingleStringPickerDialog.OnStringPickedListener() {

							@Override
							public void onStringPicked(final String value,
									final int index) {
								department = departments.get(index);
								departmentId = department.getId();
								if (departmentId == 0) {
									departmentText.setText("科室");
									departmentText.setTextColor(getResources()
											.getColor(R.color.black_text_color));
								} else {
									departmentText.setText(department.getName());
									departmentText
											.setTextColor(getResources()
													.getColor(
															R.color.text_shallow_green_color));
								}
								reload(new LoadingDialog(
										CellDoctorRegisterFilter.this,
										getResources().getString(
												R.string.progress_wait), true,
										new LoadingDialogBase.FinishOnCancelListener(
												CellDoctorRegisterFilter.this)));
							}
						});
				dialog.show();
			}
			break;
		case R.id.rl_date:
			// Opens with DateFormatHelper.getCurrentDate() as the starting value; the picked
			// string replaces date as it is and triggers a reload.
			BirthdayPickerDialog dialog = new BirthdayPickerDialog(this,
					R.style.ActionSheetDialogStyle,
					new BirthdayPickerDialog.OnBirthdayPickedListener() {

						@Override
						public void onBirthdayPicked(final String value) {
							date = value;
							reload(new LoadingDialog(
									CellDoctorRegisterFilter.this,
									getResources().getString(
											R.string.progress_wait), true,
									new LoadingDialogBase.FinishOnCancelListener(
											CellDoctorRegisterFilter.this)));
						}
					}, DateFormatHelper.getCurrentDate());
			dialog.show();
			break;
		case R.id.rl_hospital:
			final LoadingDialog dialog2 = new LoadingDialog(this, getResources()
					.getString(R.string.progress_wait), true,
					new LoadingDialogBase.FinishOnCancelListener(this));
			dialog2.show();
			// Hospitals are fetched on every tap with eid and are not cached, so the "全部" entry is
			// added to a new list each time.
			HospitalTasks.getInstance().queuePwHospitals(eid,
					new PwEyWkHospitalListCallback() {

						@Override
						public void onPwEyWkHospitalListResult(
								final RequestContentResult<List<PwEyWkHospital>> result) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (result.getResultCode().isSuccess()) {
										final List<PwEyWkHospital> hospitals = result
												.getContent();
										List<String> hospitalNames = new ArrayList<String>();
										// When the helper reports the list empty, hospitalNames
										// stays empty and no "全部" entry is added, but the picker
										// still opens.
										if (StringUtils2
												.isNotEmpty(hospitals)) {
											PwEyWkHospital entity = new PwEyWkHospital();
											entity.setName("全部");
											entity.setId(0);
											hospitals.add(0, entity);
											for (final PwEyWkHospital e : hospitals) {
												hospitalNames.add(e.getName());
											}
										}
										SingleStringPickerDialog dialog = new SingleStringPickerDialog(
												CellDoctorRegisterFilter.this,
												R.style.ActionSheetDialogStyle,
												hospitalNames,
												new SingleStringPickerDialog.OnStringPickedListener() {

													@Override
													public void onStringPicked(
															final String value,
															final int index) {
														// The index from the picker maps straight into
														// hospitals, because hospitalNames was built from
														// that list after the "全部" entry was put first.
														hospital = hospitals
																.get(index);
														hospitalId = hospital
																.getId();
														if (hospitalId == 0) {
															hospitalText
																	.setText("医院");
															hospitalText
																	.setTextColor(getResources()
																			.getColor(
																					R.color.black_text_color));
														} else {
															hospitalText
																	.setText(hospital
																			.getName());
															hospitalText
																	.setTextColor(getResources()
																			.getColor(
																					R.color.text_shallow_green_color));
														}
														reload(new LoadingDialog(
																CellDoctorRegisterFilter.this,
																getResources()
																		.getString(
																				R.string.progress_wait),
																true,
																new LoadingDialogBase.FinishOnCancelListener(
																		CellDoctorRegisterFilter.this)));
													}
												}, null,
												getResources().getString(
														R.string.no_hosipital));
										dialog.show();
									} else {
										showToast(ResultMessages
												.getMessage(result));
									}
									// Runs on both success and failure, so the loading dialog
									// always closes once the reply arrives.
									dialog2.dismiss();
								}
							});

						}

					});

		}

	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// When the search screen returns no data nothing changes; when it returns data,
			// hospital and department go back to all (id 0) and their labels are reset, but date
			// is kept.
			if (data != null) {
				keyword = data.getStringExtra("keyWord");
				hospital = new PwEyWkHospital();
				hospitalId = 0;
				hospitalText.setText("医院");
				hospitalText.setTextColor(getResources().getColor(
						R.color.black_text_color));
				department = new PwEyWkDepartment();
				departmentId = 0;
				departmentText.setText("科室");
				departmentText.setTextColor(getResources().getColor(
						R.color.black_text_color));
				// Shows the returned keyword in the search field, so the next search screen opens
				// with it.
				searchInput.setText(keyword);
				reload(new LoadingDialog(
						CellDoctorRegisterFilter.this,
						getResources().getString(R.string.progress_wait), true,
						new LoadingDialogBase.FinishOnCancelListener(
								CellDoctorRegisterFilter.this)));
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any injected field is used; everything below reads searchInput,
		// doctorList and searchIcon.
		x.view().inject(this);
		NoDataHelper.showDefaultNoData(CellDoctorRegisterFilter.this,
				null, null, null);
		// The retry action on the empty view does a full reload with a loading dialog, the same as
		// a filter change.
		EmptyViewHelper.setRetryListener(CellDoctorRegisterFilter.this,
				new OnClickListener() {

					@Override
					public void onClick(final View v) {
						reload(new LoadingDialog(
								CellDoctorRegisterFilter.this,
								getResources().getString(R.string.progress_wait),
								true,
								new LoadingDialogBase.FinishOnCancelListener(
										CellDoctorRegisterFilter.this)));
					}
				});

		doctorList
				.setBackgroundResource(R.color.patient_background_color);

		searchIcon.setBackgroundResource(R.drawable.search_small);
		  // Pull-from-end means only pull-up paging starts at first; onListHasData sets the same
		  // mode again after each load that has data.
		  doctorList.setMode(Mode.PULL_FROM_END);
		  PullRefreshHelper.setupPullRefresh(CellDoctorRegisterFilter.this, doctorList);
		  doctorList
		  		.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							final PullToRefreshBase<ListView> refreshView) {

						// Pulling down only refreshes the last-updated label; it sends no request.
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);

					}

					@Override
					public void onPullUpToRefresh(
							final PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// The page number is advanced before the request. A failed or empty page
						// steps it back in onNoNewDataOrFailure.
						pageNumber++;
						loadDoctors(null);
					}
				});

		// Starts with no hospital or department filter and a blank search field; keyword and date
		// stay null until the user sets them.
		hospitalId = 0;
		departmentId = 0;
		searchInput.setText("");
		hospital = new PwEyWkHospital();
		department = new PwEyWkDepartment();

		// Shows the placeholder rows and builds the adapter before the first request; the null
		// dialog means no loading dialog appears for it.
		populateList();
		loadDoctors(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The result is set before default back handling finishes the activity, matching the
		// ll_back branch in submit.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			setResult(resultCode);
		}
		return super.onKeyDown(keyCode, event);
	}
}
