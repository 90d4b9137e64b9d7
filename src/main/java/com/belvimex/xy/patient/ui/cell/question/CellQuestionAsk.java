/*
 * Runs a screen where a patient writes a question, optionally narrows it to a disease and a
 * department, and submits it. Tapping either selector row fetches a list from HospitalTasks. That
 * fetch is filtered by the other selection when that one is a real entry. The code then puts a
 * placeholder with id -1 in front and shows the list in a SingleStringPickerDialog, whose pick
 * updates the shared selection and list fields. The title bar's right button checks the text
 * through reminderView, then sends the text, docId, disease id and department id to QuestionTasks.
 * Every network callback switches to the UI thread before it touches views or fields.
 */
package com.belvimex.xy.patient.ui.cell.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar.TitleBarClickListener;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.NumberLimitTextView;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase.FinishOnCancelListener;
import com.belvimex.xy.common.engine.hospital.HospitalTasks;
import com.belvimex.xy.common.engine.hospital.bean.Disease;
import com.belvimex.xy.common.engine.hospital.bean.PwEyWkDepartment;
import com.belvimex.xy.common.engine.hospital.callback.DiseaseListCallback;
import com.belvimex.xy.common.engine.hospital.callback.DiseaseListReceiver;
import com.belvimex.xy.common.engine.hospital.callback.PwEyWkDepartmentListCallback;
import com.belvimex.xy.common.engine.hospital.callback.PwEyWkDepartmentListReceiver;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.compont.SingleStringPickerDialog;
import com.belvimex.xy.common.ui.compont.SingleStringPickerDialog.OnStringPickedListener;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.InputErrorHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.question.listener.AddQuestionListener;
import com.belvimex.xy.patient.engine.question.bean.Addquestion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout comes from this annotation and is applied by the xUtils injection in onCreate rather
 * than by a setContentView call.
 */
@ContentView(R.layout.cell_question_ask)
public class CellQuestionAsk extends CellXiaojingBase {

	// ===========================================================
	// Fields
	// ===========================================================

	@ViewInject(R.id.tv_disease)
	TextView diseaseView;

	@ViewInject(R.id.tv_department)
	TextView departmentView;

	/**
	 * Hidden once a doctor result arrives in onActivityResult.
	 */
	@ViewInject(R.id.ll_bottom)
	private LinearLayout bottomLayout;

	/**
	 * Length counter tied to questionEdit; its validate() result gates submission, and 0 means the
	 * text passed.
	 */
	@ViewInject(R.id.text_reminder)
	NumberLimitTextView reminderView;

	@ViewInject(R.id.et_question)
	EditText questionEdit;
	/**
	 * Null until the user picks a disease; id -1 means the placeholder was picked. A real id
	 * filters the department fetch and is sent on submit.
	 */
	Disease disease;
	/**
	 * Null until the user picks a department; id -1 means the placeholder. A real id filters the
	 * disease fetch and is sent on submit.
	 */
	PwEyWkDepartment department;
	/**
	 * Sent as the doctor id on submit; stays 0 unless a doctor result comes back through
	 * onActivityResult.
	 */
	int docId;
	private int departmentId;
	private final int requestCodeDepartment = 1;
	/**
	 * Request code that onActivityResult matches for a doctor result.
	 */
	private final int requestCodeDoctor = 2;
	/**
	 * Replaced by each successful department fetch, with the placeholder at index 0, so resetting
	 * to index 0 selects the placeholder.
	 */
	List<PwEyWkDepartment> departmentList = new ArrayList<PwEyWkDepartment>();
	/**
	 * Replaced by each successful disease fetch, with the placeholder at index 0, in the same way
	 * as departmentList.
	 */
	List<Disease> diseaseList = new ArrayList<Disease>();

	/**
	 * Time in milliseconds of the last accepted submit tap; a tap at 5000 after one accepted at
	 * 4500 is dropped, since 500 is not over 1000.
	 */
	long lastClickTime = 0;

	int submitting = 0;

	/**
	 * Handles taps on both selector rows. Cancelling the loading dialog finishes the activity;
	 * otherwise each branch dismisses it when the fetch answers.
	 */
	@Event({ R.id.rl_department, R.id.rl_disease })
	private void submit(View view) {
		switch (view.getId()) {
		case R.id.rl_disease:
			// Only a real department (not null and not -1) narrows the disease list; otherwise all
			// diseases are fetched.
			if (department != null && department.getId() != -1) {
				final LoadingDialog loadingDialog = new LoadingDialog(CellQuestionAsk.this, getResources().getString(R.string.progress_wait), true, new FinishOnCancelListener(CellQuestionAsk.this));
				loadingDialog.show();
				HospitalTasks.getInstance().queueDiseasesById(department.getId(), new DiseaseListReceiver() {
					@Override
					public void onDiseaseListReceived(final RequestContentResult<List<Disease>> result) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (result.getResultCode().isSuccess()) {
									diseaseList.clear();
									// The fetched list becomes diseaseList, so picker indexes map
									// one to one onto its entries.
									diseaseList = result.getContent();
									// The placeholder goes first, so index 0 always maps to it;
									// with three fetched diseases the picker shows four rows, and
									// index 2 is the second fetched disease.
									Disease allDisease = new Disease();
									allDisease.setDisease_name("全部");
									allDisease.setDisease_id(-1);
									diseaseList.add(0, allDisease);
									List<String> dataStrings = new ArrayList<String>();
									if (StringUtils2.isNotEmpty(diseaseList)) {
										for (Disease disease1 : diseaseList) {
											dataStrings.add(disease1.getDisease_name());
										}
									}
									final SingleStringPickerDialog dialog = new SingleStringPickerDialog(CellQuestionAsk.this, R.style.ActionSheetDialogStyle, dataStrings, new OnStringPickedListener() {
										@Override
										public void onStringPicked(String content, int index) {
											// Picking the placeholder also resets an already
											// chosen department to its own placeholder at index 0,
											// so neither filter stays set.
											disease = diseaseList.get(index);
											diseaseView.setText(disease.getDisease_name());
											if (disease.getDisease_id() == -1) {
												if (department != null) {
													department = departmentList.get(0);
													departmentView.setText(department.getName());
												}
											}
										}
									});
									// Cancelling the wait finishes the screen, which then shows no picker.
									if (!isFinishing()) {
										dialog.show();
									}
								} else {
									PluginBaseActivity.showToast(ResultMessages.getMessage(result));
								}
								// Dismissed on both outcomes, after the picker or the error toast
								// is shown.
								loadingDialog.dismiss();
							}
						});
					}
				});
			} else {
				final LoadingDialog loadingDialog = new LoadingDialog(CellQuestionAsk.this, getResources().getString(R.string.progress_wait), true, new FinishOnCancelListener(CellQuestionAsk.this));
				loadingDialog.show();
				// Unfiltered fetch; the callback body builds the list and picker the same way as
				// the filtered branch.
				HospitalTasks.getInstance().queueDiseases(new DiseaseListCallback() {
					@Override
					public void onDiseaseListResult(final RequestContentResult<List<Disease>> result) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (result.getResultCode().isSuccess()) {
									diseaseList.clear();
									diseaseList = result.getContent();
									Disease allDisease = new Disease();
									allDisease.setDisease_name("全部");
									allDisease.setDisease_id(-1);
									diseaseList.add(0, allDisease);
									List<String> dataStrings = new ArrayList<String>();
									if (StringUtils2.isNotEmpty(diseaseList)) {
										for (Disease disease1 : diseaseList) {
											dataStrings.add(disease1.getDisease_name());
										}
									}
									final SingleStringPickerDialog dialog = new SingleStringPickerDialog(CellQuestionAsk.this, R.style.ActionSheetDialogStyle, dataStrings, new OnStringPickedListener() {
										@Override
										public void onStringPicked(String content, int index) {
											disease = diseaseList.get(index);
											diseaseView.setText(disease.getDisease_name());
											if (disease.getDisease_id() == -1) {
												if (department != null) {
													department = departmentList.get(0);
													departmentView.setText(department.getName());
												}
											}
										}
									});
									if (!isFinishing()) {
										dialog.show();
									}
								} else {
									PluginBaseActivity.showToast(ResultMessages.getMessage(result));
								}
								loadingDialog.dismiss();
							}
						});
					}
				});
			}
			break;
		case R.id.rl_department:
			// Mirror of the disease row: only a real disease filters the department fetch by its
			// id, and otherwise all departments are loaded.
			if (disease != null && disease.getDisease_id() != -1) {
				final LoadingDialog loadingDialog = new LoadingDialog(CellQuestionAsk.this, getResources().getString(R.string.progress_wait), true, new FinishOnCancelListener(CellQuestionAsk.this));
				loadingDialog.show();
				HospitalTasks.getInstance().queuePwDepartments(disease.getDisease_id(), new PwEyWkDepartmentListReceiver() {
					@Override
					public void onPwEyWkDepartmentListReceived(final RequestContentResult<List<PwEyWkDepartment>> result) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (result.getResultCode().isSuccess()) {
									departmentList.clear();
									departmentList = result.getContent();
									PwEyWkDepartment allDepartment = new PwEyWkDepartment();
									allDepartment.setName("全部");
									allDepartment.setId(-1);
									// Placeholder at index 0, matching the disease list, so picker
									// index and list index stay aligned.
									departmentList.add(0, allDepartment);
									List<String> dataStrings = new ArrayList<String>();
									if (StringUtils2.isNotEmpty(departmentList)) {
										for (PwEyWkDepartment department1 : departmentList) {
											dataStrings.add(department1.getName());
										}
									}
									final SingleStringPickerDialog dialog = new SingleStringPickerDialog(CellQuestionAsk.this, R.style.ActionSheetDialogStyle, dataStrings, new OnStringPickedListener() {
										@Override
										public void onStringPicked(String content, int index) {
											// Picking the placeholder department resets an already
											// chosen disease to diseaseList's placeholder at index
											// 0.
											CellQuestionAsk.this.department = departmentList.get(index);
											departmentView.setText(department.getName());
											if (department.getId() == -1) {
												if (disease != null) {
													disease = diseaseList.get(0);
													diseaseView.setText(disease.getDisease_name());
												}
											}
										}
									});
									if (!isFinishing()) {
										dialog.show();
									}
								} else {
									PluginBaseActivity.showToast(ResultMessages.getMessage(result));
								}
								loadingDialog.dismiss();
							}
						});
					}
				});
			} else {
				final LoadingDialog loadingDialog = new LoadingDialog(CellQuestionAsk.this, getResources().getString(R.string.progress_wait), true, new FinishOnCancelListener(CellQuestionAsk.this));
				loadingDialog.show();
				// Unfiltered department fetch, used when no disease or only the placeholder is
				// selected.
				HospitalTasks.getInstance().queueDepartments(new PwEyWkDepartmentListCallback() {
					@Override
					public void onPwEyWkDepartmentListResult(final RequestContentResult<List<PwEyWkDepartment>> result) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (result.getResultCode().isSuccess()) {
									departmentList.clear();
									departmentList = result.getContent();
									PwEyWkDepartment allDepartment = new PwEyWkDepartment();
									allDepartment.setName("全部");
									allDepartment.setId(-1);
									departmentList.add(0, allDepartment);
									List<String> dataStrings = new ArrayList<String>();
									if (StringUtils2.isNotEmpty(departmentList)) {
										for (PwEyWkDepartment department1 : departmentList) {
											dataStrings.add(department1.getName());
										}
									}
									final SingleStringPickerDialog dialog = new SingleStringPickerDialog(CellQuestionAsk.this, R.style.ActionSheetDialogStyle, dataStrings, new OnStringPickedListener() {
										@Override
										public void onStringPicked(String content, int index) {
											department = departmentList.get(index);
											departmentView.setText(department.getName());
											if (department.getId() == -1) {
												if (disease != null) {
													disease = diseaseList.get(0);
													diseaseView.setText(disease.getDisease_name());
												}
											}
										}
									});
									if (!isFinishing()) {
										dialog.show();
									}
								} else {
									PluginBaseActivity.showToast(ResultMessages.getMessage(result));
								}
								loadingDialog.dismiss();
							}
						});
					}
				});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Only the doctor request code is handled; a null Intent, as when the started screen closes
	 * without a result, leaves docId and the bottom bar unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case requestCodeDoctor:
			if (data != null) {
				// Missing extras default to 0, and that 0 is then sent as the doctor id.
				docId = data.getIntExtra("docId", 0);
				departmentId = data.getIntExtra("departmentId", 0);
				bottomLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the ViewInject fields, sets the layout and binds submit to the two rows;
		// everything below uses these views, so this call has to come first.
		x.view().inject(this);
		TitleBarHelper.setupTitleWithRight(this, "请描述你的问题", "提交", new TitleBarClickListener() {
			@Override
			protected void onClickBack(Activity act) {
				act.finish();
			}

			@Override
			protected void onClickRight() {
				// Ignore repeated taps within one second
				long currentTime = Calendar.getInstance().getTimeInMillis();
				if (currentTime - lastClickTime > 1000) {
					lastClickTime = currentTime;
				} else {
					return;
				}
				submitting = 1;
				if (submitting == 1) {
					submitting = 0;
					// No cancel listener is passed here, unlike the picker loads, which finish the
					// screen on cancel.
					final LoadingDialog loadingDialog = new LoadingDialog(CellQuestionAsk.this, getResources().getString(R.string.progress_wait), true, null);
					loadingDialog.show();
					// A nonzero code skips the request and is reported through InputErrorHelper.
					int result = reminderView.validate();
					if (result == 0) {
						String content = questionEdit.getText().toString().trim();
						// 0 is sent for either id when nothing was picked, while a picked
						// placeholder sends -1.
						int diseaseId = 0;
						int departmentId = 0;
						if (disease != null) {
							diseaseId = disease.getDisease_id();
						}
						if (department != null) {
							departmentId = department.getId();
						}
						QuestionTasks.getInstance().submitFile(content, docId, diseaseId, departmentId, new AddQuestionListener() {
							@Override
							public void onResult(final RequestContentResult<Addquestion> result) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										if (result.getResultCode().isSuccess()) {
											PluginBaseActivity.showToast("问题提交成功");
											// Success closes the screen; failure keeps it open
											// with the typed text still there for another try.
											finish();
										} else {
											PluginBaseActivity.showToast(ResultMessages.getMessage(result));
										}
										loadingDialog.dismiss();
									}
								});
							}
						});
					} else {
						InputErrorHelper.showError(result, 1);
						loadingDialog.dismiss();
					}
				}
			}
		});
		// Shows the counter only while the box holds text, so an empty box shows no count.
		questionEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 0) {
					reminderView.setVisibility(View.GONE);
				} else {
					reminderView.setVisibility(View.VISIBLE);
				}

			}
		});
		// Binds the counter to questionEdit with bounds 1 and 100.
		reminderView.setLimit(1, 100, questionEdit);
		Editable text = questionEdit.getText();
		// Puts the cursor after any text already in the box.
		Selection.setSelection(text, text.length());
	}
}
