/*
 * Shows a themed dialog at 90% screen width, with a title, two labelled text fields, a confirm
 * button and an optional cancel button. It returns both field texts through a callback. The
 * constructor stores the texts, and onCreate fills the views when the dialog is first shown.
 * Confirm goes through only when the first field is not empty; the second may be empty. Unlike the
 * single-field dialogs, a tap outside cancels it.
 */
package com.belvimex.xy.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 编辑框
 */
public final class TwoEditDialog extends Dialog {
    EditText editText1;
    EditText editText2;
    /**
     * Read at click and cancel time, including outside taps, so it should be set before the dialog
     * is shown.
     */
    TwoEditDialogCallback listener;
    private Context context;
    private String titleText;
    private String confirmText;
    private String cancelText;
    private boolean cancelHidden;
    private String initialText1;
    private String initialText2;
    private String alertText1;
    private String alertText2;
    private TextView titleView;
    private TextView confirmView;
    private TextView cancelView;
    private TextView alertView1;
    private TextView alertView2;

    public TwoEditDialog(Context context, String titleText, String alertText1, String alertText2, String confirmText,
                         String cancelText, boolean cancelHidden, String initialText1, String initialText2) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.cancelHidden = cancelHidden;
        this.alertText1 = alertText1;
        this.alertText2 = alertText2;
        // An outside tap cancels the dialog, which reaches onCancel through the cancel listener
        // registered in onCreate.
        setCanceledOnTouchOutside(true);
        this.initialText1 = initialText1;
        this.initialText2 = initialText2;
    }

    public final void setListener(TwoEditDialogCallback listener) {
        this.listener = listener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.common_edittext_dialog_two, null);
        setContentView(view);

        titleView = (TextView) view.findViewById(R.id.title);
        confirmView = (TextView) view.findViewById(R.id.confirm);
        cancelView = (TextView) view.findViewById(R.id.cancel);
        alertView1 = (TextView) view.findViewById(R.id.alert_text1);
        alertView2 = (TextView) view.findViewById(R.id.alert_text2);
        editText1 = (EditText) view.findViewById(R.id.content1);
        editText2 = (EditText) view.findViewById(R.id.content2);
        // Each field is set up on its own: preset text gets the cursor at its end, for example
        // "ab" gives position 2, and an empty field schedules a keyboard request, at most one per dialog.
        if (StringUtils2.isNotEmpty(initialText1)) {
            editText1.setText(initialText1);
            Selection.setSelection(editText1.getText(), initialText1.length());
        } else {
            // The first field has no preset text: after 300 ms the keyboard is toggled open once,
            // and the timer is then cancelled so its thread stops.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) editText1.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    timer.cancel();
                }
            }, 300);
        }
        // Same handling for the second field; its keyboard request is skipped if the first already scheduled one.
        if (StringUtils2.isNotEmpty(initialText2)) {
            editText2.setText(initialText2);
            Selection.setSelection(editText2.getText(), initialText2.length());
        } else if (StringUtils2.isNotEmpty(initialText1)) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) editText2.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    timer.cancel();
                }
            }, 300);
        }


        titleView.setTextColor(context.getResources().getColor(ThemeColors.getInstance().themeColor));
        confirmView.setTextColor(context.getResources().getColor(ThemeColors.getInstance().themeColor));

        titleView.setText(titleText);
        confirmView.setText(confirmText);
        cancelView.setText(cancelText);
        // The hidden button still gets its click handler below but cannot be tapped. Back and
        // outside taps still cancel.
        if (cancelHidden) {
            cancelView.setVisibility(View.GONE);
        }
        // setText with null shows an empty label, so missing alert texts leave those views blank.
        alertView1.setText(alertText1);
        alertView2.setText(alertText2);
        confirmView.setOnClickListener(new TwoEditButtonClickListener());
        cancelView.setOnClickListener(new TwoEditButtonClickListener());

        this.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Runs on back-key or outside-tap cancels, after which the dialog closes. The
                // buttons never dismiss it themselves.
                listener.onCancel();
            }
        });

        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);//定义宽度
        win.setAttributes(lp);
    }

    private final class TwoEditButtonClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            // With no callback set, both buttons do nothing and the dialog stays open.
            if (listener == null) {
                return;
            }

            int id = v.getId();
            if (id == R.id.confirm) {
                // Only the first field is required, as judged by StringUtils2.isNotEmpty. The
                // second field's text is passed exactly as typed, possibly empty.
                if (StringUtils2.isNotEmpty(editText1.getText().toString())) {
                    String content1 = editText1.getText().toString();
                    String content2 = editText2.getText().toString();
                    listener.onConfirm(content1, content2);
                } else {
                    if (!StringUtils2.isNotEmpty(editText1.getText().toString())) {
                        // On an empty first field nothing is reported and the dialog stays open.
                        // The field's hint becomes a prompt to fill everything in, visible while
                        // the field is empty.
                        editText1.setHint("请填写完整");
                    }
                }
            } else if (id == R.id.cancel) {
                listener.onCancel();
            }
        }
    }

    public interface TwoEditDialogCallback {

        void onConfirm(String content1, String content2);

        void onCancel();
    }
}
