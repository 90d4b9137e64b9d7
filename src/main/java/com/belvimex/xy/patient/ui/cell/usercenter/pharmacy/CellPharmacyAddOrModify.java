/*
 * Builds the screen for adding (status 1) or editing (status 2) a medication reminder plan group:
 * a time of day from two number wheels, a repeat cycle, and a set of medicines chosen from the
 * user's case records. On create it wires the widgets, builds a 31-day month grid and calls
 * loadMedicines, which fetches case medicines, merges in medicines already in the plan, and fills
 * the screen from the static planGroup. CycleSelectDialog writes the chosen cycle into planGroup.
 * The confirm button copies the wheel time, cycle value and selected rows into planGroup, then
 * sends it to PersonalTaskLauncher to add or modify. Submission relies on loadMedicines having
 * succeeded first, because that is where planGroup is created and illnessMedicines filled.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.pharmacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterBuilder;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.PwEyIllnessCaseMedicine;
import com.belvimex.xy.patient.engine.personal.bean.PwEyUserMedicinePlan;
import com.belvimex.xy.patient.engine.personal.bean.UserMedicinePlanGroup;
import com.belvimex.xy.patient.engine.personal.callback.IllnessCaseMedicineListCallback;
import com.belvimex.xy.patient.engine.personal.callback.MedicinePlanGroupCallback;
import com.belvimex.xy.patient.engine.personal.callback.MedicinePlanGroupResultCallback;
import com.belvimex.xy.patient.ui.cell.usercenter.mycase.CellCaseDetial;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The activity is its own click listener for the weekday cells, cycle row and confirm button, and
 * its own wheel listener for the hour and minute wheels.
 */
public class CellPharmacyAddOrModify extends CellXiaojingBase implements
		View.OnClickListener, OnWheelChangedListener {

	TextView tipTypeText;
	View tipLayout;
	AbstractWheel hourWheel;
	AbstractWheel minuteWheel;
	GridView monthGrid;
	ListView medicineList;
	Button sureButton;

	/**
	 * Created on first refresh and reused afterwards, so later refreshes only notify it.
	 */
	SimpleModeAdapter medicineAdapter;
	SimpleModeAdapter monthAdapter;
	/**
	 * One row per entry of illnessMedicines, in the same order, so a row position is also an index
	 * into that list.
	 */
	List<AdapterRow> medicineItems = new ArrayList<AdapterRow>();
	/**
	 * Fixed at 35 rows built in onCreate; row position p shows day p + 1.
	 */
	List<AdapterRow> monthItems = new ArrayList<AdapterRow>();
	/**
	 * Positions of checked medicine rows, in the order they were checked; submission walks them in
	 * this order to build the plan's medicine list.
	 */
	CopyOnWriteArrayList<Integer> selectedIndexes = new CopyOnWriteArrayList<Integer>();

	TextView week1;
	TextView week2;
	TextView week3;
	TextView week4;
	TextView week5;
	TextView week6;
	TextView week7;

	int status; // 1 添加 2编辑
	/**
	 * Static, so it is shared across instances of this screen; onCreate clears it only in add
	 * mode, and in edit mode the code reads it as already populated.
	 */
	public static UserMedicinePlanGroup planGroup;
	/**
	 * The case medicines returned by the server, plus any plan medicines that mergeMedicines
	 * appends.
	 */
	List<PwEyIllnessCaseMedicine> illnessMedicines;
	/**
	 * Only set when planGroup already exists; in add mode it stays null, so findPlanByMedicineId
	 * matches nothing and no row starts checked.
	 */
	List<PwEyUserMedicinePlan> planMedicines;

	/**
	 * Kept in step with the wheels by onChanged; both start at 0, matching the wheels' initial
	 * item.
	 */
	int selectedHour;
	int selectedMinute;

	/**
	 * Setup order matters: the helpers and widgets are wired before the month grid is filled and
	 * loadMedicines runs, since the load callback writes into all of them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_pharmacy_add_or_modify);
		// A missing extra defaults to add mode.
		status = getIntent().getIntExtra("status", 1);

		// The retry action on the error view re-runs the whole load.
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMedicines();
			}
		});
		// When the user has no case medicines, the no-data button opens the case screen with
		// request code 1; onActivityResult reloads when that returns RESULT_OK.
		NoDataHelper.showNoDataView(this,
				"您还没有上传病历或病历中没有用药", "上传病历并添加病历中的用药后，才能添加您的用药计划哦",
				"去添加病历", R.style.greenButtonStyle,
				R.drawable.common_button_selector, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(CellPharmacyAddOrModify.this, CellCaseDetial.class);
						intent.putExtra("type", 0);
						startActivityForResult(intent, 1);
					}
				});

		if (status == 1) {
			planGroup = null;
			TitleBarHelper.setupTitleWithRight(this, "添加用药计划", "", null);
		} else {
			TitleBarHelper.setupTitleWithRight(this, "编辑用药计划", "", null);
		}

		// Each wheel's item index equals its value because setupWheel starts the range at 0, for
		// example item 7 is hour 07.
		hourWheel = (AbstractWheel) findViewById(R.id.pharmacy_time_hour);
		hourWheel.setVisibleItems(3);
		setupWheel(0, hourWheel, 0, 23);
		hourWheel.addChangingListener(this);

		minuteWheel = (AbstractWheel) findViewById(R.id.pharmacy_time_mini);
		minuteWheel.setVisibleItems(3);
		setupWheel(0, minuteWheel, 0, 59);
		minuteWheel.addChangingListener(this);

		medicineList = (ListView) findViewById(R.id.pharmacy_list_id);
		sureButton = (Button) findViewById(R.id.sure);
		sureButton.setOnClickListener(this);

		monthGrid = (GridView) findViewById(R.id.month_tip_select_id);

		tipLayout = findViewById(R.id.tip_layout);
		tipLayout.setOnClickListener(this);
		monthGrid = (GridView) findViewById(R.id.month_tip_select_id);
		tipTypeText = (TextView) findViewById(R.id.tip_type_id);

		// Tags are the values stored in use_cycle_value; week_7 gets 0 while week_1 to week_6 get
		// 1 to 6, and loadMedicines maps stored values back through the same pairing.
		week1 = (TextView) findViewById(R.id.week_1);
		week1.setTag(1);
		week2 = (TextView) findViewById(R.id.week_2);
		week2.setTag(2);
		week3 = (TextView) findViewById(R.id.week_3);
		week3.setTag(3);
		week4 = (TextView) findViewById(R.id.week_4);
		week4.setTag(4);
		week5 = (TextView) findViewById(R.id.week_5);
		week5.setTag(5);
		week6 = (TextView) findViewById(R.id.week_6);
		week6.setTag(6);
		week7 = (TextView) findViewById(R.id.week_7);
		week7.setTag(0);

		week1.setOnClickListener(this);
		week2.setOnClickListener(this);
		week3.setOnClickListener(this);
		week4.setOnClickListener(this);
		week5.setOnClickListener(this);
		week6.setOnClickListener(this);
		week7.setOnClickListener(this);

		// 35 cells fill whole grid rows; cells with index above 30 (texts 32 to 35) are invisible,
		// so only days 1 to 31 show.
		monthItems.clear();
		for (int i = 0; i < 35; i++) {
			AdapterRow row = new AdapterRow();
			row.setLayoutId(R.layout.item_pharmacy_month_select);
			List<AdapterItem> items = new ArrayList<AdapterItem>();
			TextItem item = new TextItem();
			item.setViewId(R.id.pharmacy_month_day);
			item.setText((i + 1) + "");
			if (i > 30) {
				item.setVisibility(View.INVISIBLE);
			}
			items.add(item);
			row.setItems(items);
			monthItems.add(row);
		}
		refreshMonthGrid();
		loadMedicines();
	}

	/**
	 * Hides the main content, shows a loading dialog (its cancel listener is built with this
	 * activity), and requests the case medicines. The result is applied on the UI thread; the
	 * dialog is dismissed on both success and failure.
	 */
	final void loadMedicines() {
		findViewById(R.id.all).setVisibility(View.GONE);

		final LoadingDialog dialog = new LoadingDialog(this, getResources().getString(
				R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener(this));
		dialog.show();
		PersonalTaskLauncher.getInstance().getIllnessCaseMedicines(
				new IllnessCaseMedicineListCallback() {
					@Override
					public void onResult(
							final RequestContentResult<List<PwEyIllnessCaseMedicine>> result) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// On success a null planGroup is replaced by a new empty group, so
								// the dialog and confirm handler can use it afterwards.
								if (result.getResultCode().isSuccess()) {
									illnessMedicines = result.getContent();
									if (planGroup != null) {
										planMedicines = planGroup.getMedicines();
									}else{
										planGroup = new UserMedicinePlanGroup();
									}
									// Appends plan medicines missing from the case list, so every
									// medicine already in the plan gets a row and can start
									// checked.
									illnessMedicines = mergeMedicines(illnessMedicines, planMedicines);
									// With no medicines, both the main content and the error view
									// are hidden, and the no-data layout with its add-case button
									// is shown.
									if (!StringUtils2
											.isNotEmpty(illnessMedicines)) {
										findViewById(R.id.all).setVisibility(View.GONE);
										EmptyViewHelper.hideEmptyView(CellPharmacyAddOrModify.this);
										NoDataHelper.showNoDataLayout(CellPharmacyAddOrModify.this);
									} else {
										findViewById(R.id.all).setVisibility(View.VISIBLE);
										EmptyViewHelper.hideEmptyView(CellPharmacyAddOrModify.this);
										NoDataHelper.hideNoDataLayout(CellPharmacyAddOrModify.this);
									}
									// Only edit mode restores the time. A stored "08:05" splits
									// into "08" and "05", which parse to 8 and 5; each part is
									// parsed separately, so a bad hour still lets the minute be
									// set.
									if (planGroup != null
											&& status == 2
											&& planGroup != null) {
										String[] times = planGroup.getTake_time().split(":");
										if (times.length == 2) {
											try {
												selectedHour = Integer.valueOf(times[0]);
												hourWheel.setCurrentItem(Integer.valueOf(times[0]));
											} catch (Exception e) {
												e.printStackTrace();
											}
											try {
												selectedMinute = Integer.valueOf(times[1]);
												minuteWheel.setCurrentItem(Integer.valueOf(times[1]));
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									}

									// The rows are rebuilt in the same order as illnessMedicines;
									// a row starts checked, and its index is recorded, when the
									// plan already holds that medicine_id.
									medicineItems.clear();
									if (illnessMedicines != null) {
										int i = 0;
										for (PwEyIllnessCaseMedicine item : illnessMedicines) {
											AdapterRow row = new AdapterRow();
											row.setLayoutId(R.layout.item_pharmacy_plan_select);
											List<AdapterItem> items = new ArrayList<AdapterItem>();

											ImageItem iItem = new ImageItem();
											iItem.setViewId(R.id.pharmacy_select);
											PwEyUserMedicinePlan plan = findPlanByMedicineId(item.getMedicine_id());
											if (plan != null) {
												iItem.setVisibility(View.VISIBLE);
												selectedIndexes.add(i);
											} else {
												iItem.setVisibility(View.GONE);
											}
											items.add(iItem);

											TextItem tItem = new TextItem();
											tItem.setViewId(R.id.pharmacy_text);
											tItem.setText(item.getMedicine_name());
											items.add(tItem);

											row.setItems(items);
											medicineItems.add(row);
											i++;
										}
										refreshMedicineList();
									}
									
									// Daily is shown first as the default; the branch below
									// overrides it from use_cycle, and setTipText hides every
									// sub-layout before the chosen one is shown again.
									setTipText(getResources().getString(R.string.pharmacy_day),
											getResources().getColor(R.color.pharmacy_plan_day_color));
									
									if (planGroup != null) {
										if (planGroup.getUse_cycle() == 1) {
											setTipText(getResources().getString(R.string.pharmacy_day),
													getResources().getColor(R.color.pharmacy_plan_day_color));
										} else if (planGroup.getUse_cycle() == 2) {
											setTipText(getResources().getString(R.string.pharmacy_dieb),
													getResources().getColor(R.color.pharmacy_plan_dieb_color));
										} else if (planGroup.getUse_cycle() == 3) {
											setTipText(getResources().getString(R.string.pharmacy_week),
													getResources().getColor(R.color.pharmacy_plan_week_color));
											findViewById(R.id.week_tip_layout).setVisibility(View.VISIBLE);
											// The weekly value is a comma list of day tags; "0,3"
											// selects week_7 and week_3. Values outside 0 to 6
											// match no case and are ignored.
											String[] days = planGroup
													.getUse_cycle_value()
													.split(",");
											int length = days.length;
											for (int i = 0; i < length; i++) {
												switch (Integer.valueOf(days[i])) {
												case 0:
													week7.setSelected(true);
													break;
												case 1:
													week1.setSelected(true);
													break;
												case 2:
													week2.setSelected(true);
													break;
												case 3:
													week3.setSelected(true);
													break;
												case 4:
													week4.setSelected(true);
													break;
												case 5:
													week5.setSelected(true);
													break;
												case 6:
													week6.setSelected(true);
													break;
												}
											}
										} else if (planGroup.getUse_cycle() == 4) {
											setTipText(getResources().getString(R.string.pharmacy_month),
													getResources().getColor(R.color.pharmacy_plan_month_color));
											findViewById(R.id.month_tip_layout).setVisibility(View.VISIBLE);
											// The monthly value is a day number; "15" selects grid
											// row 14. The value has to lie between 1 and 35, the
											// range of monthItems.
											int day = Integer.valueOf(planGroup.getUse_cycle_value());
											AdapterRow row = monthItems.get(day - 1);
											((AdapterItem) row.getItems().get(0)).setSelected(true);
											refreshMonthGrid();
										}
									}
								} else {
									// On failure the error view with its retry listener is shown
									// and the server message is toasted.
									findViewById(R.id.all).setVisibility(View.GONE);
									EmptyViewHelper.showEmptyView(CellPharmacyAddOrModify.this);
									NoDataHelper.hideNoDataLayout(CellPharmacyAddOrModify.this);
									PluginBaseActivity.showToast(ResultMessages.getMessage(result));
								}
								dialog.dismiss();
							}
						});
					}
				});
	}

	/**
	 * The wheel and min arguments are not used; the adapter always runs from 0 to max with
	 * two-digit labels, and the wheel is reset to item 0.
	 */
	private void setupWheel(int wheel, AbstractWheel view, int min, int max) {
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this,
				0, max, "%02d");
		numericWheelAdapter.setItemResource(R.layout.wheel_text_centered);
		numericWheelAdapter.setItemTextResource(R.id.text);
		view.setViewAdapter(numericWheelAdapter);
		view.setCurrentItem(0);
	}

	/**
	 * Reads the raw value from the adapter for the wheel's current item instead of using newValue;
	 * the id switch decides which field is updated.
	 */
	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
		case R.id.pharmacy_time_hour:
			selectedHour = ((NumericWheelAdapter) hourWheel.getViewAdapter())
					.getItemTextRaw(hourWheel.getCurrentItem());
			break;
		case R.id.pharmacy_time_mini:
			selectedMinute = ((NumericWheelAdapter) minuteWheel
					.getViewAdapter()).getItemTextRaw(minuteWheel
					.getCurrentItem());
			break;
		}
	}

	/**
	 * Weekday cells toggle their own selected state, which the confirm branch later reads back as
	 * the weekly value.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.week_1:
			week1.setSelected(!week1.isSelected());
			break;
		case R.id.week_2:
			week2.setSelected(!week2.isSelected());
			break;
		case R.id.week_3:
			week3.setSelected(!week3.isSelected());
			break;
		case R.id.week_4:
			week4.setSelected(!week4.isSelected());
			break;
		case R.id.week_5:
			week5.setSelected(!week5.isSelected());
			break;
		case R.id.week_6:
			week6.setSelected(!week6.isSelected());
			break;
		case R.id.week_7:
			week7.setSelected(!week7.isSelected());
			break;
		case R.id.tip_layout:
			// The dialog reads planGroup when it opens, so this relies on loadMedicines having
			// created it.
			new CycleSelectDialog(CellPharmacyAddOrModify.this).show();
			break;
		case R.id.sure:
			// Builds use_cycle_value from the cycle: none for 1 and 2, a day list for 3, a single
			// day for 4. A break inside a branch leaves the whole switch, so nothing is sent when
			// no day is picked.
			int useCycle = planGroup.getUse_cycle();
			if (useCycle == 1) {
				planGroup.setUse_cycle_value(null);
			} else if (useCycle == 2) {
				planGroup.setUse_cycle_value(null);
			} else if (useCycle == 3) {
				// Cells are added in tag order 0, 1 to 6, so the stored list is ascending
				// whichever order the user clicked them in.
				List<TextView> sels = new ArrayList<TextView>();
				if (week7.isSelected())
					sels.add(week7);
				if (week1.isSelected())
					sels.add(week1);
				if (week2.isSelected())
					sels.add(week2);
				if (week3.isSelected())
					sels.add(week3);
				if (week4.isSelected())
					sels.add(week4);
				if (week5.isSelected())
					sels.add(week5);
				if (week6.isSelected())
					sels.add(week6);

				if (sels.size() == 0) {
					PluginBaseActivity.showToast("没有选择日期");
					break;
				}

				// Each tag is followed by a comma and the last comma is then cut off: tags 0 and 3
				// give "0,3," and then "0,3". sels is known to be non-empty here, so the cut is
				// never applied to an empty string.
				String days = "";
				for (TextView sel : sels) {
					days = StringUtils2.isNotEmpty(sel.getTag().toString()) ? days
							+ sel.getTag().toString() + "," : days;
				}
				String day = days.substring(0, days.length() - 1);
				planGroup.setUse_cycle_value(day);

			} else if (useCycle == 4) {

				// Takes the text of the first selected cell; the grid click handler allows only
				// one selected cell.
				String day = "";
				for (AdapterRow monthItem : monthItems) {
					TextItem item = (TextItem) AdapterItem.findById(monthItem
							.getItems(), R.id.pharmacy_month_day);
					if (item.isSelected()) {
						day = item.getText();
						break;
					}
				}

				if (!StringUtils2.isNotEmpty(day)) {
					PluginBaseActivity.showToast("没有选择日期");
					break;
				}

				planGroup.setUse_cycle_value(day);

			}
			
			// Zero-padded "HH:mm"; hour 8 and minute 5 give "08:05", the same format the edit load
			// splits on ":".
			planGroup.setTake_time(String.format("%02d", selectedHour) + ":"
					+ String.format("%02d", selectedMinute));
			
			// Add mode builds a new plan entry for each checked index by copying the case
			// medicine's fields.
			if (status == 1) {
				List<PwEyUserMedicinePlan> planList = new ArrayList<PwEyUserMedicinePlan>();
				for (int index : selectedIndexes) {
					PwEyIllnessCaseMedicine item = illnessMedicines.get(index);
					PwEyUserMedicinePlan plan = new PwEyUserMedicinePlan();
					plan.setFactory_name(item.getFactory_name());
					plan.setPic_url(item.getPic_url());
					plan.setMedicine_id(item.getMedicine_id());
					plan.setMedicine_name(item.getMedicine_name());
					planList.add(plan);
				}
				planGroup.setMedicines(planList);
				
				// An empty selection stops here, after planGroup already holds the cycle, time and
				// empty list.
				if (!StringUtils2
						.isNotEmpty(planGroup
								.getMedicines())) {
					PluginBaseActivity.showToast("没有选择用药");
					break;
				}
				
				final LoadingDialog dialog = new LoadingDialog(this,
						getResources().getString(R.string.progress_wait), false,
						null);
				dialog.show();
				// On success the server's group replaces planGroup, RESULT_OK is set and the
				// screen closes; on failure the message is toasted and the user can try again.
				PersonalTaskLauncher.getInstance().addMedicinePlanGroup(planGroup,
						new MedicinePlanGroupResultCallback() {
							@Override
							public void onResult(
									final RequestContentResult<UserMedicinePlanGroup> result) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (result.getResultCode().isSuccess()) {
											planGroup = result.getContent();
											PluginBaseActivity.showToast("添加用药计划成功");
											CellPharmacyAddOrModify.this
													.setResult(RESULT_OK);
											finish();
										} else {
											PluginBaseActivity.showToast(ResultMessages.getMessage(result));
										}
										dialog.dismiss();
									}
								});
							}
						});
			} else {
				
				// The ids of the plan's medicines are collected before planGroup's list is
				// replaced below, and are passed with the modified group.
				List<Integer> ids = new ArrayList<Integer>();
				if(planMedicines != null){
					for (PwEyUserMedicinePlan item : planMedicines) {
						ids.add(item.getId());
					}
				}
				
				List<PwEyUserMedicinePlan> planList = new ArrayList<PwEyUserMedicinePlan>();
				// Existing plan objects are reused for medicines already in the plan, keeping
				// their ids; new entries are built only for newly checked medicines.
				for (int index : selectedIndexes) {
					PwEyIllnessCaseMedicine item = illnessMedicines.get(index);
					PwEyUserMedicinePlan plan = findPlanByMedicineId(item.getMedicine_id());
					if(plan != null){
						planList.add(plan);
					}else{
						plan = new PwEyUserMedicinePlan();
						plan.setFactory_name(item.getFactory_name());
						plan.setPic_url(item.getPic_url());
						plan.setMedicine_id(item.getMedicine_id());
						plan.setMedicine_name(item.getMedicine_name());
						planList.add(plan);
					}
					
				}
				planGroup.setMedicines(planList);
				
				if (!StringUtils2
						.isNotEmpty(planGroup
								.getMedicines())) {
					PluginBaseActivity.showToast("没有选择用药");
					break;
				}
				
				final LoadingDialog dialog = new LoadingDialog(this,
						getResources().getString(R.string.progress_wait), false,
						null);
				dialog.show();
				// Same result handling as the add call: store the returned group, set RESULT_OK
				// and close on success, toast otherwise.
				PersonalTaskLauncher.getInstance().modifyMedicinePlanGroup(planGroup, ids,
						new MedicinePlanGroupCallback() {
							@Override
							public void onResult(
									final RequestContentResult<UserMedicinePlanGroup> result) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (result.getResultCode().isSuccess()) {
											planGroup = result.getContent();
											PluginBaseActivity.showToast("修改用药计划成功");
											CellPharmacyAddOrModify.this
													.setResult(RESULT_OK);
											finish();
										} else {
											PluginBaseActivity.showToast(ResultMessages.getMessage(result));
										}
										dialog.dismiss();
									}
								});
							}
						});
			}
			break;
		}
	}

	/**
	 * Picker for the repeat cycle. It highlights the current use_cycle, and each choice updates
	 * the tip text, shows the matching sub-layout, stores the cycle in planGroup and closes.
	 */
	final class CycleSelectDialog extends Dialog implements
			android.view.View.OnClickListener {

		protected Context context;

		public CycleSelectDialog(Context c) {
			super(c, R.style.TipPlan);
			context = c;
			setCanceledOnTouchOutside(true);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.dialog_select_pharmacy_time);

			TextView day = (TextView) findViewById(R.id.day);
			TextView dieb = (TextView) findViewById(R.id.dieb);
			TextView week = (TextView) findViewById(R.id.week);
			TextView month = (TextView) findViewById(R.id.month);
			day.setOnClickListener(this);
			dieb.setOnClickListener(this);
			week.setOnClickListener(this);
			month.setOnClickListener(this);

			// Values 1 to 4 map to day, dieb, week and month; any other value leaves every option
			// plain.
			int sel = planGroup.getUse_cycle();
			if (sel == 1) {
				day.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_day_shape);
				day.setTextColor(getResources().getColor(R.color.white_text_color));
			} else if (sel == 2) {
				dieb.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_dieb_shape);
				dieb.setTextColor(getResources().getColor(R.color.white_text_color));
			} else if (sel == 3) {
				week.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_week_shape);
				week.setTextColor(getResources().getColor(R.color.white_text_color));
			} else if (sel == 4) {
				month.setBackgroundResource(R.drawable.rectangle_pharmacy_plan_month_shape);
				month.setTextColor(getResources().getColor(R.color.white_text_color));
			}
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.day:
				setTipText(getResources().getString(R.string.pharmacy_day),
						getResources().getColor(R.color.pharmacy_plan_day_color));
				// Daily needs no sub-layout, so only the text changes; setTipText has already
				// hidden the others.
				planGroup.setUse_cycle(1);
				dismiss();
				break;
			case R.id.dieb:
				setTipText(getResources().getString(R.string.pharmacy_dieb),
						getResources().getColor(R.color.pharmacy_plan_dieb_color));
				planGroup.setUse_cycle(2);
				dismiss();
				break;
			case R.id.week:
				setTipText(getResources().getString(R.string.pharmacy_week),
						getResources().getColor(R.color.pharmacy_plan_week_color));
				((Activity) context).findViewById(R.id.week_tip_layout)
						.setVisibility(View.VISIBLE);
				planGroup.setUse_cycle(3);
				dismiss();
				break;
			case R.id.month:
				setTipText(getResources().getString(R.string.pharmacy_month),
						getResources().getColor(R.color.pharmacy_plan_month_color));
				((Activity) context).findViewById(R.id.month_tip_layout)
						.setVisibility(View.VISIBLE);
				planGroup.setUse_cycle(4);
				dismiss();
				break;
			}
		}
	}

	/**
	 * Sets the cycle label and hides all three cycle sub-layouts; callers show the one they need
	 * after calling this.
	 */
	private void setTipText(String s, int color) {
		tipTypeText.setText(s);
		tipTypeText.setTextColor(color);
		findViewById(R.id.dieb_tip_layout).setVisibility(View.GONE);
		findViewById(R.id.week_tip_layout).setVisibility(View.GONE);
		findViewById(R.id.month_tip_layout).setVisibility(View.GONE);
	}

	/**
	 * The first call creates the adapter and click handler, and later calls only notify it of
	 * changed rows.
	 */
	private void refreshMonthGrid() {
		if (monthAdapter == null) {
			AdapterBuilder adapterBuilder = new AdapterBuilder();
			adapterBuilder
					.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
						@Override
						public void onClick(View convertView, View view,
								ViewGroup viewGroup, int position) {
							AdapterRow row = monthItems.get(position);
							TextItem item = (TextItem) AdapterItem.findById(row.getItems(),
									R.id.pharmacy_month_day);
							// Every cell is cleared before the clicked one is toggled, so the
							// toggle always selects it: one day at most is selected, and clicking
							// it again keeps it selected.
							for (AdapterRow item1 : monthItems) {
								TextItem tItem = (TextItem) AdapterItem.findById(
										item1.getItems(), R.id.pharmacy_month_day);
								tItem.setSelected(false);
							}
							item.setSelected(!item.isSelected());
							refreshMonthGrid();
						}
					});
			monthAdapter = new SimpleModeAdapter(this, monthItems,
					adapterBuilder);
			monthGrid.setAdapter(monthAdapter);
		} else {
			monthAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same lazy adapter pattern as refreshMonthGrid; clicking a row toggles its check mark and its
	 * entry in selectedIndexes.
	 */
	private void refreshMedicineList() {
		if (medicineAdapter == null) {
			AdapterBuilder adapterBuilder = new AdapterBuilder();
			adapterBuilder
					.setOnItemClickListener(new AdapterBuilder.OnItemClickListener() {
						@Override
						public void onClick(View actionView, View view,
								ViewGroup viewGroup, final int position) {
							AdapterRow row = medicineItems.get(position);
							AdapterItem item = AdapterItem.findById(row.getItems(),
									R.id.pharmacy_select);

							if (selectedIndexes.contains(position)) {
								if (item != null) {
									item.setVisibility(View.GONE);
								}
								// Boxing removes the value and not the element at that index: with
								// [3, 0], clicking row 0 leaves [3], where remove(0) would have
								// dropped 3.
								selectedIndexes.remove(Integer.valueOf(position));
							} else {
								if (item != null) {
									item.setVisibility(View.VISIBLE);
								}
								selectedIndexes.add(position);
							}
							
							refreshMedicineList();
						}
					});
			medicineAdapter = new SimpleModeAdapter(this, medicineItems,
					adapterBuilder);
			medicineList.setAdapter(medicineAdapter);
		} else {
			medicineAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Adds to l a case-medicine entry for each plan medicine whose medicine_id has no match, and
	 * returns l itself. Matching runs against the illnessMedicines field, which at the call site
	 * is the same list as l.
	 */
	public final List<PwEyIllnessCaseMedicine> mergeMedicines(
			List<PwEyIllnessCaseMedicine> l, List<PwEyUserMedicinePlan> l2) {
		if (StringUtils2.isNotEmpty(l2)) {
			for (PwEyUserMedicinePlan item2 : l2) {
				String mid = item2.getMedicine_id();
				PwEyIllnessCaseMedicine same = null;
				if (illnessMedicines != null) {
					for (PwEyIllnessCaseMedicine item1 : illnessMedicines) {
						if (item1.getMedicine_id().equals(mid)) {
							same = item1;
							break;
						}
					}
				}
				if (same == null) {
					PwEyIllnessCaseMedicine mine = new PwEyIllnessCaseMedicine();
					mine.setPic_url(item2.getPic_url());
					mine.setMedicine_id(item2.getMedicine_id());
					mine.setMedicine_name(item2.getMedicine_name());
					mine.setFactory_name(item2.getFactory_name());
					// A new entry takes picture, id, name and factory from the plan entry, so
					// submission rebuilds the same fields for it.
					l.add(mine);
				}
			}
		}
		return l;
	}

	/**
	 * Request code 1 is the add-case screen opened from the no-data button; after it returns
	 * RESULT_OK the medicines are loaded again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			loadMedicines();
		}
	}
	
	/**
	 * Linear search of planMedicines by medicine_id using equals; gives null when the list is null
	 * or nothing matches.
	 */
	private PwEyUserMedicinePlan findPlanByMedicineId(String medicine_id){
		if(planMedicines != null){
			for(PwEyUserMedicinePlan item:planMedicines){
				if(item.getMedicine_id().equals(medicine_id)){
					return item;
				}
			}
		}else{
			return null;
		}
		return null;
	}

}
