/*
 * Lets the user write a question for one doctor and submit it. onCreate reads the doctor id from
 * the intent, hooks the title bar's right button to validation and upload, and ties the length
 * counter to the input. A submit shows a blocking dialog, sends the trimmed text through the
 * QuestionTasks singleton, and handles the reply on the UI thread: on success it returns result
 * code 1 and closes, otherwise it shows the server message.
 */
package com.belvimex.xy.patient.ui.cell.question;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar.TitleBarClickListener;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.NumberLimitTextView;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.InputErrorHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.question.listener.AddQuestionListener;
import com.belvimex.xy.patient.engine.question.bean.Addquestion;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.cell_question_doctor_ask)
public class CellQuestionDoctorAsk extends CellXiaojingBase {

	@ViewInject(R.id.etWords)
	EditText wordsInput;
	@ViewInject(R.id.text_reminder)
	NumberLimitTextView reminderText;
	int doctorId;
	private int departmentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		// A missing extra yields 0, which is passed to submitFile unchanged.
		doctorId = getIntent().getIntExtra("doctorId", 0);
		departmentId = getIntent().getIntExtra("departmentId", 0);
		TitleBarHelper.setupTitleWithRight(this, "描述你的问题", "提交",
				new TitleBarClickListener() {

					@Override
					protected void onClickBack(Activity parentCell) {
						parentCell.finish();
					}

					@Override
					protected void onClickRight() {
						// validate returns 0 when the text passes; any other value is an error
						// code that goes to InputErrorHelper with the argument 1.
						int hasError = reminderText.validate();
						if (0 == hasError) {
							String content = wordsInput.getText().toString()
									.trim();

							// The dialog is not cancellable (false, null), so the user cannot
							// leave while the upload runs; it is dismissed in both result
							// branches.
							final LoadingDialog dialog = new LoadingDialog(
									CellQuestionDoctorAsk.this, getResources()
											.getString(R.string.progress_wait),
									false, null);
							dialog.show();

							QuestionTasks.getInstance().submitFile(content,
									doctorId, 0, 0, new AddQuestionListener() {

										@Override
										public void onResult(
												final RequestContentResult<Addquestion> result) {
											// The listener may be called off the main thread, so
											// toasts, setResult and finish are posted to the UI
											// thread.
											runOnUiThread(new Runnable() {

												@Override
												public void run() {
													if (result.getResultCode()
															.isSuccess()) {
														// Result code 1 lets the calling screen tell that a
														// question was added.
														setResult(1);
														PluginBaseActivity.showToast("问题提交成功");
														finish();
													} else {
														PluginBaseActivity.showToast(ResultMessages
																.getMessage(result));
													}
													dialog.dismiss();
												}
											});
										}
									});
						} else {
							InputErrorHelper.showError(hasError, 1);
						}
					}
				});

		// Binds the counter to wordsInput with bounds 1 and 100, which validate later checks.
		reminderText.setLimit(1, 100, wordsInput);

		Editable etext = wordsInput.getText();
		// Places the cursor after any text already in the field.
		Selection.setSelection(etext, etext.length());
	}

}
