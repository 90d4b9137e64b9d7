/*
 * Shows a themed message dialog at 90% of the screen width, with a title, body text, a confirm
 * button and an optional cancel button. The constructors only store the texts. Views are inflated
 * and filled in onCreate, which the platform runs when the dialog is first shown. Both buttons
 * share one click handler that forwards to the listener given to setListener. The listener is
 * looked up at click time, so it can be set after the dialog is shown.
 */
package com.belvimex.xy.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;

/**
 * 提示信息
 */
public final class ConfirmDialog extends Dialog {
    private final Context context;
    private final String titleText;
    private final String contentText;
    private final String confirmText;
    private final String cancelText;
    private TextView titleView;
    private TextView contentView;
    private TextView confirmView;
    private TextView cancelView;
    /**
     * Read on every click rather than captured at creation. While it is null, taps on either
     * button do nothing and the dialog stays open.
     */
    private ConfirmDialogListener listener;

    public ConfirmDialog(Context context, String titleText, String contentText, String confirmText) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        this.titleText = titleText;
        this.contentText = contentText;
        this.confirmText = confirmText;
        this.cancelText = null;
    }

    /**
     * With a cancel text the dialog also shows a cancel button.
     */
    public ConfirmDialog(Context context, String titleText, String contentText, String confirmText, String cancelText) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        this.titleText = titleText;
        this.contentText = contentText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    public final void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.common_confirm_dialog, null);
        setContentView(view);

        titleView = (TextView) view.findViewById(R.id.title);
        contentView = (TextView) view.findViewById(R.id.content);
        confirmView = (TextView) view.findViewById(R.id.confirm);

        // Title and confirm button take the current theme color from the shared ThemeColors
        // instance. The body and cancel button keep the layout's colors.
        titleView.setTextColor(context.getResources().getColor(ThemeColors.getInstance().themeColor));
        confirmView.setTextColor(context.getResources().getColor(ThemeColors.getInstance().themeColor));

        titleView.setText(titleText);
        contentView.setText(contentText);
        confirmView.setText(confirmText);
        confirmView.setOnClickListener(new ConfirmButtonClickListener());
        cancelView = (TextView) view.findViewById(R.id.cancel);
        // The cancel button is hidden only when the cancel text is null, which includes the
        // four-argument constructor. An empty string still shows an empty, tappable button.
        if (cancelText == null) {
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setText(cancelText);
            cancelView.setOnClickListener(new ConfirmButtonClickListener());
        }

        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Only the width is changed: 90% of the display width in pixels, truncated to an int. For
        // example, 1080 gives 972.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);//定义宽度
        win.setAttributes(lp);
    }

    private final class ConfirmButtonClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            if (listener == null) {
                return;
            }

            // The dialog does not dismiss itself; the listener decides.
            if (v.getId() == R.id.confirm) {
                listener.onConfirm();
            } else {
                listener.onCancel();
            }
        }
    }

    public interface ConfirmDialogListener {
        void onConfirm();

        void onCancel();
    }


}
