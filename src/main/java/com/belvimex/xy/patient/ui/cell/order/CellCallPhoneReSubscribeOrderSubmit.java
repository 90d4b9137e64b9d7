/*
 * Screen for rebooking an existing phone consultation order. onCreate reads the doctor id, goods
 * code and original order code from the intent, binds the views, and then loadData starts two
 * independent requests whose results are written to the views on the UI thread. Tapping the time
 * field fetches the earliest bookable time and then opens a date picker followed by a time picker.
 * The picked value is checked against that earliest time and the allowed hours before it is shown.
 * Tapping pay needs a chosen time and a loaded order; on success it returns the order code to the
 * caller, finishes, and opens the result screen.
 */
package com.belvimex.xy.patient.ui.cell.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;
import com.belvimex.xy.common.engine.pay.PayManager;
import com.belvimex.xy.common.engine.pay.bean.OrderInfo;
import com.belvimex.xy.common.engine.pay.callback.OrderInfoCallback;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.compont.BirthdayPickerDialog;
import com.belvimex.xy.common.ui.compont.TimePickerDialog;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorCallback;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.question.listener.CallPhoneOrderOnceListener;
import com.belvimex.xy.patient.engine.question.listener.CurrentMinSubscribeListener;
import com.belvimex.xy.patient.engine.question.bean.CallPhoneOrderBean;
import com.belvimex.xy.patient.engine.question.bean.CurrentMinSubscribeableTime;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 电话咨询重新预约订单提交
 */
public class CellCallPhoneReSubscribeOrderSubmit extends CellXiaojingBase implements OnClickListener {
	/**
	 * Defaults to -1 when the intent has no "doctor_id", and is passed unchanged to fetchDocItem.
	 */
	private int doctorId;// 当前医生的id
	public String goodCode;
	CircleImageView docHeadImage;// 医生头像
	TextView docNameView;// 医生名字
	TextView docOfficeView;// 所属科室
	private TextView callPriceView;// 咨询价格
	TextView hospitalNameView;// 医院名字
	TextView subscribeTimeView;// 预约时间
	private TextView leaveCallTimeView;// 剩余电话时间
	private TextView leaveTimeBalanceView;// 剩余电话时间信息
	EditText phoneInput;// 手机号码
	TextView repeatLeaveTimeView;// 剩余重复预约次数
	TextView payButton;// 支付按钮
	/**
	 * Filled only by the earliest-time response in onClick. getTimeSlot, isNotBeforeAppointTime
	 * and isInTimeRange read them, so they are called only inside that callback, after assignment.
	 */
	String startTime, endTime, appointTime;
	Doctor doctor;
	/**
	 * Text from the loaded order, shown as a toast once rebooking succeeds.
	 */
	String msg;
	/**
	 * Stays null until loadCallPhoneOrder succeeds, which is why the pay branch checks it.
	 */
	CallPhoneOrderBean orderBean;
	/**
	 * Overwritten in onCreate by the "raw_order_code" extra, which is null if the intent lacks it.
	 */
	String rawOrderCode = "";// 订单号

	/**
	 * Indexed by the order's uu_unit, so that value must lie in 0 to 7. For example, 3 remaining
	 * with unit 2 displays "3分钟", while indexes 0, 5 and 6 add no suffix.
	 */
	String[] units = new String[] { "", "次", "分钟", "集", "小时", "", "", "月" };// 电话咨询时长单位

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cell_call_phone_resubscribe_order_submit);
		// Retry from the empty view reruns both loads in loadData.
		EmptyViewHelper.setRetryListener(this, new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		TitleBarHelper.setupTitleWithRight(this, "电话咨询订单", "", null);
		Intent intent = getIntent();
		doctorId = intent.getIntExtra("doctor_id", -1);
		goodCode = intent.getStringExtra("good_code");
		rawOrderCode = getIntent().getStringExtra("raw_order_code");
		docHeadImage = (CircleImageView) findViewById(R.id.img_doc_head);
		docNameView = (TextView) findViewById(R.id.tv_doc_name);
		docOfficeView = (TextView) findViewById(R.id.tv_doc_office);
		callPriceView = (TextView) findViewById(R.id.tv_call_price);
		hospitalNameView = (TextView) findViewById(R.id.tv_hospttal_name);
		subscribeTimeView = (TextView) findViewById(R.id.tv_subscribe_time);
		subscribeTimeView.setOnClickListener(this);
		leaveCallTimeView = (TextView) findViewById(R.id.tv_leave_call_time);
		leaveTimeBalanceView = (TextView) findViewById(R.id.tv_leave_time_balance);
		phoneInput = (EditText) findViewById(R.id.et_patient_phone_number);
		subscribeTimeView = (TextView) findViewById(R.id.tv_subscribe_time);
		repeatLeaveTimeView = (TextView) findViewById(R.id.tv_repeat_leave_time);
		payButton = (TextView) findViewById(R.id.tv_pay);
		payButton.setOnClickListener(this);
		// Called last because both callbacks write into the views bound above.
		loadData();
	}

	/**
	 * 加载医生信息和原订单信息
	 */
	final void loadData() {
		// The doctor and order requests run without any ordering between them. Each callback posts
		// to the UI thread because it touches views.
		DocManager.getInstance().fetchDocItem(doctorId, new DoctorCallback() {
			@Override
			public void onResult(final RequestContentResult<Doctor> resultContent) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (resultContent.getResultCode().isSuccess()) {
							doctor = resultContent.getContent();
							// A successful response with no content leaves the doctor header
							// unchanged.
							if (doctor != null) {
								ImageLoader.getInstance().displayImage(doctor.getDoctor_icon().getImage_url_10(), docHeadImage);
								docNameView.setText(doctor.getDoctor_name());
								docOfficeView.setText(doctor.getDepartment().getDep_name());
								hospitalNameView.setText(doctor.getHospital());
							}
						} else {
							PluginBaseActivity.showToast(ResultMessages.getMessage(resultContent));
						}
					}
				});

			}
		});

		QuestionTasks.getInstance().loadCallPhoneOrder(rawOrderCode, new CallPhoneOrderOnceListener() {

			@Override
			public void onResult(final RequestContentResult<CallPhoneOrderBean> result) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							orderBean = result.getContent();
							phoneInput.setText(orderBean.getPatient_mobile());
							// Moves the cursor to the end of the prefilled number.
							phoneInput.setSelection(phoneInput.getText().length());
							repeatLeaveTimeView.setText(orderBean.getRemaining_number() + units[orderBean.getUu_unit()]);
							msg = orderBean.getMsg();
							// The button label changes only once the original order has loaded.
							payButton.setText("重新预约");
						} else {
							PluginBaseActivity.showToast(ResultMessages.getMessage(result));
						}
					}
				});
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_subscribe_time:
			final LoadingDialog waitDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
					new LoadingDialogBase.FinishOnCancelListener(this));
			waitDialog.show();
			// 设置预约时间
			QuestionTasks.getInstance().loadCurrentMinSubscribeTime(new CurrentMinSubscribeListener() {

				@Override
				public void onResult(final RequestContentResult<CurrentMinSubscribeableTime> result) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Dismissed before the branch, so the dialog closes on failure too.
							waitDialog.dismiss();
							if (result.getResultCode().isSuccess()) {
								CurrentMinSubscribeableTime resultContent = result.getContent();
								if (null != resultContent) {
									startTime = resultContent.getStart_time();
									endTime = resultContent.getEnd_time();
									appointTime = resultContent.getZvous_time();
									// 弹出时间选择框之前先初始化时间
									String initDate = appointTime.split(" ")[0];
									BirthdayPickerDialog birthdayPickerDialog = new BirthdayPickerDialog(CellCallPhoneReSubscribeOrderSubmit.this,
											R.style.ActionSheetDialogStyle, new BirthdayPickerDialog.OnBirthdayPickedListener() {

												@Override
												public void onBirthdayPicked(final String date) {

													// The time picker opens only after a date has been
													// chosen. It receives the slot from getTimeSlot plus
													// startTime and endTime.
													TimePickerDialog time = new TimePickerDialog(CellCallPhoneReSubscribeOrderSubmit.this,
															R.style.ActionSheetDialogStyle, new com.belvimex.xy.common.ui.compont.TimePickerDialog.OnTimePickedListener() {

																@Override
																public void onTimePicked(String timeString) {
																	// 判断选择的时间在接口返回的最小的时间之前还是之后
																	Boolean isNotBeforeMinSubscribeableTime = isNotBeforeAppointTime(date + " " + timeString);
																	if (isNotBeforeMinSubscribeableTime) {
																		// Only the hour of the picked time is range-checked;
																		// see isInTimeRange.
																		boolean isRange = isInTimeRange(timeString);
																		if (isRange) {
																			subscribeTimeView.setText(date + " " + timeString);
																		} else {
																			PluginBaseActivity.showToast("预约时间范围在早" + startTime + "到晚" + endTime + "之间");
																		}
																	} else {
																		// Shows appointTime cut off before its last colon.
																		PluginBaseActivity.showToast("请预约" + appointTime.substring(0, appointTime.lastIndexOf(":")) + "之后的时间！");
																	}
																}
															}, getTimeSlot(), 1, startTime, endTime);
													time.show();

												}
											}, initDate, initDate, null);
									birthdayPickerDialog.show();
								}
							} else {
								PluginBaseActivity.showToast(ResultMessages.getMessage(result));
							}
						}
					});
				}
			});

			break;
		case R.id.tv_pay:
			// An empty time field blocks submission before the order check runs.
			if (!StringUtils2.isNotEmpty(subscribeTimeView.getText().toString())) {
				PluginBaseActivity.showToast("请输入预约时间");
				break;
			}
			if (orderBean == null) {
				PluginBaseActivity.showToast("订单信息加载失败，请重试");
				break;
			}
			final LoadingDialog payDialog = new LoadingDialog(this, getResources().getString(R.string.progress_wait), true,
					new LoadingDialogBase.FinishOnCancelListener(this));
			payDialog.show();
			// remaining_number from the loaded order is passed in two argument positions, and the
			// new booking is tied to rawOrderCode.
			PayManager.getInstance().queueOrderWithParams(goodCode, orderBean.getRemaining_number(), phoneInput.getText().toString(),
					orderBean.getDoctor_mobile(), orderBean.getRemaining_number(), subscribeTimeView.getText().toString(), rawOrderCode, new OrderInfoCallback() {
						@Override
						public void onResult(final RequestContentResult<OrderInfo> result) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									payDialog.dismiss();
									if (result.getResultCode().isSuccess()) {
										Intent add = new Intent();
										Intent onresultIntent = new Intent();
										onresultIntent.putExtra("order_id", rawOrderCode);
										// The caller receives the order code plus a JavaScript
										// call to refreshType with that same code.
										onresultIntent.putExtra("js_function", "javascript:refreshType('" + rawOrderCode + "')");
										setResult(Activity.RESULT_OK, onresultIntent);
										// The result is set before finish so the caller gets it.
										// The result screen is still started from this activity
										// afterwards.
										finish();
										add.setClass(CellCallPhoneReSubscribeOrderSubmit.this, CellPayResult.class);
										PluginBaseActivity.showToast(msg);
										add.putExtra("subtitle_one", "");
										add.putExtra("subtitle_two", "预约成功");
										add.putExtra("notice_text_two", "医生主页");
										add.putExtra("button_text", "返回订单");
										add.putExtra("pay_result", 1);
										startActivity(add);
									} else {
										// On failure, two toasts appear: the generic payment
										// failure first, then the server message.
										PluginBaseActivity.showToast(R.string.pay_faile);
										PluginBaseActivity.showToast(ResultMessages.getMessage(result));
									}
								}
							});
						}
					});
			break;
		default:
			break;
		}
	}

	// 获取timeSlot，如18:30 timeSlot为18:1；18：00 timeSlot为18：0
	public final String getTimeSlot() {
		// Takes the hour with its leading zero removed and appends ":1" only when the minute is
		// exactly 30, else ":0". For example, "09:30" gives "9:1" and "18:45" gives "18:0".
		String timeStringWithoutDate = appointTime.split(" ")[1];
		String time = String.valueOf(Integer.parseInt(timeStringWithoutDate.split(":")[0]));
		String minute = timeStringWithoutDate.split(":")[1];
		if (Integer.parseInt(minute) == 30) {
			time += ":1";
		} else {
			time += ":0";
		}
		return time;
	}

	// 判断选择的时间在接口返回的最小的时间之前还是之后
	public final boolean isNotBeforeAppointTime(String myDateStr) {
		boolean needAlert = false;
		// The pattern must match both the picked string and appointTime, or parsing fails.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date myData2 = df.parse(myDateStr);
			Date myData1 = df.parse(appointTime);
			// Not before means the same minute or later.
			if (!myData2.before(myData1)) {
				needAlert = true;
			}
		} catch (ParseException e1) {
			// If either string fails to parse, the method returns false and the caller shows the
			// "book later" toast.
			e1.printStackTrace();
		}
		return needAlert;
	}

	// 判断选择的时间是否在医生设置的时间范围内
	public final boolean isInTimeRange(String myDateStr) {
		String[] timeArray = myDateStr.split(":");
		int hour = Integer.parseInt(timeArray[0]);
		int minute = Integer.parseInt(timeArray[1]);
		// The check uses whole hours from the start hour through the end hour, inclusive, with
		// minutes ignored. With start "08:00" and end "20:00", 20:45 passes, 07:59 fails and 21:00
		// fails.
		if ((hour < Integer.parseInt(endTime.split(":")[0]) + 1 ) && (hour >= Integer.parseInt(startTime.split(":")[0]))) {
			return true;
		}
		return false;
	}
}
