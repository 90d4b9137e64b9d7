/*
 * Shows the user's daily step count as an animated ring beside a seven-day strip, and asks for
 * height and weight when the profile lacks them. onCreate injects the views and sets up the
 * WebView. It then calls initViews to build the ring and wire the clicks, starts syncAndLoadSport,
 * and requests the profile. Step results land in the shared sportData field. dateOfWeek,
 * isFutureDay and selectWeek all work out each strip day's date from that field's created_time and
 * week, so day clicks do nothing until a load has succeeded. The height/weight wheel dialogs write
 * into the height, weightKg and weightDecimal fields through onChanged; their ok buttons copy
 * those values into the prompt, and onConfirm submits them and re-syncs.
 */
package com.belvimex.xy.patient.ui.cell.assist;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.belvimex.plugin.engine.util.DateFormatHelper;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.dao.ExStorageFileConfig;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.ui.cell.CellWebViewBase;
import com.belvimex.xy.common.ui.cell.life.CircularProgressDrawable;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.dialog.TwoTextDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.life.LifeManager;
import com.belvimex.xy.patient.engine.life.bean.ModiftHeightWeightBean;
import com.belvimex.xy.patient.engine.life.bean.TodaySportDataBean;
import com.belvimex.xy.patient.engine.life.callbacks.HeightWeightCallback;
import com.belvimex.xy.patient.engine.life.callbacks.TodaySportDataCallback;
import com.belvimex.xy.patient.engine.life.callbacks.TodaySportSummaryCallback;
import com.belvimex.xy.patient.engine.life.task.StepRecorder;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.MyInfo;
import com.belvimex.xy.patient.engine.personal.callback.MyInfoCallback;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Acts as its own click listener for the seven day cells and its own wheel listener for all three
 * wheels; both handlers tell sources apart by view id.
 */
public class CellMyData extends CellWebViewBase implements OnWheelChangedListener, View.OnClickListener {

	/**
	 * Ring shown in stepImage, built in initViews. The load callbacks animate it by property name,
	 * so it must exist before any sport result arrives.
	 */
	CircularProgressDrawable progressDrawable;   // 进度条drawtable
	/**
	 * Stored as a negative fraction of the goal, from 0 to -1. For example, 3000 steps against a
	 * 6000 goal gives -0.5, and meeting or passing the goal gives -1.
	 */
	private float progressValue;

	/**
	 * Last successful step result; null until the first load with content. Its created_time and
	 * week anchor the dates of all seven strip cells.
	 */
	private TodaySportDataBean sportData;

	//一周7日显示
	@ViewInject(R.id.week_1)
	TextView week1;
	@ViewInject(R.id.week_2)
	TextView week2;
	@ViewInject(R.id.week_3)
	TextView week3;
	@ViewInject(R.id.week_4)
	TextView week4;
	@ViewInject(R.id.week_5)
	TextView week5;
	@ViewInject(R.id.week_6)
	TextView week6;
	@ViewInject(R.id.week_7)
	TextView week7;
	@ViewInject(R.id.iv_step)
	ImageView stepImage;       // 进度条
	@ViewInject(R.id.tv_step_count)
	TextView stepCountView;  //计步
	@ViewInject(R.id.tv_des_step_count)
	TextView aimStepView;   //目标步数
	@ViewInject(R.id.tv_date)
	TextView dateView;     //日期
	/**
	 * Height picked on the wheel, in cm. onChanged or the default setup writes it, and the height
	 * dialog's ok button reads it.
	 */
	int height;
	/**
	 * Whole kilograms from the weight wheel (10 to 200); the ok button joins it with
	 * weightDecimal.
	 */
	int weightKg;
	/**
	 * Tenths digit from the second weight wheel, 0 to 9.
	 */
	int weightDecimal;
	TwoTextDialog twoTextDialog;
	/**
	 * A new edit dialog replaces this one on each field tap; the ok and cancel handlers dismiss
	 * whichever was created last.
	 */
	Dialog editDialog;
	AbstractWheel heightWheel;
	AbstractWheel weightWheel;
	AbstractWheel weightDecimalWheel;
	Display display;
	/**
	 * File is removed in onCreate if it exists.
	 */
	private String portraitPath = ExStorageFileConfig.getTempImageSdcardappDir() + "/" + "portrait";

	// 一周日历
	List<TextView> weekViews = new ArrayList<TextView>();

    // 获取某天的具体日期时间
	private String dateOfWeek(int index) {
		// index is the 0-based cell position (0 to 6), and getWeek() is the 1-based position of
		// created_time within the strip. With getWeek() 3 and created_time D, index 0 gives D
		// minus 2 days and index 5 gives D plus 3 days. The result keeps DateFormatHelper's
		// format.
		if(sportData!=null){
			if (index == sportData.getWeek() - 1) {
				return sportData.getCreated_time();
			} else if (index < sportData.getWeek() - 1) {
				return DateFormatHelper.minusDays(sportData.getCreated_time(), Math.abs(index - (sportData.getWeek() - 1)));
			} else {
				return DateFormatHelper.plusDays(sportData.getCreated_time(), Math.abs(index - (sportData.getWeek() - 1)));
			}
		}
		// Without data there is no anchor date. isFutureDay treats this null as a future day, so
		// clicks neither select nor load.
		return null;
	}
	/**
	 * 获取进度条数据
	 * @param dateTime
	 */
	private void loadSportData(String dateTime) {
		// The dialog is built with a cancel listener bound to this activity. The request is keyed
		// by the picked date string, and the callback posts to the UI thread before touching
		// views.
		LoadingDialog loadingDialog = new LoadingDialog(this,
				getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(this));
		loadingDialog.show();
		LifeManager.getInstance().enqueueStringI(dateTime, new TodaySportDataCallback() {
			@Override
			public void onTodaySportLoaded(final RequestContentResult<TodaySportDataBean> rcr) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A success replaces sportData. The strip is then re-anchored to the
						// loaded day, so later cell clicks count days from it. Success with null
						// content changes nothing but still closes the dialog.
						if (rcr.getResultCode().isSuccess()) {
							sportData = rcr.getContent();
							if(sportData!= null){
								selectWeek(sportData.getWeek() - 1);
								stepCountView.setText(String.valueOf(sportData.getSteps()));
								aimStepView.setText(String.valueOf(sportData.getAimstep()));
								dateView.setText(String.valueOf(sportData.getCreated_time()));
								// This check also covers a zero goal: any non-negative step count
								// meets it and gives -1, so the division below never runs with
								// aimstep 0.
								if (sportData.getSteps() >= sportData.getAimstep()) {
									progressValue = -1.0f;
								} else {
									progressValue = -((float) sportData.getSteps() / (float) sportData.getAimstep());
								}
								// ObjectAnimator finds setProgress and setRingColor on the
								// drawable by reflection from these property names. Renaming those
								// setters breaks the animation only at runtime. Both animators run
								// 2000 ms together, and progress always starts from 0.
								AnimatorSet animatorSet = new AnimatorSet();
								ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(progressDrawable,
										"progress", 0f, progressValue);
								progressAnimator.setDuration(2000);
								progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
								ObjectAnimator progressColorAnimator = ObjectAnimator.ofInt(progressDrawable,
										"ringColor", new int[]{getResources().getColor(R.color.text_shallow_green_color), getResources().getColor(R.color.text_shallow_green_color)});
								progressColorAnimator.setEvaluator(new ArgbEvaluator());
								progressColorAnimator.setDuration(2000);
								animatorSet.playTogether(progressAnimator, progressColorAnimator);
								animatorSet.start();
							}
						} else {
							PluginBaseActivity.showToast(ResultMessages.getMessage(rcr));
						}
						// Runs on success, on empty content and on failure, so the dialog is
						// always closed once the result arrives.
						loadingDialog.dismiss();
					}
				});
			}
		});
	}

	// 选中日期
	private void selectWeek(int index) {
		// Future days and days without a known date are ignored, so the current highlight stays.
		// Otherwise exactly the cell at index is selected and all others are cleared.
		if (!isFutureDay(index)) {   //不是将来
			for (int i = 0 ; i < weekViews.size(); i++) {
				if (i == index) {
					weekViews.get(i).setSelected(true);
				} else {
					weekViews.get(i).setSelected(false);
				}
			}
		}
	}

	//不可超前查看
	private boolean isFutureDay(int index){
		// Only the leading yyyy-MM-dd of the date string is parsed. The result is midnight local
		// time of that day.
		String dateTime= dateOfWeek(index);
		// Before sport data has loaded no day has a date, so none can be picked yet.
		if (dateTime == null) {
			return true;
		}
		// Now is before that midnight only when the day is after today, so today and past days
		// count as not future. A parse failure returns false, which lets the day be chosen.
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		boolean bl = false;

		try {
			Date date2 = formatter.parse(dateTime);
			bl =  date.before(date2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return bl;
	}

	/**
	 * 同步用户计步数据并加载数据
	 */
	void syncAndLoadSport() {
		// The sync callback's code and result are ignored; the summary is loaded after every sync,
		// whether it succeeded or not. Sync is started on a new thread, and all view work is
		// posted back with runOnUiThread.
		final LoadingDialog loadingDialog = new LoadingDialog(this,
				getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(
				this));
		loadingDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				LifeManager.getInstance().sync(new StepRecorder.StepCallback() {
					@Override
					public void onResult(int i, RequestResult requestResult) {
						LifeManager.getInstance().enqueueDataJ(new TodaySportSummaryCallback() {
							@Override
							public void onTodaySportSummaryLoaded(final RequestContentResult<TodaySportDataBean> rcr) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// A success with content hides the empty view and fills
										// the ring. A success with null content, or a failure,
										// shows a toast and the empty view. The dialog is
										// dismissed on every path.
										if (rcr.getResultCode().isSuccess()) {
											EmptyViewHelper.hideEmptyView(CellMyData.this);
											sportData = rcr.getContent();
											//判断是否为空
											if (sportData != null) {
												selectWeek(sportData.getWeek() - 1);
												stepCountView.setText(String.valueOf(sportData.getSteps()));
												aimStepView.setText(String.valueOf(sportData.getAimstep()));
												dateView.setText(String.valueOf(sportData.getCreated_time()));
												// Same goal check as in loadSportData: a zero goal
												// gives -1 and never divides.
												if (sportData.getSteps() >= sportData.getAimstep()) {
													progressValue = -1.0f;
												} else {
													progressValue = -((float) sportData.getSteps() / (float) sportData.getAimstep());
												}
												// Same ring animation as in loadSportData, 2000 ms
												// from 0 to progressValue.
												AnimatorSet animatorSet = new AnimatorSet();
												ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(progressDrawable,
														"progress", 0f, progressValue);
												progressAnimator.setDuration(2000);
												progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
												ObjectAnimator progressColorAnimator = ObjectAnimator.ofInt(progressDrawable,
														"ringColor", new int[]{getResources().getColor(R.color.text_shallow_green_color), getResources().getColor(R
																.color.text_shallow_green_color)});
												progressColorAnimator.setEvaluator(new ArgbEvaluator());
												progressColorAnimator.setDuration(2000);
												animatorSet.playTogether(progressAnimator, progressColorAnimator);
												animatorSet.start();
											} else {
												PluginBaseActivity.showToast(ResultMessages.getMessage(rcr));
												EmptyViewHelper.showEmptyView(CellMyData.this);
												if (loadingDialog != null && loadingDialog.isShowing()) {
													loadingDialog.dismiss();
												}
											}
											loadingDialog.dismiss();
										} else {
											PluginBaseActivity.showToast(ResultMessages.getMessage(rcr));
											EmptyViewHelper.showEmptyView(CellMyData.this);
											loadingDialog.dismiss();
										}
									}
								});
							}
						});
					}
				});
			}
		}).start();
	}

	private void initViews(){
		// The title's right button opens a date picker that starts on the current date. The picked
		// string goes straight to loadSportData, which re-anchors the strip to that day.
		TitleBarHelper.setupTitleWithRight(this, "我的数据", "日期", new TitleBar.TitleBarClickListener() {
			@Override
			protected void onClickRight() {
				BirthdayPickerDialog dialog = new BirthdayPickerDialog(CellMyData.this,
						R.style.ActionSheetDialogStyle,
						new BirthdayPickerDialog.OnBirthdayPickedListener() {
							@Override
							public void onBirthdayPicked(String birthday) {
								loadSportData(birthday);
							}
						}, DateFormatHelper.getCurrentDate());
				dialog.show();
			}
		});

		// Retry from the empty view repeats the full sync and load.
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				syncAndLoadSport();
			}
		});

		// Each cell routes to onClick, which maps its id to a fixed index.
		week1.setOnClickListener(this);
		week2.setOnClickListener(this);
		week3.setOnClickListener(this);
		week4.setOnClickListener(this);
		week5.setOnClickListener(this);
		week6.setOnClickListener(this);
		week7.setOnClickListener(this);

		// Insertion order sets the index: week1 is 0 and week7 is 6. This must match onClick's
		// indices and getWeek() - 1.
		weekViews.add(week1);
		weekViews.add(week2);
		weekViews.add(week3);
		weekViews.add(week4);
		weekViews.add(week5);
		weekViews.add(week6);
		weekViews.add(week7);

		// Nothing is selected until the first load calls selectWeek.
		for (TextView tv : weekViews) {
			tv.setSelected(false);
		}

		// Ring with a 15-wide stroke, a divider-colored track, a green ring and a transparent
		// centre. The load callbacks animate its progress and ring color.
		progressDrawable = new CircularProgressDrawable.Builder()
				.setStrokeWidth(15)
				.setTrackColor(getResources().getColor(R.color.divide_item_line))
				.setRingColor(getResources().getColor(R.color.text_shallow_green_color))
				.setFillColor(getResources().getColor(android.R.color.transparent))
				.build();
		stepImage.setImageDrawable(progressDrawable);

	}

	@Override
	public int getLayoutId() {
		return R.layout.cell_my_data;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @ViewInject fields. It must run before initViews, which dereferences the week
		// cells and stepImage.
		x.view().inject(this);
		//初始化日历 和 表格数据
		WebSettings settings = getWebView().getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setDisplayZoomControls(false);
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(false);
		settings.setLoadWithOverviewMode(true);

		//获取屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		 // initViews must precede syncAndLoadSport, because the load callback animates
		 // progressDrawable and updates the injected views.
		 initViews();
		//同步步数
		syncAndLoadSport();

		LoadingDialog loadingDialog = new LoadingDialog(this,
				getResources().getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(
				this));
		loadingDialog.show();

		// Any existing portrait file in the temp image directory is removed.
		File file = new File(portraitPath);
		if(file.exists()){
			file.delete();
		}
		// 获取用户个人资料
		PersonalTaskLauncher.getInstance().requestMyInfo(new MyInfoCallback() {
			@Override
			public void onResult(final RequestContentResult<MyInfo> resultContentResult) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The prompt opens only when height or weight is zero or less, and it
						// prefills whichever value is positive. For height 170 and weight 0, the
						// first field shows "170" and the second is empty. A complete profile or
						// null content shows nothing. A failed request shows a toast and the empty
						// view.
						if (resultContentResult.getResultCode().isSuccess()) {
							MyInfo myInfo = resultContentResult.getContent();
							if(myInfo!= null){
								if (myInfo.getHeight() <= 0 || myInfo.getWeight() <= 0) {
									// 弹出编辑框
									if (myInfo.getHeight() > 0) {
										twoTextDialog = new TwoTextDialog(CellMyData.this, "请添加身高和体重",
												"身高(cm)", "体重(kg)", "确定", "取消", true,
												myInfo.getHeight() + "", "");
									} else if (myInfo.getWeight() > 0) {
										twoTextDialog = new TwoTextDialog(CellMyData.this, "请添加身高和体重",
												"身高(cm)", "体重(kg)", "确定", "取消", true,
												"", myInfo.getWeight() + "");
									} else {
										twoTextDialog = new TwoTextDialog(CellMyData.this, "请添加身高和体重",
												"身高(cm)", "体重(kg)", "确定", "取消", true,
												"", "");
									}

									if (twoTextDialog != null) {
										twoTextDialog.setListener(new TwoTextDialog.TwoTextDialogCallback() {
											@Override
											public void onCancel() {
												// Closes the prompt without saving; profile values
												// stay as they were.
												twoTextDialog.dismiss();
											}

											@Override
											public void onContent1Clicked(final TextView textView) {
												// The first field opens a bottom sheet with one
												// height wheel. The wheel's value becomes the
												// field's text only when ok is pressed.
												WindowManager windowManager = (WindowManager) getSystemService(CellMyData
														.this.WINDOW_SERVICE);
												display = windowManager.getDefaultDisplay();
												View contentView = LayoutInflater.from(CellMyData.this).inflate(R.layout
														.dialog_height_edit, null);
												// The minimum width is set to the display width so
												// the sheet spans the screen.
												contentView.setMinimumWidth(display.getWidth());
												TextView cancel, ok;
												cancel = (TextView) contentView.findViewById(R.id.cancel);
												ok = (TextView) contentView.findViewById(R.id.ok);
												cancel.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														editDialog.dismiss();
													}
												});
												ok.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														// Writes the last wheel value, or the default, into
														// the prompt's height field.
														textView.setText(height + "");
														editDialog.dismiss();
													}
												});

												// 初始化身高滚轮
												heightWheel = (AbstractWheel) contentView.findViewById(R.id.np_height);
												heightWheel.setVisibleItems(5);
												double heightDouble;
												String heightStr;
												// The wheel covers 50 to 300 cm, and its item index
												// is value minus 50. An existing "170" selects item
												// 120.
												if (StringUtils2.isNotEmpty(textView.getText().toString())) {
													try {
														height = Integer.valueOf(textView.getText().toString());
													} catch (Exception e) {
													}
													heightStr = textView.getText().toString();
													heightDouble = Double.parseDouble(heightStr);
													int max = 300;
													int min = 50;
													NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter
															(CellMyData.this, min, max, "%02d");
													numericWheelAdapter
															.setItemResource(R.layout.wheel_text_centered);
													numericWheelAdapter.setItemTextResource(R.id.text);
													heightWheel.setViewAdapter(numericWheelAdapter);
													heightWheel.setCurrentItem((int) heightDouble - min);
												} else {
													// With an empty field the default is 168 cm (item
													// 118) for gender 0 and 165 cm (item 115) otherwise.
													// height is set to match, so pressing ok without
													// scrolling keeps the default.
													if (myInfo.getGender() == 0) {
														height = 168;
														int max = 300;
														int min = 50;
														NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter
																(CellMyData.this, min, max, "%02d");
														numericWheelAdapter
																.setItemResource(R.layout.wheel_text_centered);
														numericWheelAdapter.setItemTextResource(R.id.text);
														heightWheel.setViewAdapter(numericWheelAdapter);
														heightWheel.setCurrentItem(168 - min);
													} else {
														height = 165;
														int max = 300;
														int min = 50;
														NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter
																(CellMyData.this, min, max, "%02d");
														numericWheelAdapter
																.setItemResource(R.layout.wheel_text_centered);
														numericWheelAdapter.setItemTextResource(R.id.text);
														heightWheel.setViewAdapter(numericWheelAdapter);
														heightWheel.setCurrentItem(165 - min);
													}
												}

												// Each scroll updates height through onChanged.
												heightWheel.addChangingListener(CellMyData.this);

												// Bottom-left with zero offsets. Back and outside
												// touches both dismiss it without writing the field.
												editDialog = new Dialog(CellMyData.this, R.style.ActionSheetDialogStyle);
												editDialog.setContentView(contentView);
												Window dialogWindow = editDialog.getWindow();
												dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
												WindowManager.LayoutParams lp = dialogWindow.getAttributes();
												lp.x = 0;
												lp.y = 0;
												dialogWindow.setAttributes(lp);
												editDialog.setCancelable(true);
												editDialog.setCanceledOnTouchOutside(true);
												editDialog.show();
											}

											@Override
											public void onContent2Clicked(final TextView textView) {
												WindowManager windowManager = (WindowManager) getSystemService(CellMyData
														.this.WINDOW_SERVICE);
												display = windowManager.getDefaultDisplay();
												View contentView = LayoutInflater.from(CellMyData.this).inflate(R.layout
														.dialog_weight_edit, null);
												contentView.setMinimumWidth(display.getWidth());
												TextView cancel, ok;
												cancel = (TextView) contentView.findViewById(R.id.cancel);
												ok = (TextView) contentView.findViewById(R.id.ok);
												cancel.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														editDialog.dismiss();
													}
												});
												ok.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														// Joins the two wheel values. For example, 62 and 5
														// give "62.5", written as 62.5. With tenths 0 the
														// field shows "62.0".
														String string = weightKg + "." + weightDecimal;
														textView.setText(Double.parseDouble(string) + "");
														editDialog.dismiss();
													}
												});

												// 初始化体重滚轮
												weightWheel = (AbstractWheel) contentView.findViewById(R.id.np_weight);
												weightWheel.setVisibleItems(5);

												weightDecimalWheel = (AbstractWheel) contentView.findViewById(R.id
														.np_weight_point);
												weightDecimalWheel.setVisibleItems(5);

												double weightDouble;
												String weightStr;
												if( StringUtils2.isNotEmpty(textView.getText().toString()) ) {
													try {
														// Seeds the fields from existing text: "62.5" gives
														// weightKg 62 and weightDecimal 5. Text with no dot
														// throws at index 1 after weightKg is set; the catch
														// then leaves weightDecimal unchanged.
														String heightTmp[] = textView.getText().toString().split("\\.");
														weightKg = Integer.valueOf(heightTmp[0]);
														weightDecimal = Integer.valueOf(heightTmp[1]);
													}catch (Exception e){}
													weightStr = textView.getText().toString();
													// The wheel index is the value minus the wheel
													// minimum of 10. BigDecimal keeps the subtraction
													// exact, so "62.5" becomes 52.5. Splitting that
													// gives item 52 (showing 62) and tenths item 5.
													weightDouble = new BigDecimal(weightStr)
															.subtract(new BigDecimal(10)).doubleValue();
													String [] heightTmp = (weightDouble + "").split("\\.");
													int heightInt;
													int heightPointInt;
													if(heightTmp.length > 1){
														heightInt = Integer.parseInt(heightTmp[0]);
														heightPointInt = Integer.parseInt(heightTmp[1]);
													}else {
														heightInt = Integer.parseInt(heightTmp[0]);
														heightPointInt = 0;
													}
													int max = 200;
													int min = 10;
													NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter
															(CellMyData.this, min, max, "%02d");
													numericWheelAdapter.setItemResource(R.layout.wheel_text_centered);
													numericWheelAdapter.setItemTextResource(R.id.text);
													weightWheel.setViewAdapter(numericWheelAdapter);
													weightWheel.setCurrentItem(heightInt);

													NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter
															(CellMyData.this, 0, 9, "%01d");
													numericWheelAdapter2.setItemResource(R.layout.wheel_text_centered);
													numericWheelAdapter2.setItemTextResource(R.id.text);
													weightDecimalWheel.setViewAdapter(numericWheelAdapter2);
													weightDecimalWheel.setCurrentItem(heightPointInt);
												}else {
													// Defaults are 60.0 kg for gender 0 and 50.0 kg
													// otherwise. The 50.0 and 40.0 here are those
													// defaults minus the wheel minimum, giving items 50
													// and 40.
													if(myInfo.getGender() == 0){
														weightKg = 60;
														weightDecimal = 0;
														weightDouble = 50.0;
														String [] heightTmp = (weightDouble + "").split("\\.");
														int heightInt;
														int heightPointInt;
														if(heightTmp.length > 1){
															heightInt = Integer.parseInt(heightTmp[0]);
															heightPointInt = Integer.parseInt(heightTmp[1]);
														}else {
															heightInt = Integer.parseInt(heightTmp[0]);
															heightPointInt = 0;
														}
														int max = 200;
														int min = 10;
														NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter
																(CellMyData.this, min, max, "%02d");
														numericWheelAdapter.setItemResource(R.layout.wheel_text_centered);
														numericWheelAdapter.setItemTextResource(R.id.text);
														weightWheel.setViewAdapter(numericWheelAdapter);
														weightWheel.setCurrentItem(heightInt);

														NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter
																(CellMyData.this, 0, 9, "%01d");
														numericWheelAdapter2.setItemResource(R.layout.wheel_text_centered);
														numericWheelAdapter2.setItemTextResource(R.id.text);
														weightDecimalWheel.setViewAdapter(numericWheelAdapter2);
														weightDecimalWheel.setCurrentItem(heightPointInt);
													}else {
														weightKg = 50;
														weightDecimal = 0;
														weightDouble = 40.0;
														String [] heightTmp = (weightDouble + "").split("\\.");
														int heightInt;
														int heightPointInt;
														if(heightTmp.length > 1){
															heightInt = Integer.parseInt(heightTmp[0]);
															heightPointInt = Integer.parseInt(heightTmp[1]);
														}else {
															heightInt = Integer.parseInt(heightTmp[0]);
															heightPointInt = 0;
														}
														int max = 200;
														int min = 10;
														NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter
																(CellMyData.this, min, max, "%02d");
														numericWheelAdapter.setItemResource(R.layout.wheel_text_centered);
														numericWheelAdapter.setItemTextResource(R.id.text);
														weightWheel.setViewAdapter(numericWheelAdapter);
														weightWheel.setCurrentItem(heightInt);

														NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter
																(CellMyData.this, 0, 9, "%01d");
														numericWheelAdapter2.setItemResource(R.layout.wheel_text_centered);
														numericWheelAdapter2.setItemTextResource(R.id.text);
														weightDecimalWheel.setViewAdapter(numericWheelAdapter2);
														weightDecimalWheel.setCurrentItem(heightPointInt);
													}
												}


												//同一个Listener应该可以给两个滚轮用把
												weightWheel.addChangingListener(CellMyData.this);
												weightDecimalWheel.addChangingListener(CellMyData.this);

												editDialog = new Dialog(CellMyData.this, R.style.ActionSheetDialogStyle);
												editDialog.setContentView(contentView);
												Window dialogWindow = editDialog.getWindow();
												dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
												WindowManager.LayoutParams lp = dialogWindow.getAttributes();
												lp.x = 0;
												lp.y = 0;
												dialogWindow.setAttributes(lp);
												editDialog.setCancelable(true);
												editDialog.setCanceledOnTouchOutside(true);
												editDialog.show();
											}

											@Override
											public void onConfirm(String input1, String input2) {
												LifeManager.getInstance().enqueueDataX(new HeightWeightCallback() {
													@Override
													public void onHeightWeightUpdated(final RequestContentResult<ModiftHeightWeightBean> rcr) {
														runOnUiThread(new Runnable() {
															@Override
															public void run() {
																if (rcr.getResultCode().isSuccess()) {

																	PluginBaseActivity.showToast("修改成功");
																	syncAndLoadSport();

																} else {
																	PluginBaseActivity.showToast(ResultMessages.getMessage(rcr));
																}
															}
														});
													}
												}, Integer.parseInt(input1), Double.parseDouble(input2));
												// The prompt closes as soon as the request is
												// queued; the result arrives later as a toast.
												twoTextDialog.dismiss();
											}
										});
										twoTextDialog.show();
									}
								}
							}
						} else{
							PluginBaseActivity.showToast(ResultMessages.getMessage(resultContentResult));
							EmptyViewHelper.showEmptyView(CellMyData.this);
						}
					}
				});
			}
		});
		loadingDialog.dismiss();
	}

	// 滚轮
	@Override
	public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
		// Reads the raw number behind the current item, not the formatted text. Height item 120
		// gives 170, and weight item 52 gives 62.
		switch (wheel.getId()) {
			case R.id.np_height:
				height = ((NumericWheelAdapter) heightWheel.getViewAdapter()).getItemTextRaw(heightWheel
						.getCurrentItem());
				break;
			case R.id.np_weight:
				weightKg = ((NumericWheelAdapter) weightWheel.getViewAdapter()).getItemTextRaw(weightWheel
						.getCurrentItem());
				break;
			case R.id.np_weight_point:
				weightDecimal = ((NumericWheelAdapter) weightDecimalWheel.getViewAdapter()).getItemTextRaw(weightDecimalWheel
						.getCurrentItem());
				break;
		}
	}

	// 一周点击日期
	@Override
	public void onClick(View v) {
		// Each cell highlights its index, then loads that day's data unless the day is in the
		// future or no data has loaded yet. A successful load re-anchors the strip to the clicked
		// day.
		switch (v.getId()) {
			case R.id.week_1:
				selectWeek(0);
				if (!isFutureDay(0)) {
					loadSportData(dateOfWeek(0));
				}
				break;
			case R.id.week_2:
				selectWeek(1);
				if (!isFutureDay(1)) {
					loadSportData(dateOfWeek(1));
				}
				break;
			case R.id.week_3:
				selectWeek(2);
				if (!isFutureDay(2)) {
					loadSportData(dateOfWeek(2));
				}
				break;
			case R.id.week_4:
				selectWeek(3);
				if (!isFutureDay(3)) {
					loadSportData(dateOfWeek(3));
				}
				break;
			case R.id.week_5:
				selectWeek(4);
				if (!isFutureDay(4)) {
					loadSportData(dateOfWeek(4));
				}
				break;
			case R.id.week_6:
				selectWeek(5);
				if (!isFutureDay(5)) {
					loadSportData(dateOfWeek(5));
				}
				break;
			case R.id.week_7:
				selectWeek(6);
				if (!isFutureDay(6)) {
					loadSportData(dateOfWeek(6));
				}
				break;
		}
	}


}
