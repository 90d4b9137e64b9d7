/*
 * Shows a confirm dialog whose title, message and button labels come from the constructor and are
 * applied in onCreate. Call setListener and hideCancelButton before the first show, because the
 * hidden flag is read only in onCreate. Clicks on either button go through one inner listener to
 * the caller's ConfirmDialogListener. The dialog never dismisses itself, so the callbacks must
 * close it.
 */
package com.belvimex.xy.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvimex.xy.common.R;
import com.belvimex.xy.common.ui.cell.extension.ThemeColors;

/**
 * 对话框
 */
public final class ConfirmDialog2 extends Dialog {

	/**
	 * Kept for inflating the layout and reading resources in onCreate; the superclass also gets
	 * it, with the ConfirmDialog style.
	 */
	private Context context;
	private ConfirmDialogListener listener;
	private String title;
	private String content;
	private String confirmText;
	private String cancelText;
	private boolean cancelHidden;

	// 标题
	private TextView titleView;
	// 内容
	private TextView contentView;
	// 确认
	private TextView confirmButton;
	// 取消
	private TextView cancelButton;

	public ConfirmDialog2(Context context, String title, String content,
			String confirmText, String cancelText) {
		super(context, R.style.ConfirmDialog);
		this.context = context;
		this.title = title;
		this.content = content;
		this.confirmText = confirmText;
		this.cancelText = cancelText;
	}

	// 对话框点击监听
	private final class ConfirmButtonClickListener implements View.OnClickListener {
		public void onClick(View v) {
			// With no listener set, clicks are ignored and the dialog stays open.
			if (listener != null){
				int id = v.getId();
				// Both buttons share this listener class, so the view id decides which callback
				// runs; any other id is ignored.
				if (id == R.id.confirm) {
					listener.onConfirm();
				} else if (id == R.id.cancel) {
					listener.onCancel();
				}
			}
		}
	}

	/**
	 * 对话框中确认和取消按钮点击事件
	 * 
	 */
	public interface ConfirmDialogListener {
		/**
		 * 确认
		 */
		void onConfirm();

		/**
		 * 取消
		 */
		void onCancel();
	}

	public void setListener(ConfirmDialogListener listener) {
		this.listener = listener;
	}

	public void hideCancelButton(boolean hidden) {
		this.cancelHidden = hidden;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View confirmDialog = LayoutInflater.from(context).inflate(R.layout.common_yesno_dialog,null);
		setContentView(confirmDialog);

		titleView = (TextView) confirmDialog.findViewById(R.id.title);
		contentView = (TextView) confirmDialog.findViewById(R.id.content);
		confirmButton = (TextView) confirmDialog.findViewById(R.id.confirm);
		cancelButton = (TextView) confirmDialog.findViewById(R.id.cancel);
		
		// mainColor is a colour resource id, resolved here so the title and confirm text follow
		// the current theme.
		titleView.setTextColor(context.getResources().getColor(ThemeColors.getInstance().mainColor));
		confirmButton.setTextColor(context.getResources().getColor(ThemeColors.getInstance().mainColor));
		titleView.setText(title);
		contentView.setText(content);
		confirmButton.setText(confirmText);
		cancelButton.setText(cancelText);
		confirmButton.setOnClickListener(new ConfirmButtonClickListener());
		cancelButton.setOnClickListener(new ConfirmButtonClickListener());
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
		// Example: on a 1080-pixel-wide screen the window becomes (int)(1080 × 0.9) = 972 pixels
		// wide; the height keeps whatever the attributes already held.
		p.width = (int) (d.widthPixels * 0.9); // 宽度设置为屏幕的0.9
		dialogWindow.setAttributes(p);
		if (cancelHidden) {
			cancelButton.setVisibility(View.GONE);
		}
	}
}
