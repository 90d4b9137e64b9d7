/*
 * Shows an interpreted report for one order: the doctor's profile, the interpretation text, and a
 * step-progress header whose stage depends on the order state. xUtils injects the layout and views
 * in onCreate, which then reads the order code, doctor id, record id and state from the launching
 * intent. Two separate DocManager requests follow: one fetches the interpretation text by order
 * code, the other fetches the doctor record by id and fills the profile, and each posts its view
 * updates to the UI thread. Taps on the evaluate and question rows open follow-up screens carrying
 * the same ids.
 */
package com.belvimex.xy.patient.ui.cell.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.adapter.AdapterRow;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.engine.account.bean.HeadIcon;
import com.belvimex.xy.common.engine.doctor.bean.Doctor;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.docmanage.DocManager;
import com.belvimex.xy.patient.engine.docmanage.bean.UnscrambleResult;
import com.belvimex.xy.patient.engine.docmanage.callback.DoctorCallback;
import com.belvimex.xy.patient.engine.docmanage.callback.UnscrambleResultCallback;
import com.belvimex.xy.patient.ui.cell.doctor.bean.Research;
import com.belvimex.xy.patient.ui.cell.doctor.callback.StepProgressStyler;
import com.belvimex.xy.patient.ui.cell.question.CellQuestionChatDetail2;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 类描述：详情描述
 */
@ContentView(R.layout.cell_reportread_info)
public class CellReportReadInfo extends CellXiaojingBase {

	@ViewInject(R.id.tv_docname)
	TextView docNameView;
	@ViewInject(R.id.tv_docdepartment)
	TextView departmentView;
	@ViewInject(R.id.tv_hosname)
	TextView hospitalView;
	@ViewInject(R.id.view2)
	CircleImageView avatarView;
	@ViewInject(R.id.tv_reportinfo)
	TextView reportInfoView;

	@ViewInject(R.id.textView1)
	private TextView label1;
	@ViewInject(R.id.textView2)
	private TextView label2;
	@ViewInject(R.id.textView3)
	private TextView label3;
	@ViewInject(R.id.textView4)
	private TextView label4;
	@ViewInject(R.id.textView5)
	private TextView label5;

	@ViewInject(R.id.imageView1)
	private ImageView image1;
	@ViewInject(R.id.imageView2)
	private ImageView image2;
	@ViewInject(R.id.imageView3)
	private ImageView image3;
	@ViewInject(R.id.imageView4)
	private ImageView image4;

	@ViewInject(R.id.editText2)
	private TextView inputView2;
	@ViewInject(R.id.editText3)
	private TextView inputView3;
	@ViewInject(R.id.editText4)
	private TextView inputView4;
	@ViewInject(R.id.editText5)
	private TextView inputView5;
	@ViewInject(R.id.editText6)
	private TextView inputView6;

	@ViewInject(R.id.ll_evaluate)
	private LinearLayout evaluateLayout;
	/**
	 * Order state from the intent, 0 when absent; only the value 6 changes the layout.
	 */
	private int state;
	/**
	 * Null until the doctor request succeeds, so a question tap before then passes a null name.
	 */
	Doctor doctor;
	private String gorderCode;
	/**
	 * Doctor id from the intent, 0 when absent; used for the profile request and passed on to both
	 * launched screens.
	 */
	private int doctorId;

	private int id;

	List<AdapterRow> rows = new ArrayList<AdapterRow>();

	private List<Research> researches = new ArrayList<Research>();

	@Event({ R.id.ll_evaluate, R.id.ll_question })
	private void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {

		case R.id.ll_evaluate:
			intent = new Intent(this, CellReportConsult.class);
			// Hands the record id, order code and doctor id on to CellReportConsult.
			intent.putExtra("id", id);
			intent.putExtra("gorder_code", gorderCode);
			intent.putExtra("doctorId", doctorId);
			startActivity(intent);
			break;
		case R.id.ll_question:
			intent = new Intent(this, CellQuestionChatDetail2.class);
			intent.putExtra("docId", doctorId);
			intent.putExtra("question_type", 1);
			// Guards against a tap that comes before the profile load has set doctor.
			intent.putExtra("docName", doctor == null ? null : doctor.getDoctor_name());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any annotated field is used; it sets the content view from @ContentView
		// and fills the @ViewInject fields.
		x.view().inject(this);

		gorderCode = getIntent().getStringExtra("gorder_code");
		doctorId = getIntent().getIntExtra("doctorId", 0);
		id = getIntent().getIntExtra("id", 0);
		state = getIntent().getIntExtra("state", 0);

		TitleBarHelper.setupTitleWithRight(CellReportReadInfo.this, "报告解读", "",
				new TitleBar.TitleBarClickListener() {

					@Override
					protected void onClickBack(Activity activity) {
						finish();
					}

				});

		// 判断进度
		if (state == 6) {
			// For state 6 the evaluate entry is hidden and the header is styled at stage 5; every
			// other state, including a missing one read as 0, uses stage 3 below.
			evaluateLayout.setVisibility(View.GONE);
			StepProgressStyler.applyStage(this, label1, label2, label3, label4,
					label5, image1, image2, image3, image4, inputView6,
					inputView5, inputView4, inputView3, inputView2, 5);
		} else {
			StepProgressStyler.applyStage(this, label1, label2, label3, label4,
					label5, image1, image2, image3, image4, inputView6,
					inputView5, inputView4, inputView3, inputView2, 3);
		}

		// 解读信息
		DocManager.getInstance().fetchDocByName(gorderCode,
				new UnscrambleResultCallback() {
					@Override
					public void onResult(
							RequestContentResult<UnscrambleResult> result) {

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (result.getResultCode().isSuccess()) {
									UnscrambleResult unscrambleResult = result
											.getContent();
									// A successful response with no content shows empty text
									// instead of failing; a failed request only shows a toast and
									// does not touch the loading dialog.
									String unscramble_content = unscrambleResult == null ? ""
											: unscrambleResult
													.getUnscramble_content();

									reportInfoView.setText(unscramble_content);
								} else {
									PluginBaseActivity.showToast(ResultMessages.getMessage(result));
								}
							}
						});
					}
				});

		// Copied into a final local so the anonymous callbacks capture the id as it was when the
		// request was made.
		final int docId = doctorId;
		final LoadingDialog dialog = new LoadingDialog(CellReportReadInfo.this,
				getResources().getString(R.string.progress_wait), true,
				new LoadingDialogBase.FinishOnCancelListener(this));
		// This dialog is tied only to the doctor request; the interpretation request above runs
		// without it.
		dialog.show();

		DocManager.getInstance().fetchDocRecord(docId,
				new DoctorCallback() {
					@Override
					public void onResult(RequestContentResult<Doctor> result) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								if (result.getResultCode().isSuccess()) {
									doctor = result.getContent();
									// Stamps the requested id onto the returned record, so later
									// uses of doctor carry it whatever the response holds.
									doctor.setDoctor_id(docId);
									EmptyViewHelper
											.hideLoadingView(CellReportReadInfo.this);
									HeadIcon face = doctor.getDoctor_icon();
									// The avatar loads only when an icon with a non-empty image
									// URL is present; otherwise the layout's default image stays.
									if (face != null
											&& !StringUtils.isEmpty(face
													.getImage_url_10())) {
										ImageLoader.getInstance().displayImage(
												face.getImage_url_10(),
												avatarView);
									}
									docNameView.setText(doctor
											.getDoctor_name());
									// An empty department name hides the department line instead
									// of showing a blank field.
									if (TextUtils.isEmpty(doctor
											.getDepartment().getDep_name())) {
										departmentView
												.setVisibility(View.GONE);
									} else {
										departmentView.setText(doctor
												.getDepartment().getDep_name());
										departmentView
												.setVisibility(View.VISIBLE);
									}

									hospitalView.setText(doctor
											.getHospital());

								} else {
									// On failure the empty view replaces the loading view and the
									// server message is shown as a toast.
									EmptyViewHelper
											.showEmptyView(CellReportReadInfo.this);
									EmptyViewHelper
											.hideLoadingView(CellReportReadInfo.this);
									PluginBaseActivity.showToast(ResultMessages
											.getMessage(result));
								}
								// Dismissed on both outcomes, after the views have been updated.
								dialog.dismiss();
							}
						});
					}
				});
	}
}
