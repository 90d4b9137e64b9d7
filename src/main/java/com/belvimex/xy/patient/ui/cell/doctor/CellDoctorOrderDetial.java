/*
 * Shows a doctor's appointment-booking detail screen. onCreate reads the doctor id from the
 * launching intent, binds the layout's views and wires the booking row, then shows a loading
 * dialog while DocManager fetches that doctor's record. The callback switches to the UI thread and
 * either fills the doctor header and attending badge or toasts the error message, closing the
 * loading dialog on both paths.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.ConfirmDialog;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @class 医生-预约挂号详情
 */
public class CellDoctorOrderDetial extends CellXiaojingBase {
	/**
	 * Rebuilt on every tap of the booking row, so it holds only the most recently shown notice.
	 */
	ConfirmDialog attendingNoticeDialog;
	ImageView attendingImage;
	/**
	 * Taken from the "doctorId" intent extra; 0 when the extra is absent, and passed unchanged to
	 * the fetch.
	 */
	private int doctorId;
	private TextView hospitalNameView, addressView, moneyView, timeView,
	nameView, sexView, ageView, idView,doctorNameView,attendingView,hospitalView,departmentsView,attendingTextView;
	private LinearLayout goOrderLayout;
	/**
	 * Assigned only when the fetch succeeds, so it stays null until then or after a failed
	 * request.
	 */
	Doctor doctor;
	CircleImageView portraitImage;
	private ImageView arrowImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the request below is started, since the fetch needs this id.
		doctorId=getIntent().getIntExtra("doctorId", 0);
		setContentView(R.layout.cell_doctor_order_detial);
		// The right-hand action has empty text and an empty handler; only back does anything,
		// finishing the screen.
		TitleBarHelper.setupTitleWithRight(this, "预约信息", "", new TitleBar.TitleBarClickListener() {
			
			@Override
			protected void onClickRight() {
				
			}
			
			@Override
			protected void onClickBack(Activity activity) {
				activity.finish();
			}
		});
		portraitImage=(CircleImageView)findViewById(R.id.portrait_imageview);
		doctorNameView=(TextView) findViewById(R.id.doctor_name);
		attendingView=(TextView)findViewById(R.id.attending);
		hospitalView=(TextView)findViewById(R.id.doctor_hospital);
		departmentsView=(TextView)findViewById(R.id.departments);
		attendingTextView=(TextView)findViewById(R.id.attending_tv);
		arrowImage=(ImageView)findViewById(R.id.imageView2);
		attendingImage=(ImageView)findViewById(R.id.attendingImg);
		hospitalNameView=(TextView)findViewById(R.id.hospital_name);
		addressView=(TextView)findViewById(R.id.address_info);
		moneyView=(TextView)findViewById(R.id.money_info);
		timeView=(TextView)findViewById(R.id.time_info);
		nameView=(TextView)findViewById(R.id.name_info);
		sexView=(TextView)findViewById(R.id.sex_info);
		ageView=(TextView)findViewById(R.id.age_info);
		idView=(TextView)findViewById(R.id.id_info);
		goOrderLayout = (LinearLayout) findViewById(R.id.go_order);
		// Each tap constructs and shows a fresh notice dialog rather than reusing an earlier one.
		goOrderLayout.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                attendingNoticeDialog = new ConfirmDialog(CellDoctorOrderDetial.this, "挂号须知",
                        "1.挂号费用已经包含挂号费，无需到医院再次进行缴纳", "我知道了");
                attendingNoticeDialog.setCancelable(true);
                // Both listener callbacks are empty, so closing the notice has no further effect
                // on this screen.
                attendingNoticeDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        
                    }
                });
                attendingNoticeDialog.show();
                
                
            }
        });
	
		//预约详情显示
		final LoadingDialog loadingDialog = new LoadingDialog(CellDoctorOrderDetial.this, getResources().getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener(CellDoctorOrderDetial.this));
		// Shown before the request starts and dismissed inside the result callback.
		loadingDialog.show();
		DocManager.fetchDocRecord(doctorId, new DoctorCallback() {

					@Override
					public void onResult(final RequestContentResult<Doctor> result) {
						// The result may arrive off the main thread, and views must only be
						// touched on the UI thread.
						runOnUiThread(new Runnable() {

									@Override
									public void run() {
										if (result.getResultCode().isSuccess()) {
											// 正确取得数据
										
											doctor = result.getContent();
											
											int mainDoc = doctor.getIs_main();
											// Only 0 and 1 are handled: 0 hides the attending
											// badge and 1 shows it. Any other value leaves the
											// badge's visibility as it already was.
											switch (mainDoc) {

											case 0:
												attendingImage.setVisibility(View.GONE);
												break;
											case 1:
												attendingImage.setVisibility(View.VISIBLE);
												break;
											}
											// The portrait is loaded asynchronously by ImageLoader
											// from the doctor icon's image_url_10 into the
											// circular view.
											ImageLoader.getInstance().displayImage(doctor.getDoctor_icon().getImage_url_10(), portraitImage);
											doctorNameView.setText(doctor.getDoctor_name());
											attendingView.setText(doctor.getDoctor_title());
											hospitalView.setText(doctor.getHospital());
											departmentsView.setText(doctor.getDepartment().getDep_name());
											attendingTextView.setText(doctor.getExpertise());
											
										} else {
											// The toast text is derived from the failed result.
											PluginBaseActivity.showToast(ResultMessages.getMessage(result));
										}
										// Runs after either branch, so the spinner closes on
										// success and on failure alike.
										loadingDialog.dismiss();
									}

								});

					}

				});
		
		
	}

	/**
	 * Both lifecycle overrides only call super and add no cleanup or refresh.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
