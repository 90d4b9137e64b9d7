/*
 * Shows a themed dialog at 90% screen width, built from the text-view dialog layout, with a title,
 * one field, and confirm and cancel buttons. The constructor stores the texts, and onCreate fills
 * the views when the dialog is first shown. With preset text the cursor sits at its end; otherwise
 * the soft keyboard is toggled open after a 300 ms delay. The callback interface carries only
 * onCancel, which the cancel button and system cancels such as the back key both reach.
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
public final class TextDialog extends Dialog {
    EditText editText;
    /**
     * Looked up at click and cancel time, so setListener should be called before the dialog is
     * shown.
     */
    TextDialogCallback listener;
    private Context context;
    private String titleText;
    private String confirmText;
    private String cancelText;
    private String initialText;
    private TextView titleView;
    private TextView confirmView;
    private TextView cancelView;
    private boolean cancelHidden;

    public TextDialog(Context context, String titleText, String initialText, String confirmText, String cancelText, boolean cancelHidden) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        this.titleText = titleText;
        this.initialText = initialText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.cancelHidden = cancelHidden;
        // Outside taps are ignored, so the dialog ends only through the back key, the cancel
        // button's callback or code.
        setCanceledOnTouchOutside(false);
    }

    public final void setListener(TextDialogCallback listener) {
        this.listener = listener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.common_textview_dialog, null);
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
            // Selection goes to the end of the preset text. For example, "abc" puts the cursor at
            // 3.
            Selection.setSelection(editText.getText(), initialText.length());
        } else {
            // A fresh timer for each dialog creation fires once after 300 ms to force the keyboard
            // up, then cancels itself to stop its thread.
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
        confirmView.setOnClickListener(new TextButtonClickListener());
        cancelView.setOnClickListener(new TextButtonClickListener());

        // Back-key and other system cancels reach onCancel here, and the dialog then closes. A tap
        // on the cancel button reaches onCancel without closing it.
        this.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });

        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);//定义宽度
        // For example, a 720-pixel-wide display gives a 648-pixel dialog. The fraction is dropped
        // by the int cast.
        win.setAttributes(lp);

        if (cancelHidden) {
            // Applied last, after the handler is attached, so the cancel button keeps its handler
            // while hidden.
            cancelView.setVisibility(View.GONE);
        }
    }

    private final class TextButtonClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            // Without a callback, taps on either button are ignored.
            if (listener == null) {
                return;
            }

            int id = v.getId();
            if (id == R.id.confirm) {
                if (editText.getText() != null) {
                    editText.getText().toString();
                }
            } else if (id == R.id.cancel) {
                listener.onCancel();
            }
        }
    }

    public interface TextDialogCallback {

        void onCancel();
    }
}
