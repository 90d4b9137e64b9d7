/*
 * Shows a themed dialog at 90% screen width, with a title, two labelled text views, and confirm
 * and cancel buttons. Values are not typed in: a tap on either text view hands that view to the
 * callback, which can set its text. Confirm reads both views back and reports them only when both
 * hold text. Otherwise each empty view gets a prompt hint and the dialog stays open. The cancel
 * button, the back key and outside taps all reach onCancel.
 */
package com.belvimex.xy.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;

/**
 * 编辑框
 */
public final class TwoTextDialog extends Dialog {
    TextView contentView1;
    TextView contentView2;
    /**
     * Used by the content-view taps, both buttons and the cancel listener, so it should be set
     * before the dialog is shown.
     */
    TwoTextDialogCallback listener;
    private Context context;
    private String titleText;
    private String confirmText;
    private String cancelText;
    private String contentText1;
    private String contentText2;
    private String alertText1;
    private String alertText2;
    private TextView titleView;
    private TextView confirmView;
    private TextView cancelView;
    private TextView alertView1;
    private TextView alertView2;

    public TwoTextDialog(Context context, String titleText, String alertText1, String alertText2, String confirmText,
                         String cancelText, boolean cancelHidden, String contentText1, String contentText2) {
        super(context, R.style.ConfirmDialog);
        this.context = context;
        this.titleText = titleText;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.alertText1 = alertText1;
        this.alertText2 = alertText2;
        // Outside taps cancel the dialog and so reach onCancel through the cancel listener set in
        // onCreate.
        setCanceledOnTouchOutside(true);
        this.contentText1 = contentText1;
        this.contentText2 = contentText2;
    }

    public final void setListener(TwoTextDialogCallback listener) {
        this.listener = listener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.common_editview_dialog_two, null);
        setContentView(view);

        titleView = (TextView) view.findViewById(R.id.title);
        confirmView = (TextView) view.findViewById(R.id.confirm);
        cancelView = (TextView) view.findViewById(R.id.cancel);
        alertView1 = (TextView) view.findViewById(R.id.alert_text1);
        alertView2 = (TextView) view.findViewById(R.id.alert_text2);
        contentView1 = (TextView) view.findViewById(R.id.content1);
        contentView2 = (TextView) view.findViewById(R.id.content2);

        // Initial texts are shown as given. A null leaves a view empty, and an empty view fails
        // the confirm check until something fills it.
        contentView1.setText(contentText1);
        contentView2.setText(contentText2);
        // The view itself is passed so the callback can put a chosen value into it. Confirm later
        // reads that value back.
        contentView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onContent1Clicked(contentView1);
            }
        });
        contentView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onContent2Clicked(contentView2);
            }
        });

        titleView.setTextColor(context.getResources().getColor(ThemeColors.getInstance().themeColor));
        confirmView.setTextColor(context.getResources().getColor(ThemeColors.getInstance().themeColor));

        titleView.setText(titleText);
        confirmView.setText(confirmText);
        cancelView.setText(cancelText);
        alertView1.setText(alertText1);
        alertView2.setText(alertText2);
        confirmView.setOnClickListener(new TwoTextButtonClickListener());
        cancelView.setOnClickListener(new TwoTextButtonClickListener());

        this.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });

        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // For example, a 720-pixel display gives 648. Only the width is set, truncated by the int
        // cast.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9);//定义宽度
        win.setAttributes(lp);
    }

    private final class TwoTextButtonClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            // With no callback set, the confirm and cancel buttons do nothing.
            if (listener == null) {
                return;
            }

            int id = v.getId();
            if (id == R.id.confirm) {
                // Both values are read from the views at tap time, so text set by the content
                // callbacks counts. For example, view 1 filled and view 2 empty gives no callback
                // and a hint on view 2 only.
                if (StringUtils2.isNotEmpty(contentView1.getText().toString())
                        && StringUtils2.isNotEmpty(contentView2.getText().toString())) {
                    String content1 = contentView1.getText().toString();
                    String content2 = contentView2.getText().toString();
                    listener.onConfirm(content1, content2);
                } else {
                    // Each empty view is checked separately, so both can get the prompt hint in
                    // one tap. The dialog stays open either way.
                    if (!StringUtils2.isNotEmpty(contentView1.getText().toString())) {
                        contentView1.setHint("请填写完整");
                    }
                    if (!StringUtils2.isNotEmpty(contentView2.getText().toString())) {
                        contentView2.setHint("请填写完整");
                    }
                }
            } else if (id == R.id.cancel) {
                // The cancel button reports through the same onCancel as back and outside taps,
                // but it leaves closing the dialog to the callback.
                listener.onCancel();
            }
        }
    }

    public interface TwoTextDialogCallback {

        void onConfirm(String content1, String content2);

        void onCancel();

        void onContent1Clicked(TextView textView);

        void onContent2Clicked(TextView textView);
    }
}
