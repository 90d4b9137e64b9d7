/*
 * Collects a phone number and a length-limited message, and sends them as feedback of a type read
 * from the launching intent. The title bar's right button checks the input and calls
 * submitFeedback. submitFeedback shows a loading dialog and sends the request through
 * PersonalRequests. Back on the UI thread, it closes the screen on success or shows the result
 * message on failure. The intent extra also picks the title for types 0 and 1.
 */
package com.belvimex.xy.common.ui.cell.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.belvimex.localaltum.common.StringUtils;
import com.belvimex.plugin.engine.request.RequestCallback;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.plugin.ui.util.ResultMessages;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.NumberLimitTextView;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.personal.PersonalRequests;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;
import com.belvimex.xy.common.ui.dialog.LoadingDialog;
import com.belvimex.xy.common.ui.refresh.InputErrorHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;

public class CellFeedBackComplain extends CellXiaojingBase {

    private LinearLayout rootLayout;
    EditText contentEdit;
    EditText phoneEdit;
    NumberLimitTextView reminderText;
    /**
     * Read from the intent in onCreate, defaulting to 0 when the extra is absent, and passed
     * unchanged with every submission.
     */
    private int feedbackType;

    /**
     * The loading dialog is dismissed only inside the callback, after the toast or finish, on both
     * success and failure. The callback body is moved to the UI thread before it touches views or
     * finishes the activity.
     */
    public final void submitFeedback(String content, String phone) {
        final LoadingDialog loadingDialog = new LoadingDialog(this, getResources().getString(
                R.string.progress_wait),
                false, null);
        loadingDialog.show();
        PersonalRequests.getInstance().sendFeedback(phone, content, feedbackType,
                new RequestCallback() {
                    @Override
                    public void onResult(final RequestResult result) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // On success the keyboard is hidden before finish, so it does not
                                // stay over the previous screen. On failure the screen stays open
                                // with its input, so the user can retry.
                                if (result.getResultCode().isSuccess()) {
                                    hideKeyboard();
                                    PluginBaseActivity.showToast("");
                                    finish();
                                } else {
                                    PluginBaseActivity.showToast(ResultMessages.getMessage(result));
                                }
                                loadingDialog.dismiss();
                            }
                        });
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cell_setting_feedback_complain);

        this.feedbackType = this.getIntent().getIntExtra("", 0);

        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        rootLayout.setBackgroundResource(ThemeColors.getInstance().backgroundRes);
        contentEdit = (EditText) findViewById(R.id.et_content);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        reminderText = (NumberLimitTextView) findViewById(R.id.text_reminder);
        String title = null;
        // Any type other than 0 or 1 leaves the title null when it is passed to TitleBarHelper.
        switch (this.feedbackType) {
            case 0:
                title = "";
                break;
            case 1:
                title = "";
                break;
        }

        TitleBarHelper.setupTitleWithRight(this, title, "", new TitleBar.TitleBarClickListener() {
            @Override
            protected void onClickBack(Activity activity) {
                activity.finish();
            }

            @Override
            protected void onClickRight() {
                // Only the phone is checked for emptiness here, and it is sent untrimmed, while
                // the content is trimmed before sending.
                String mobile = phoneEdit.getText().toString();
                if (StringUtils.isEmpty(mobile)) {
                    PluginBaseActivity.showToast("\u8bf7\u586b\u5199\u624b\u673a\u53f7");
                    return;
                }

                // validate returns 0 when the content fits the limits set at the end of onCreate;
                // any other value is an error id handed to InputErrorHelper.
                int errorId = reminderText.validate();
                if (errorId == 0) {
                    String content = contentEdit.getText().toString().trim();
                    CellFeedBackComplain.this.submitFeedback(content, mobile);
                } else {
                    InputErrorHelper.showError(errorId, 1);
                }
            }
        });

        // Binds the reminder to the content field with a range of 1 to 200, which validate checks
        // when the right button is tapped.
        reminderText.setLimit(1, 200, contentEdit);
        // Place the cursor at the end of the content
        Editable etext = contentEdit.getText();
        Selection.setSelection(etext, etext.length());
    }
}
