/*
 * Lets the user type medication feedback for the message whose id arrives in the msgId extra,
 * submits it through QuestionTasks.clickMedicineByKeyword and returns to the caller. Every exit
 * goes through finishWithResult, which sets RESULT_OK with the text under feed_back and a boolean
 * under sumbit: true only after a successful submission, false when leaving by the title back
 * button or the back key. While a submission runs a loading dialog is shown; on failure the dialog
 * is dismissed, the error message is toasted and the screen stays open.
 */
package com.belvimex.xy.patient.ui.cell.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.NumberLimitTextView;
import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;
import com.belvimex.xy.patient.engine.question.QuestionTasks;
import com.belvimex.xy.patient.engine.question.bean.ClickMedicineResult;
import com.belvimex.xy.patient.engine.question.listener.ClickMedicineListener;

/**
 * 用药反馈
 */
public class CellMedicationFeedback extends CellXiaojingBase {
    EditText feedbackEdit;
    private NumberLimitTextView reminderText;
    /**
     * 消息id
     */
    String msgId;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_medication_feedback);
        msgId = getIntent().getStringExtra("msgId");
        // The click callbacks read feedbackEdit, which is assigned further down; this works
        // because no click can arrive before onCreate returns.
        TitleBarHelper.setupTitleWithRight(this, "用药反馈", "提交", new TitleBar.TitleBarClickListener() {

            @Override
            protected void onClickBack(Activity activity) {
                finishWithResult(feedbackEdit.getText().toString(), false, activity);
            }

            @Override
            protected void onClickRight() {
                if (!TextUtils.isEmpty(feedbackEdit.getText().toString())) {
                    final LoadingDialog loadingDialog = new LoadingDialog(CellMedicationFeedback.this, getResources()
                            .getString(R.string.progress_wait), true, new LoadingDialogBase.FinishOnCancelListener(
                            CellMedicationFeedback.this));
                    loadingDialog.show();
                    QuestionTasks.getInstance().clickMedicineByKeyword(msgId, feedbackEdit.getText().toString(),
                            new ClickMedicineListener() {
                                @Override
                                public void onResult(final RequestContentResult<ClickMedicineResult> result) {
                                    // The edit text is read again on success, so the returned
                                    // feedback is whatever the box holds at that moment.
                                    if (result.getResultCode().isSuccess()) {
                                        loadingDialog.dismiss();
                                        finishWithResult(feedbackEdit.getText().toString(), true,
                                                CellMedicationFeedback.this);
                                    } else {
                                        loadingDialog.dismiss();
                                        // The failure toast is posted with runOnUiThread, so it
                                        // shows on the main thread whichever thread delivers the
                                        // result.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                            }
                                        });
                                    }
                                }
                            });
                } else {
                    PluginBaseActivity.showToast("用药反馈为空");
                }
            }
        });
        feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
        reminderText = (NumberLimitTextView) findViewById(R.id.text_reminder);
        // Binds the counter view to the edit box with bounds 0 and 200.
        reminderText.setLimit(0, 200, feedbackEdit);
    }

    /**
     * The result is set on this activity but finish is called on the activity passed in; both
     * callers pass this screen. Because the code is RESULT_OK even when nothing was sent, callers
     * must read sumbit to tell the cases apart.
     */
    void finishWithResult(String feedback, boolean b, Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("sumbit", b);
        intent.putExtra("feed_back", feedback);
        setResult(RESULT_OK, intent);
        activity.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted so the result intent is set before finishing; other keys keep the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(feedbackEdit.getText().toString(), false, this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
