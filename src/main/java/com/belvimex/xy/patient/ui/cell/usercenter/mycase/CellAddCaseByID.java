/*
 * Screen where a patient adds a case record by entering a registration number. onCreate injects
 * views, sets up the title bar and retry handler, then starts two requests: the user's own profile
 * and a patient lookup keyed by an intent extra. Both callbacks switch to the UI thread. The
 * profile result either forwards to CellAddIllCaseWithHosiptal when a case id was passed in, shows
 * the ID card number, or hides the form. The patient result opens an input dialog prefilled with
 * the patient id, and confirming it queries the case through CellAddCaseByIDIllIdCallback.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.mycase;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.EditDialog;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.dialog.TextDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.NoDataHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.illcheckresult.IllCheckTaskLauncher;
import com.belvimex.xy.patient.engine.illcheckresult.bean.Patient;
import com.belvimex.xy.patient.engine.illcheckresult.callback.PatientCallback;
import com.belvimex.xy.patient.engine.personal.PersonalTaskLauncher;
import com.belvimex.xy.patient.engine.personal.bean.MyInfo;
import com.belvimex.xy.patient.engine.personal.callback.MyInfoCallback;
import com.belvimex.xy.patient.ui.cell.usercenter.userinfo.CellUserInfo;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_add_case_by_id)
public class CellAddCaseByID extends CellXiaojingBase {
	/**
	 * Read from the intent in setupUi; caseId and cityId are forwarded unchanged to
	 * CellAddIllCaseWithHosiptal when a case id is present.
	 */
	String caseId;
	int cityId;
	EditDialog idDialog;
	/**
	 * Set only when the input dialog is confirmed with a non-empty value; the title-bar action
	 * also queries with it, so before confirmation it is null.
	 */
	String patientId;
	/**
	 * Package-private so CellAddCaseByIDIllIdCallback can assign and show it.
	 */
	TextDialog noticeDialog;

	@ViewInject(R.id.all)
	View contentView;

	/**
	 * Intent extra passed to both the patient lookup and the case query; set in setupUi and again
	 * in onCreate.
	 */
	private String extraId; 
	@ViewInject(R.id.tv_id_card)
	TextView idCardView;

	/**
	 * Looks up the patient record and either asks for the registration number, prompts to complete
	 * the ID card, or shows the retryable empty view; the loading dialog is dismissed after
	 * whichever branch runs.
	 */
	private void checkPatientId() {
		// 显示进度条
		final LoadingDialog progressDialog = new LoadingDialog(this, this.getResources().getString(R.string.progress_wait), false, null);
		progressDialog.show();

		// 激活任务
		IllCheckTaskLauncher.enqueuePatient(extraId, new PatientCallback() {

			@Override
			public void onResult(final RequestContentResult<Patient> result) {
				// 任务完成回调
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (result.getResultCode().isSuccess()) {
							// Stays null when the lookup returns no content or an empty pat_id, so
							// the dialog then opens with no prefilled text.
							String defaultPatientId = null;
							if(result.getContent()!=null&&StringUtils2.isNotEmpty(result.getContent().getPat_id())){
								defaultPatientId=result.getContent().getPat_id();
							}
							idDialog = new EditDialog(CellAddCaseByID.this, "请填写患者“登记号”", defaultPatientId, "确定", "取消", false);
							idDialog.setListener(new EditDialog.EditDialogCallback() {

								@Override
								public void onCancel() {
									// Cancelling the input leaves the screen entirely rather than
									// showing an empty form.
									finish();
								}

								@Override
								public void onConfirm(String content) {
									patientId = content;
									// Empty input keeps the dialog open and only shows a toast, so
									// the query never runs with an empty id.
									if (StringUtils2.isNotEmpty(patientId)) {
										idDialog.dismiss();
										// 查询病历
										final LoadingDialog waitDialog = new LoadingDialog(CellAddCaseByID.this, CellAddCaseByID.this.getResources().getString(R.string.progress_wait), false, null);
										waitDialog.show();

										IllCheckTaskLauncher.enqueueIllId(patientId, extraId, new CellAddCaseByIDIllIdCallback(CellAddCaseByID.this, waitDialog));

									} else {
										PluginBaseActivity.showToast("请填写病人ID");
									}

								}
							});
							// Back on the dialog finishes the whole activity and consumes the key;
							// other keys fall through to the dialog's default handling.
							idDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
								@Override
								public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
									boolean ret = false;
									if (keyCode == KeyEvent.KEYCODE_BACK) {
										finish();
										ret = true;
									}
									return ret;
								}
							});
							idDialog.show();
							NoDataHelper.hideNoDataLayout(CellAddCaseByID.this);
							// Runs setupUi again, which re-reads the intent extras and rebinds the
							// title bar and retry listener.
							setupUi();
						} else if(result.getError("USER:idcardnumber.notexist")!=null){
							EmptyViewHelper.hideEmptyView(CellAddCaseByID.this);
							NoDataHelper.showNoDataLayout(CellAddCaseByID.this);
							NoDataHelper.showNoDataView(CellAddCaseByID.this, "请补全身份信息", "为了方便查看，请补全您的身份证号信息", "点击去补全", R.style.greenButtonStyle, R.drawable.common_button_selector, new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent=new Intent(CellAddCaseByID.this,CellUserInfo.class);
									startActivityForResult(intent, 1);
								}
							});
						} else {
							// Any other failure shows the empty view, whose retry listener calls
							// checkPatientId again.
							EmptyViewHelper.showEmptyView(CellAddCaseByID.this);
							NoDataHelper.hideNoDataLayout(CellAddCaseByID.this);
						}
						progressDialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * Fetches the user's profile; success with an ID card and a case id jumps straight to the
	 * hospital screen, otherwise it adjusts which layout is visible.
	 */
	private void loadMyInfo() {
		// 显示进度条
		final LoadingDialog progressDialog = new LoadingDialog(this, this.getResources().getString(R.string.progress_wait), false, null);
		progressDialog.show();

		// 激活任务
		PersonalTaskLauncher.enqueueMyInfo(new MyInfoCallback() {

			@Override
			public void onResult(final RequestContentResult<MyInfo> result) {
				// 任务完成回调
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						progressDialog.dismiss();
						if (result.getResultCode().isSuccess()) {
							// Assumes a successful result always carries content.
							String idCard = result.getContent().getIdcard_number();
							if(StringUtils2.isNotEmpty(idCard)){
								if (StringUtils2.isNotEmpty(caseId)) {
									Intent intent = new Intent(CellAddCaseByID.this, CellAddIllCaseWithHosiptal.class);
									intent.putExtra("CAS", caseId);
									intent.putExtra("city_id", cityId);
									startActivity(intent);
									// Finishing here keeps Back on the next screen from returning
									// to this one.
									finish();
								} else {
									EmptyViewHelper.hideEmptyView(CellAddCaseByID.this);
									NoDataHelper.hideNoDataLayout(CellAddCaseByID.this);
									idCardView.setText(idCard);
								}
							} else {
								EmptyViewHelper.hideEmptyView(CellAddCaseByID.this);
								NoDataHelper.showNoDataLayout(CellAddCaseByID.this);
								// Without an ID card the form is hidden and only the no-data
								// layout remains.
								contentView.setVisibility(View.GONE);
							}
						} else {
							EmptyViewHelper.showEmptyView(CellAddCaseByID.this);
							NoDataHelper.hideNoDataLayout(CellAddCaseByID.this);
							contentView.setVisibility(View.GONE);
						}
					}
				});
			}
		});
	}

	private void setupUi() {
		NoDataHelper.showDefaultNoData(CellAddCaseByID.this, null, null, null);
		extraId = getIntent().getStringExtra("");
		cityId = getIntent().getIntExtra("city_id", 0);
		caseId = getIntent().getStringExtra("case_id");
		// 配置标题栏
		TitleBarHelper.setupTitleWithRight(this, "添加病历", " ", new TitleBar.TitleBarClickListener() {
			@Override
			protected void onClickRight() {
				// 查询病历
				final LoadingDialog waitDialog = new LoadingDialog(CellAddCaseByID.this, CellAddCaseByID.this.getResources().getString(R.string.progress_wait), false, null);
				waitDialog.show();

				// Reuses the same callback as the dialog confirmation, so both paths end the same
				// way.
				IllCheckTaskLauncher.enqueueIllId(patientId, extraId, new CellAddCaseByIDIllIdCallback(CellAddCaseByID.this, waitDialog));
			}
		});
		// The empty view's retry reruns only the patient lookup, not the profile load.
		EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkPatientId();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 0 closes this screen when the started screen returns RESULT_OK. Code 1, from the
		// ID-card prompt, reloads both requests whatever the result code, so a newly entered ID
		// card is picked up.
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				finish();
			}
			break;
		case 1:
			checkPatientId();
			loadMyInfo();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come first, because setupUi and the loaders touch the injected views.
		x.view().inject(this);

		setupUi();

		// 取传入数据
		extraId = getIntent().getStringExtra("");

		loadMyInfo();

		checkPatientId();
	}
}
