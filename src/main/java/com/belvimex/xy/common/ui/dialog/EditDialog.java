/*
 * Shows a themed dialog at 90% screen width, with a title, one text field, and confirm and cancel
 * buttons, and reports the outcome through a callback. The constructor stores the texts, and
 * onCreate applies them when the dialog is first shown. Preset text goes into the field with the
 * cursor at its end; with no preset text, the soft keyboard is requested after a short delay.
 * Confirm passes the field's current text to the callback. The cancel button and system cancels
 * such as the back key both call onCancel.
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
public final class EditDialog extends Dialog {
    EditText editText;
    /**
     * Read when a button is tapped or the dialog is cancelled, so it should be set with
     * setListener before the dialog can be used.
     */
    EditDialogCallback listener;
    private Context context;
    private String titleText;
    private String confirmText;
    private String cancelText;
    private String initialText;
    private TextView titleView;
    private TextView confirmView;
    private TextView cancelView;
    private boolean cancelHidden;

    public EditDialog(Context context, String titleText, String initialText, String confirmText, String cancelText, boolean cancelHidden) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        this.titleText = titleText;
        this.initialText = initialText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.cancelHidden = cancelHidden;
        // A tap outside the dialog never ends it, so it closes only through the buttons' callback,
        // the back key or code.
        setCanceledOnTouchOutside(false);
    }

    public final void setListener(EditDialogCallback listener) {
        this.listener = listener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.common_editview_dialog, null);
        setContentView(view);

        titleView = (TextView) view.findViewById(R.id.title);
        editText = (EditText) view.findViewById(R.id.content);
        confirmView = (TextView) view.findViewById(R.id.confirm);
        cancelView = (TextView) view.findViewById(R.id.cancel);

        titleView.setTextColor(context.getResources().getColor(ThemeColors.getInstance().themeColor));
        confirmView.setTextColor(context.getResources().getColor(ThemeColors.getInstance().themeColor));

        titleView.setText(titleText);
        if (StringUtils2.isNotEmpty(initialText)) {
            editText.setText(initialText);
            // Puts the cursor after the last preset character. For example, "hello" leaves it at
            // position 5, ready for appending.
            Selection.setSelection(editText.getText(), initialText.length());
        } else {
            // With no preset text, a one-shot timer waits 300 ms and then toggles the keyboard
            // open. It cancels itself after its single run so its background thread ends.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                    timer.cancel();
                }
            }, 300);
        }
        confirmView.setText(confirmText);
        cancelView.setText(cancelText);
        confirmView.setOnClickListener(new EditButtonClickListener());
        cancelView.setOnClickListener(new EditButtonClickListener());

        // System cancels such as the back key reach the callback here, and the dialog then closes.
        // The cancel button instead calls onCancel directly and leaves closing to the callback.
        this.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });

        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);//定义宽度
        win.setAttributes(lp);

        // Hidden after its click handler is attached, so the handler stays in place but the button
        // cannot be tapped.
        if (cancelHidden) {
            cancelView.setVisibility(View.GONE);
        }
    }

    private final class EditButtonClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            // With no callback set, both buttons do nothing and the dialog stays open.
            if (listener == null) {
                return;
            }

            int id = v.getId();
            if (id == R.id.confirm) {
                // Null only if the field reports no text. Otherwise it is the field's full text,
                // possibly empty, with no trimming or checks before the callback.
                String content = null;
                if (editText.getText() != null) {
                    content = editText.getText().toString();
                }
                listener.onConfirm(content);
            } else if (id == R.id.cancel) {
                listener.onCancel();
            }
        }
    }

    public interface EditDialogCallback {

        void onConfirm(String content);

        void onCancel();
    }
}
