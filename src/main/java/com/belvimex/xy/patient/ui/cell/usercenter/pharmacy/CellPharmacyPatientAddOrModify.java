/*
 * Lets the user create a new medication plan or edit an existing one, then sends it to the server
 * through PersonalTaskLauncher. onCreate reads the intent and wires the views. If a plan was
 * passed in, it also copies that plan's values into the views and into the plain fields:
 * medicineName, amountInteger/amountDecimal, selectedUnit, useCycle and useCycleValue. Click
 * handlers and activity results then update those same fields: manual name entry, barcode scan,
 * four time slots, the repeat screen, the start date and a three-wheel dose dialog. savePlan reads
 * the fields back, joins the time slots into one comma string and calls add or update, depending
 * on whether originalPlanGroup is null. The back button first compares the fields with blank or
 * original values and asks whether to save when they differ.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.pharmacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.engine.util.DateFormatHelper;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.adapter.AdapterItem;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.engine.medicine.MedicineManager;
import com.belvimex.xy.common.engine.medicine.bean.MedicineInfo;
import com.belvimex.xy.common.engine.medicine.bean.MedicineUnit;
import com.belvimex.xy.common.engine.medicine.callback.MedicineUnitsCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.userinfo.CellUserInfoEdit;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.compont.TimePickerDialog;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog2;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.ADDPlanGroup;
import com.belvimex.xy.patient.engine.personal.bean.Drug;
import com.belvimex.xy.patient.engine.personal.bean.UserMedicinePlanGroup;
import com.belvimex.xy.patient.engine.personal.bean.UserPatientMedicinePlanGroup;
import com.belvimex.xy.patient.engine.personal.callback.MedicineInfoCallback;
import com.belvimex.xy.patient.engine.scancode.ScanCodeManager;
import com.belvimex.xy.patient.engine.scancode.bean.ScanResult;
import com.belvimex.xy.patient.engine.scancode.callback.ScanCallback;
import com.mining.app.zxing.ui.MipcaActivityCapture;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 添加或者修改用药计划
 * 
 */
public class CellPharmacyPatientAddOrModify extends CellXiaojingBase implements View.OnClickListener, OnWheelChangedListener {
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them to tell which
	 * screen returned.
	 */
	private static final int RESULT_CAPTURE = 1;
	private static final int RESULT_SELECT_MEDICINE = 2;
	private static final int RESULT_COMPLETE_NAME = 3;
	private static final int RESULT_REPEAT = 4;

	/**
	 * The three dose wheels are created fresh each time showAmountDialog inflates its layout.
	 * onChanged reads them, so they are valid only while that dialog exists.
	 */
	AbstractWheel provinceWheel;
	AbstractWheel cityWheel;
	AbstractWheel districtWheel;

	/**
	 * Reset to null in add mode; nothing else in this class reads or writes it.
	 */
	public static UserMedicinePlanGroup sharedPlanGroup;
	private List<Drug> drugs = new ArrayList<Drug>();

	private RelativeLayout repeatLayout;
	private RelativeLayout amountLayout;
	private TextView scanLibText;
	private TextView headerText;
	private Display display;
	/**
	 * Dose held as two strings that are simply concatenated: an integer part and a decimal part
	 * that keeps its leading dot. For example "2" + ".5" gives "2.5". The pair "0" and ".0" means
	 * no dose chosen.
	 */
	String amountInteger = "0";
	String amountDecimal = ".0";

	/**
	 * Unit of the dose. It is null in add mode until the dose dialog loads units; savePlan refuses
	 * to send while it is null.
	 */
	MedicineUnit selectedUnit;
	List<MedicineUnit> medicineUnits;

	List<AdapterRow> dayItemsAlt = new ArrayList<AdapterRow>();
	/**
	 * Thirty-five rows labelled 1 to 35 are built in onCreate, with labels above 31 made
	 * invisible.
	 */
	List<AdapterRow> monthDayItems = new ArrayList<AdapterRow>();

	/**
	 * 频率显示
	 */
	private TextView cycleText;
	/**
	 * 每日标签
	 * 
	 */
	TextView everydayLabel;

	/**
	 * Each week view toggles its selected state when its id is clicked in onClick.
	 */
	TextView week1View;
	TextView week2View;
	TextView week3View;
	TextView week4View;
	TextView week5View;
	TextView week6View;
	TextView week7View;

	AbstractWheel hourWheel;
	AbstractWheel minuteWheel;
	/**
	 * 开始时间
	 */
	TextView startDateText;

	/**
	 * Updated by onChanged from the hour and minute wheels.
	 */
	int selectedHour;
	int selectedMinute;
	/**
	 * Read from the "status" extra, defaulting to 1.
	 */
	int status;

	/**
	 * 用药计划原始数据
	 */
	public UserPatientMedicinePlanGroup originalPlanGroup;

	/**
	 * 用药计划原始数据的备份
	 */
	public UserPatientMedicinePlanGroup originalPlanCopy;

	/**
	 * 第一个时间标签
	 */
	TextView timeSlot1View;
	/**
	 * 第二个时间标签
	 */
	TextView timeSlot2View;
	/**
	 * 第三个时间标签
	 */
	TextView timeSlot3View;

	/**
	 * 第四个时间标签
	 */
	TextView timeSlot4View;

	/**
	 * 手动添加布局
	 */
	View manualAddView;

	/**
	 * 已选择时间的拼接
	 */
	private String takeTimeBuffer;

	/**
	 * Last value picked for each slot by its TimePickerDialog; the saved times are read from the
	 * slot views instead.
	 */
	private String timeSlot1Value;

	private String timeSlot2Value;

	private String timeSlot3Value;

	private String timeSlot4Value;

	public final int initialType = 1;
	/**
	 * Repeat settings passed to and returned from CellRepeat. useCycle 1 shows as daily, 2 as
	 * every other day, 3 as weekly and any other value as a fixed cycle; both values are sent
	 * unchanged in savePlan.
	 */
	String useCycleValue = "";
	int useCycle = 1;
	/**
	 * 药品名称
	 */
	TextView medicineNameText;

	/**
	 * 药品名称
	 */
	String medicineName = "";

	/**
	 * 药品信息
	 */
	MedicineInfo medicineInfo;

	/**
	 * 计划数量
	 */
	TextView amountText;

	/**
	 * Rebuilt by every showAmountDialog call; the unit-load callback attaches a cancel listener to
	 * it after it is shown.
	 */
	Dialog amountDialog;

	int pendingCount = 0;
	int pendingIndex = 0;

	Date createdDate = new Date(System.currentTimeMillis());

	public CellPharmacyPatientAddOrModify() {
	}

	/**
	 * Reads the intent first because originalPlanGroup decides the title, the back-button
	 * behaviour and whether the views are pre-filled at the end.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_pharmacy_patients_add_or_modify);

		// A null originalPlanGroup means add mode; a non-null one means edit mode and supplies the
		// id and state used by the update request.
		status = getIntent().getIntExtra("status", 1);
		originalPlanGroup = (UserPatientMedicinePlanGroup) getIntent().getSerializableExtra("userMedicinePlanGroup");
		medicineName = getIntent().getStringExtra("medicine_code");

		// The clone is kept as a separate backup; if cloning throws, the backup stays null and the
		// screen still works from originalPlanGroup.
		if (originalPlanGroup != null) {
			try {
				originalPlanCopy = originalPlanGroup.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}

		headerText = (TextView) findViewById(R.id.textView12);
		amountText = (TextView) findViewById(R.id.textView15);
		medicineNameText = (TextView) findViewById(R.id.pharmacy_name);
		// A medicine name handed in through the "medicine_code" extra is shown right away in add
		// mode.
		if (!medicineName.equals("")) {
			medicineNameText.setText(medicineName);
		}

		scanLibText = (TextView) findViewById(R.id.tv_pharmacy_lib);
		scanLibText.setOnClickListener(this);

		manualAddView = findViewById(R.id.rl_manu_add_pharmacy);
		manualAddView.setOnClickListener(this);
		// The retry listener does nothing, and the no-data helper is called with nulls.
		EmptyViewHelper.setRetryListener(CellPharmacyPatientAddOrModify.this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		NoDataHelper.showNoDataAction(CellPharmacyPatientAddOrModify.this, null, null, null, null);
		/**
		 * 标题和右侧按钮事件设置
		 */
		if (originalPlanGroup == null) {
			// Add mode: the back button treats any filled field as unsaved work.
			sharedPlanGroup = null;
			TitleBarHelper.setupTitleWithRight(CellPharmacyPatientAddOrModify.this, "添加用药计划", "完成", new TitleBar.TitleBarClickListener() {

				@Override
				protected void onClickBack(Activity activity) {
					// Builds the same comma-joined time string that savePlan builds, so the check
					// below sees what would be saved.
					String timeSlot1 = timeSlot1View.getText().toString();
					String timeSlot2 = timeSlot2View.getText().toString();
					String timeSlot3 = timeSlot3View.getText().toString();
					String timeSlot4 = timeSlot4View.getText().toString();

					String takeTimeBuffer = "";
					takeTimeBuffer = appendTime(takeTimeBuffer, timeSlot1);
					takeTimeBuffer = appendTime(takeTimeBuffer, timeSlot2);
					takeTimeBuffer = appendTime(takeTimeBuffer, timeSlot3);
					takeTimeBuffer = appendTime(takeTimeBuffer, timeSlot4);

					if (StringUtils2.isNotEmpty(takeTimeBuffer)) {
						takeTimeBuffer = takeTimeBuffer.substring(0, takeTimeBuffer.length() - 1);
					}

					// Checks run in order, and the first field that differs from its blank default
					// opens the save prompt. Only a fully untouched form closes without asking.
					if (!medicineName.equals("")) {// 药品名称
						showSaveConfirm(CellPharmacyPatientAddOrModify.this);
					} else if (selectedUnit != null) {// 选择单位
						showSaveConfirm(CellPharmacyPatientAddOrModify.this);
					} else if (!useCycleValue.equals("")) {// 用药周期
						showSaveConfirm(CellPharmacyPatientAddOrModify.this);
					} else if (!takeTimeBuffer.equals("")) {// 服用时间
						showSaveConfirm(CellPharmacyPatientAddOrModify.this);
					} else if (!amountDecimal.equals(".0") || !amountInteger.equals("0")) {// 剂量
						showSaveConfirm(CellPharmacyPatientAddOrModify.this);
					} else {
						finish();
					}
				}

				@Override
				protected void onClickRight() {
					savePlan(CellPharmacyPatientAddOrModify.this);
				}
			});
		} else {
			// Edit mode: the back button compares each field with the loaded plan.
			TitleBarHelper.setupTitleWithRight(CellPharmacyPatientAddOrModify.this, "编辑用药计划", "完成", new TitleBar.TitleBarClickListener() {

				@Override
				protected void onClickBack(Activity activity) {
					String timeSlot1 = timeSlot1View.getText().toString();
					String timeSlot2 = timeSlot2View.getText().toString();
					String timeSlot3 = timeSlot3View.getText().toString();
					String timeSlot4 = timeSlot4View.getText().toString();

					String takeTimeBuffer = "";
					takeTimeBuffer = appendTime(takeTimeBuffer, timeSlot1);
					takeTimeBuffer = appendTime(takeTimeBuffer, timeSlot2);
					takeTimeBuffer = appendTime(takeTimeBuffer, timeSlot3);
					takeTimeBuffer = appendTime(takeTimeBuffer, timeSlot4);

					// With no time slot filled, the user cannot leave by this button; a toast is
					// shown and the screen stays open.
					if (StringUtils2.isNotEmpty(takeTimeBuffer)) {
						takeTimeBuffer = takeTimeBuffer.substring(0, takeTimeBuffer.length() - 1);
					} else {
						PluginBaseActivity.showToast("您还没有选择时间");
						return;
					}

					// Compares name, unit id, unit name, cycle, cycle value, start date and joined
					// times in order. The first mismatch opens the save prompt.
					if (!originalPlanGroup.getMedicine_name().equals(medicineName)) {
						showSaveConfirm(CellPharmacyPatientAddOrModify.this);
					} else if (originalPlanGroup.getMedic_unit_id() != selectedUnit.getId()) {
						showSaveConfirm(CellPharmacyPatientAddOrModify.this);
					} else if (!originalPlanGroup.getMedic_unit_name().equals(selectedUnit.getUnit_name())) {
						showSaveConfirm(CellPharmacyPatientAddOrModify.this);
					} else if (originalPlanGroup.getUse_cycle() != (useCycle)) {
						showSaveConfirm(CellPharmacyPatientAddOrModify.this);
					} else if (!originalPlanGroup.getUse_cycle_value().equals(useCycleValue)) {
						showSaveConfirm(CellPharmacyPatientAddOrModify.this);
					} else if (!originalPlanGroup.getStar_date().equals(startDateText.getText())) {
						showSaveConfirm(CellPharmacyPatientAddOrModify.this);
					} else if (!originalPlanGroup.getTake_time().equals(takeTimeBuffer)) {
						showSaveConfirm(CellPharmacyPatientAddOrModify.this);
					} else if (!originalPlanGroup.getMedicine_amount().equals("")) {
						if (amountDecimal.equals(".0")) {
							if (!originalPlanGroup.getMedicine_amount().equals(amountInteger)) {
								showSaveConfirm(CellPharmacyPatientAddOrModify.this);
							} else {
								CellPharmacyPatientAddOrModify.this.finish();
							}
						} else if (!originalPlanGroup.getMedicine_amount().equals(amountInteger + amountDecimal)) {
							showSaveConfirm(CellPharmacyPatientAddOrModify.this);
						} else {
							CellPharmacyPatientAddOrModify.this.finish();
						}
					} else {
						CellPharmacyPatientAddOrModify.this.finish();
					}
				}

				@Override
				protected void onClickRight() {
					// Both edit-mode and add-mode right buttons end in savePlan; only this one
					// calls the base handler first.
					super.onClickRight();
					savePlan(CellPharmacyPatientAddOrModify.this);
				}
			});
		}

		everydayLabel = (TextView) findViewById(R.id.tv_everyday);

		repeatLayout = (RelativeLayout) findViewById(R.id.rl_repeat);
		repeatLayout.setOnClickListener(this);

		findViewById(R.id.rl_begin).setOnClickListener(this);

		amountLayout = (RelativeLayout) findViewById(R.id.rl_amount);
		amountLayout.setOnClickListener(this);

		startDateText = (TextView) findViewById(R.id.tv_todaystar);
		cycleText = (TextView) findViewById(R.id.tv_everyday);

		timeSlot1View = (TextView) findViewById(R.id.textView4);
		timeSlot1View.setOnClickListener(this);
		timeSlot2View = (TextView) findViewById(R.id.textView6);
		timeSlot2View.setOnClickListener(this);
		timeSlot3View = (TextView) findViewById(R.id.textView9);
		timeSlot3View.setOnClickListener(this);
		timeSlot4View = (TextView) findViewById(R.id.textView10);
		timeSlot4View.setOnClickListener(this);

		// Thirty-five rows are built; row i shows day i+1, and rows with i above 30 are invisible,
		// so only days 1 to 31 are visible.
		monthDayItems.clear();
		for (int i = 0; i < 35; i++) {
			AdapterRow row = new AdapterRow();
			row.setLayoutId(R.layout.item_pharmacy_month_select);
			List<AdapterItem> items = new ArrayList<AdapterItem>();
			TextItem item = new TextItem();
			item.setViewId(R.id.pharmacy_month_day);
			item.setText(i + 1 + "");
			if (i > 30) {
				item.setVisibility(View.INVISIBLE);
			}
			items.add(item);
			row.setItems(items);
			monthDayItems.add(row);
		}

		// Edit mode: copies the stored plan into the views and fields so the comparisons and
		// savePlan start from the saved values.
		if (originalPlanGroup != null) {
			String timeString = originalPlanGroup.getTake_time();
			if (StringUtils2.isNotEmpty(timeString)) {
				// Stored times are comma-joined, such as "08:00,12:00". Indexing past the last
				// part throws, and the empty catch stops filling there. A two-time plan therefore
				// fills slots one and two and leaves three and four as they are.
				String[] times = timeString.split(",");
				try {
					if (StringUtils2.isNotEmpty(times[0])) {
						timeSlot1View.setText(times[0]);
					}
					if (StringUtils2.isNotEmpty(times[1])) {
						timeSlot2View.setText(times[1]);
					}
					if (StringUtils2.isNotEmpty(times[2])) {
						timeSlot3View.setText(times[2]);
					}
					if (StringUtils2.isNotEmpty(times[3])) {
						timeSlot4View.setText(times[3]);
					}
				} catch (Exception e) {
				}
			}

			medicineName = originalPlanGroup.getMedicine_name();
			medicineNameText.setText(medicineName);

			String amount = originalPlanGroup.getMedicine_amount();
			// A stored amount such as "2.5" splits into "2" and "5", and the dot is put back so
			// amountDecimal holds ".5" like the wheel values. A
			// whole amount such as "2" yields one part, so reading strList[1] throws, the
			// exception is swallowed and amountDecimal stays ".0".
			String strList[] = amount.split("\\.");

			try {
				amountInteger = strList[0];
				amountDecimal = "." + strList[1];
			} catch (Exception e) {
			}

			// The unit is rebuilt from the id and name stored on the plan, without loading the
			// unit list, so it is set before any dose dialog runs.
			selectedUnit = new MedicineUnit();
			selectedUnit.setUnit_name(originalPlanGroup.getMedic_unit_name());
			selectedUnit.setId(originalPlanGroup.getMedic_unit_id());

			// Shows the stored amount string followed by the unit name, such as "2.5" plus the
			// unit.
			amountText.setText(amount + selectedUnit.getUnit_name());

			String startDate = originalPlanGroup.getStar_date();
			startDateText.setText(startDate);
			useCycle = originalPlanGroup.getUse_cycle();
			useCycleValue = originalPlanGroup.getUse_cycle_value();
			// Puts the stored cycle's label into the frequency text.
			setCycleText(useCycle);

		}

	}

	/**
	 * Handles clicks on week toggles, time slots, the repeat row, the start-date row, the dose
	 * row, manual name entry and the scan button. Each opens a dialog or another screen that
	 * writes back into the shared fields.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.week_1:
			week1View.setSelected(!week1View.isSelected());
			break;
		case R.id.week_2:
			week2View.setSelected(!week2View.isSelected());
			break;
		case R.id.week_3:
			week3View.setSelected(!week3View.isSelected());
			break;
		case R.id.week_4:
			week4View.setSelected(!week4View.isSelected());
			break;
		case R.id.week_5:
			week5View.setSelected(!week5View.isSelected());
			break;
		case R.id.week_6:
			week6View.setSelected(!week6View.isSelected());
			break;
		case R.id.week_7:
			week7View.setSelected(!week7View.isSelected());
			break;
		// The first slot can always be picked; the picked text goes straight into the slot view,
		// which is what savePlan reads.
		case R.id.textView4:// 时间控件

			TimePickerDialog QuickNoticeDialog = new TimePickerDialog(CellPharmacyPatientAddOrModify.this, R.style.ActionSheetDialogStyle, new TimePickerDialog.OnTimePickedListener() {

				@Override
				public void onTimePicked(String timeValue) {
					timeSlot1View.setText(timeValue);
					timeSlot1Value = timeValue;
					if (!timeValue.equals("")) {
						takeTimeBuffer = takeTimeBuffer + timeValue;
					}
				}
			}, "");
			QuickNoticeDialog.show();
			break;
		case R.id.textView6:// 时间控件
			// A slot opens only when the one before it is filled, so times are entered in order
			// from the first slot.
			if (!StringUtils2.isNotEmpty(timeSlot1View.getText().toString())) {
				PluginBaseActivity.showToast("时间不能有间隔");
				break;
			}

			TimePickerDialog QuickNoticeDialog2 = new TimePickerDialog(CellPharmacyPatientAddOrModify.this, R.style.ActionSheetDialogStyle,
					new TimePickerDialog.OnTimePickedListener() {
						@Override
						public void onTimePicked(String timeValue) {
							timeSlot2View.setText(timeValue);
							timeSlot2Value = timeValue;
							if (!timeValue.equals("")) {
								takeTimeBuffer = takeTimeBuffer + timeValue;

							}
						}
					}, "");
			QuickNoticeDialog2.show();
			break;
		case R.id.textView9:// 时间控件
			if (!StringUtils2.isNotEmpty(timeSlot2View.getText().toString())) {
				PluginBaseActivity.showToast("时间不能有间隔");
				break;
			}
			TimePickerDialog QuickNoticeDialog3 = new TimePickerDialog(CellPharmacyPatientAddOrModify.this, R.style.ActionSheetDialogStyle,
					new TimePickerDialog.OnTimePickedListener() {

						@Override
						public void onTimePicked(String timeValue) {
							timeSlot3View.setText(timeValue);
							timeSlot3Value = timeValue;
							if (!timeValue.equals("")) {
								takeTimeBuffer = takeTimeBuffer + timeValue;
							}
						}
					}, "");
			QuickNoticeDialog3.show();
			break;
		case R.id.textView10:// 时间控件
			if (!StringUtils2.isNotEmpty(timeSlot3View.getText().toString())) {
				PluginBaseActivity.showToast("时间不能有间隔");
				break;
			}
			TimePickerDialog QuickNoticeDialog4 = new TimePickerDialog(CellPharmacyPatientAddOrModify.this, R.style.ActionSheetDialogStyle,
					new TimePickerDialog.OnTimePickedListener() {

						@Override
						public void onTimePicked(String timeValue) {
							timeSlot4View.setText(timeValue);
							timeSlot4Value = timeValue;
							if (!timeValue.equals("")) {
								takeTimeBuffer = takeTimeBuffer + timeValue;
							}
						}
					}, "");
			QuickNoticeDialog4.show();
			break;
		// CellRepeat receives the current cycle and value and returns new ones under
		// RESULT_REPEAT.
		case R.id.rl_repeat:// 点击设置重复频率
			Intent repeatIntent = new Intent(CellPharmacyPatientAddOrModify.this, CellRepeat.class);
			repeatIntent.putExtra("use_cycle", useCycle);
			repeatIntent.putExtra("USE_CYCLE_VALUE", useCycleValue);
			startActivityForResult(repeatIntent, RESULT_REPEAT);
			break;

		// 用药开始日期
		case R.id.rl_begin:
			// The picker opens on today's date, and the chosen date text replaces the start-date
			// label.
			String date = DateFormatHelper.getCurrentDate();
			BirthdayPickerDialog birthdayPickerDialog = new BirthdayPickerDialog(CellPharmacyPatientAddOrModify.this, R.style.ActionSheetDialogStyle,
					new BirthdayPickerDialog.OnBirthdayPickedListener() {
						@Override
						public void onBirthdayPicked(String time) {
							startDateText.setText(time);
						}
					}, date);
			birthdayPickerDialog.show();
			break;

		case R.id.rl_amount: {
			// Each opening of the dose row fetches the unit list before the dialog is built,
			// because the third wheel and onChanged index into medicineUnits.
			final LoadingDialog loadingDialog = new LoadingDialog(CellPharmacyPatientAddOrModify.this, getResources().getString(R.string.progress_wait), true,
					new LoadingDialogBase.FinishOnCancelListener(CellPharmacyPatientAddOrModify.this));
			loadingDialog.show();

			MedicineManager.getInstance().loadMedicineUnits(new MedicineUnitsCallback() {

				@Override
				public void onMedicineUnitsLoaded(final RequestContentResult<List<MedicineUnit>> result) {

					// The callback touches views and fields, so it switches to the UI thread
					// first.
					CellPharmacyPatientAddOrModify.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								if (result.getResultCode().isSuccess()) {

									// An empty unit list shows a toast and no dialog opens; the
									// finally block still dismisses the loading dialog.
									if (!StringUtils2.isNotEmpty(result.getContent())) {
										PluginBaseActivity.showToast("暂无数据");
										return;
									}

									medicineUnits = result.getContent();
									// Every time the dialog is opened the unit list is fetched
									// again and the first unit becomes the selection, replacing
									// any earlier choice unless the dialog is cancelled.
									final MedicineUnit previousUnit = selectedUnit;
									selectedUnit = result.getContent().get(0);
									showAmountDialog(CellPharmacyPatientAddOrModify.this);
									// Registered after showAmountDialog, because that call creates
									// amountDialog.
									amountDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
										@Override
										public void onCancel(DialogInterface dialog) {
											selectedUnit = previousUnit;
										}
									});
								} else {
									PluginBaseActivity.showToast(ResultMessages.getMessage(result));
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								// Runs on every path: success, empty list, failure or exception.
								loadingDialog.dismiss();
							}
						}
					});

				}
			});
			break;
		}
		// Opens the text editor with the current name and a length limit of 1 to 20; the result
		// returns under RESULT_COMPLETE_NAME.
		case R.id.rl_manu_add_pharmacy:
			Intent manu_add_intent = new Intent(CellPharmacyPatientAddOrModify.this, CellUserInfoEdit.class);
			String pharmacyName = medicineNameText.getText().toString();
			manu_add_intent.putExtra("content", pharmacyName);
			manu_add_intent.putExtra("min_limit", 1);
			manu_add_intent.putExtra("max_limit", 20);
			startActivityForResult(manu_add_intent, RESULT_COMPLETE_NAME);
			break;
		// Opens the code scanner; its "result" extra comes back under RESULT_CAPTURE.
		case R.id.tv_pharmacy_lib:// 此处开始扫描药品
			Intent intent = new Intent();
			intent.setClass(CellPharmacyPatientAddOrModify.this, MipcaActivityCapture.class);
			intent.putExtra("titleName", "二维码/条形码");
			intent.putExtra("scanContent", "将二维码/条形码放入框内");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, RESULT_CAPTURE);
			break;

		default:
			break;
		}
	}

	/**
	 * Applies results from the name editor, the scanner and the repeat screen to the shared fields
	 * and views.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		switch (requestCode) {
		// Takes the name from the "Medicine_name" extra; results that are not OK or carry no data
		// are ignored.
		case RESULT_SELECT_MEDICINE:
			if (resultCode == RESULT_OK && data != null) {
				medicineName = data.getStringExtra("Medicine_name");
				medicineNameText.setText(medicineName);
			}
			break;

		case RESULT_COMPLETE_NAME:// 手动添加返回
			if (resultCode == RESULT_OK && data != null) {
				medicineName = data.getStringExtra("content");
				medicineNameText.setText(medicineName);
			}
			break;

		// The scanned text is sent to the server first. Only a result of type 3 is treated as a
		// medicine and looked up by its code through fetchMedicineInfo; every other type shows
		// "unrecognised".
		case RESULT_CAPTURE: {
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				final String result = bundle.getString("result");
				final LoadingDialog loadingDialog = new LoadingDialog(CellPharmacyPatientAddOrModify.this, getResources().getString(R.string.progress_wait), false,
						null);
				loadingDialog.show();

				ScanCodeManager.getInstance().submitScanCode(result, new ScanCallback() {
					@Override
					public void onResult(final RequestContentResult<ScanResult> result) {
						CellPharmacyPatientAddOrModify.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								loadingDialog.dismiss();
								if (result.getResultCode().isSuccess()) {
									ScanResult scanResult = result.getContent();
									switch (scanResult.getType()) {
									case 3:
										if (requestCode != RESULT_CAPTURE) {
											PluginBaseActivity.showToast("无法识别");
											return;
										}
										fetchMedicineInfo(CellPharmacyPatientAddOrModify.this, scanResult.getValue().getCode());
										break;
									default:
										PluginBaseActivity.showToast("无法识别");
										break;
									}
								} else {
									PluginBaseActivity.showToast(ResultMessages.getMessage(result));
								}
							}
						});
					}
				});
			}
			break;
		}
		// A missing "use_cycle" extra reads as 0, which setCycleText shows as a fixed cycle.
		case RESULT_REPEAT:// 重复
			if (resultCode == RESULT_OK && data != null) {
				useCycleValue = data.getStringExtra("use_cycle_value");
				useCycle = data.getIntExtra("use_cycle", 0);
				setCycleText(useCycle);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Maps the cycle code to its label: 1, 2 and 3 have their own labels, and every other value,
	 * including 0, gets the fixed-cycle label.
	 */
	private void setCycleText(int useCycle) {
		if (useCycle == 1) {
			cycleText.setText("每天");
		} else if (useCycle == 2) {
			cycleText.setText("隔天");
		} else if (useCycle == 3) {
			cycleText.setText("每周");
		} else {
			cycleText.setText("固定周期");
		}
	}

	/**
	 * Called by the dose and time wheels. The dose wheels return item text, so integer wheel index
	 * 2 gives "2" and decimal wheel index 5 gives ".5", which together make "2.5". The unit wheel
	 * returns an index into medicineUnits, which must be the list loaded before the dialog opened.
	 */
	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		switch (wheel.getId()) {
		case R.id.np_province:
			String leftValue = (String) ((ArrayWheelAdapter<String>) provinceWheel.getViewAdapter()).getItemText(provinceWheel.getCurrentItem());
			amountInteger = leftValue;
			break;
		case R.id.np_city:
			String rightValue = (String) ((ArrayWheelAdapter<String>) cityWheel.getViewAdapter()).getItemText(cityWheel.getCurrentItem());
			amountDecimal = rightValue;
			break;
		case R.id.np_district:
			int districtIndex = districtWheel.getCurrentItem();
			selectedUnit = medicineUnits.get(districtIndex);
			break;
		case R.id.pharmacy_time_hour:
			selectedHour = ((NumericWheelAdapter) hourWheel.getViewAdapter()).getItemTextRaw(hourWheel.getCurrentItem());
			break;
		case R.id.pharmacy_time_mini:
			selectedMinute = ((NumericWheelAdapter) minuteWheel.getViewAdapter()).getItemTextRaw(minuteWheel.getCurrentItem());
			break;
		default:
			break;
		}
	}

	/**
	 * Fills the dose wheels: digits 0 to 9 on the integer wheel, ".0" to ".9" on the decimal
	 * wheel, and the unit names on the third wheel.
	 */
	private void initAmountWheels(double amount) {
		String values[] = ("0.0").split("\\.");// 设置药品剂量初始化左右wheel显示值

		String amountItems[] = new String[medicineUnits.size()];
		for (int i = 0; i < medicineUnits.size(); i++) {
			amountItems[i] = medicineUnits.get(i).getUnit_name();
		}

		int leftDefault, rightDefault, thirdDefault;
		String valueLeft[] = new String[] { ".0", ".1", ".2", ".3", ".4", ".5", ".6", ".7", ".8", ".9" };
		String valueRight[] = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };

		// Splitting "0.0" gives two parts, so all three wheels start at index 0. Index 0 on the
		// unit wheel matches the first unit chosen when the dialog opened.
		if (values.length > 1) {
			leftDefault = Integer.parseInt(values[0]);
			rightDefault = Integer.parseInt(values[1]);
			thirdDefault = Integer.parseInt(values[1]);
		} else {
			leftDefault = Integer.parseInt(values[0]);
			rightDefault = 0;
			thirdDefault = 0;
		}

		ArrayWheelAdapter<String> leftAdapter = new ArrayWheelAdapter<String>(CellPharmacyPatientAddOrModify.this, valueRight);
		leftAdapter.setItemResource(R.layout.wheel_text_centered);
		leftAdapter.setItemTextResource(R.id.text);
		provinceWheel.setViewAdapter(leftAdapter);
		provinceWheel.setCurrentItem(leftDefault);

		ArrayWheelAdapter<String> rightAdapter = new ArrayWheelAdapter<String>(CellPharmacyPatientAddOrModify.this, valueLeft);
		rightAdapter.setItemResource(R.layout.wheel_text_centered);
		rightAdapter.setItemTextResource(R.id.text);
		cityWheel.setViewAdapter(rightAdapter);
		cityWheel.setCurrentItem(rightDefault);

		ArrayWheelAdapter<String> amountAdapter = new ArrayWheelAdapter<String>(CellPharmacyPatientAddOrModify.this, amountItems);
		amountAdapter.setItemResource(R.layout.wheel_text_centered);
		amountAdapter.setItemTextResource(R.id.text);
		districtWheel.setViewAdapter(amountAdapter);
		districtWheel.setCurrentItem(thirdDefault);

	}

	/**
	 * 显示剂量选择Dialog
	 */
	static void showAmountDialog(final CellPharmacyPatientAddOrModify cell) {
		// Builds the dose dialog as a full-width sheet fixed to the bottom of the screen. Cancel
		// restores the earlier unit through the listener set by the caller. OK writes the dose
		// text only when the dose is not "0" + ".0".
		cell.display = ((WindowManager) (cell.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay();
		View view = LayoutInflater.from(cell).inflate(R.layout.dialog_amount_edit, null);
		view.setMinimumWidth(cell.display.getWidth());

		TextView cancelView = (TextView) view.findViewById(R.id.cancel);
		TextView okView = (TextView) view.findViewById(R.id.ok);

		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cell.amountDialog.cancel();
			}
		});

		okView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The check rejects only the exact "0.0" pair; any other combination, such as
				// "0.5", is accepted.
				String calAmount = String.valueOf(cell.amountInteger + cell.amountDecimal);
				if (calAmount.equals("0.0")) {
					PluginBaseActivity.showToast("请选择合法剂量");
				} else {
					// The dialog closes only after the dose text, dose plus unit name, has been
					// written.
					cell.amountText.setText(cell.amountInteger + cell.amountDecimal + cell.selectedUnit.getUnit_name());
					cell.amountDialog.dismiss();
				}
			}
		});

		cell.provinceWheel = (AbstractWheel) view.findViewById(R.id.np_province);
		cell.provinceWheel.setVisibleItems(5);
		cell.cityWheel = (AbstractWheel) view.findViewById(R.id.np_city);
		cell.cityWheel.setVisibleItems(5);
		cell.districtWheel = (AbstractWheel) view.findViewById(R.id.np_district);
		cell.districtWheel.setVisibleItems(5);

		double initAmount = 0;
		if (StringUtils2.isNotEmpty(cell.amountText.getText().toString())) {
			initAmount = 0;
		}

		// Wheel items are set before the listeners are added, so setting the starting items does
		// not run onChanged or overwrite the dose fields.
		cell.initAmountWheels(initAmount);

		cell.provinceWheel.addChangingListener(cell);
		cell.cityWheel.addChangingListener(cell);
		cell.districtWheel.addChangingListener(cell);

		cell.amountDialog = new Dialog(cell, R.style.ActionSheetDialogStyle);
		cell.amountDialog.setContentView(view);
		Window dialogWindow = cell.amountDialog.getWindow();
		// Bottom-left gravity with x and y of 0 places the full-width view flush with the bottom
		// edge.
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		cell.amountDialog.setCancelable(true);
		cell.amountDialog.setCanceledOnTouchOutside(true);

		cell.amountDialog.show();
	}

	/** 扫码获取药品的信息 */
	static void fetchMedicineInfo(final CellPharmacyPatientAddOrModify cell, final String medicineCode) {
		// Looks up a scanned medicine code and, on success with content, copies the returned info
		// and its name into the shared fields and the name view.
		PersonalTaskLauncher.getInstance().getMedicineInfo(medicineCode, new MedicineInfoCallback() {

			@Override
			public void onResult(final RequestContentResult<MedicineInfo> result) {
				cell.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							// A successful response without content is treated as an unrecognised
							// code.
							if (!result.getResultCode().isSuccess() || result.getContent() == null) {
								PluginBaseActivity.showToast("无法识别");
								return;
							}
							cell.medicineInfo = result.getContent();
							cell.medicineName = cell.medicineInfo.getMedicine_name();
							cell.medicineNameText.setText(cell.medicineName);
						} else {
							PluginBaseActivity.showToast(ResultMessages.getMessage(result));
						}
					}
				});
			}
		});
	}

	/**
	 * Asks whether to save. Confirm runs savePlan, which can still stop with a toast and leave the
	 * screen open. Cancel closes the screen without saving.
	 */
	static void showSaveConfirm(final CellPharmacyPatientAddOrModify cell) {
		final ConfirmDialog2 confirmDialog = new ConfirmDialog2(cell, "您确定要保存计划吗？", "", "确定", "取消");
		confirmDialog.setCancelable(true);
		confirmDialog.setListener(new ConfirmDialog2.ConfirmDialogListener() {
			@Override
			public void onConfirm() {
				confirmDialog.dismiss();
				savePlan(cell);
			}

			@Override
			public void onCancel() {
				confirmDialog.dismiss();
				cell.finish();
			}
		});
		confirmDialog.show();
	}

	/**
	 * Reads the views and fields, builds the request body and sends it. The screen closes with
	 * RESULT_OK only after the server reports success; on failure it shows the message and stays
	 * open.
	 */
	static void savePlan(final CellPharmacyPatientAddOrModify cell) {
		String timeSlot1 = cell.timeSlot1View.getText().toString();
		String timeSlot2 = cell.timeSlot2View.getText().toString();
		String timeSlot3 = cell.timeSlot3View.getText().toString();
		String timeSlot4 = cell.timeSlot4View.getText().toString();

		String takeTimeBuffer = "";
		// Slots "08:00" and "12:00" with the rest empty give "08:00,12:00,", and the substring
		// below drops the last comma to give "08:00,12:00".
		takeTimeBuffer = appendTime(takeTimeBuffer, timeSlot1);
		takeTimeBuffer = appendTime(takeTimeBuffer, timeSlot2);
		takeTimeBuffer = appendTime(takeTimeBuffer, timeSlot3);
		takeTimeBuffer = appendTime(takeTimeBuffer, timeSlot4);

		if (StringUtils2.isNotEmpty(takeTimeBuffer)) {
			takeTimeBuffer = takeTimeBuffer.substring(0, takeTimeBuffer.length() - 1);
		} else {
			PluginBaseActivity.showToast("您还没有选择时间");
			return;
		}

		final ADDPlanGroup addPlanGroup = new ADDPlanGroup();
		addPlanGroup.setMedicine_name(cell.medicineName);
		// The amount is sent as the concatenated string, such as "2.5". An untouched dose is sent
		// as "0.0".
		addPlanGroup.setMedicine_amount(cell.amountInteger + cell.amountDecimal+"");

		// Checked after name and amount are set, but before any request, so a missing unit sends
		// nothing.
		if (cell.selectedUnit == null) {
			PluginBaseActivity.showToast("您还没有选择计量");
			return;
		}

		addPlanGroup.setMedic_unit_id(cell.selectedUnit.getId());
		addPlanGroup.setTake_time(takeTimeBuffer);
		addPlanGroup.setUse_cycle_value(cell.useCycleValue);
		addPlanGroup.setUse_cycle(cell.useCycle);

		// The "今天" label is replaced with today's date in yyyy-MM-dd form; any other start text is
		// sent as shown.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		if (cell.startDateText.getText().equals("今天")) {
			addPlanGroup.setStar_date(df.format(new Date().getTime()));
		} else {
			addPlanGroup.setStar_date(cell.startDateText.getText().toString());
		}

		// Add mode: a new plan always starts with state 0.
		if (cell.originalPlanGroup == null) {
			final LoadingDialog loadingDialog = new LoadingDialog(cell, cell.getResources().getString(R.string.progress_wait), true,
					new LoadingDialogBase.FinishOnCancelListener(cell));
			loadingDialog.show();
			addPlanGroup.setState(0);
			PersonalTaskLauncher.getInstance().addPlanGroup(addPlanGroup, new RequestCallback() {
				@Override
				public void onResult(final RequestResult result) {
					cell.runOnUiThread(new Runnable() {
						@Override
						public void run() {

							if (result.getResultCode().isSuccess()) {
								PluginBaseActivity.showToast("添加用药计划成功");
								cell.setResult(RESULT_OK);
								cell.finish();
							} else {
								PluginBaseActivity.showToast(ResultMessages.getMessage(result));
							}

							loadingDialog.dismiss();
						}
					});
				}
			});
		} else {
			final LoadingDialog loadingDialog = new LoadingDialog(cell, cell.getResources().getString(R.string.progress_wait), true,
					new LoadingDialogBase.FinishOnCancelListener(cell));
			loadingDialog.show();
			// Edit mode keeps the plan's existing state and targets it by its original id.
			addPlanGroup.setState(cell.originalPlanGroup.getState());
			PersonalTaskLauncher.getInstance().updatePlanGroup(cell.originalPlanGroup.getId(), addPlanGroup, new RequestCallback() {

				@Override
				public void onResult(final RequestResult result) {

					cell.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (result.getResultCode().isSuccess()) {
								PluginBaseActivity.showToast("修改用药计划成功");
								cell.setResult(RESULT_OK);
								cell.finish();
							} else {
								PluginBaseActivity.showToast(ResultMessages.getMessage(result));
							}
							loadingDialog.dismiss();
						}
					});
				}
			});
		}

	}

	/**
	 * 拼接时间，非空时追加逗号
	 */
	static String appendTime(String buffer, String timeSlot1) {
		// Appends a non-empty slot followed by a comma and returns empty slots unchanged, so
		// callers must strip the final comma.
		if (StringUtils2.isNotEmpty(timeSlot1)) {
			buffer += timeSlot1 + ",";
		}
		return buffer;
	}

}
