/*
 * Dialog with a title, a message and two buttons whose layout and view ids come from the subclass.
 * Texts and listeners are given to the constructor and applied in onCreate.
 */
package com.belvimex.plugin.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 标题、内容、确定和取消按钮的对话框，布局和控件id由子类给出.
 */
public abstract class BaseYesNoDialog extends Dialog {

	private String title;
	private String content;
	private String confirmText;
	private String cancelText;
	private View.OnClickListener confirmListener;
	private View.OnClickListener cancelListener;

	public BaseYesNoDialog(Context context, String title, String content, String confirmText, String cancelText,
			View.OnClickListener confirmListener, View.OnClickListener cancelListener, int themeId) {
		// themeId is passed to Dialog as its style.
		super(context, themeId);
		this.title = title;
		this.content = content;
		this.confirmText = confirmText;
		this.cancelText = cancelText;
		this.confirmListener = confirmListener;
		this.cancelListener = cancelListener;
	}

	protected abstract int getLayoutId();

	protected abstract int getTitleId();

	protected abstract int getContentId();

	protected abstract int getConfirmId();

	protected abstract int getCancelId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each of the four ids must name a TextView, or a subclass of it, in this layout;
		// otherwise the casts or setText calls fail.
		setContentView(getLayoutId());
		((TextView) findViewById(getTitleId())).setText(title);
		((TextView) findViewById(getContentId())).setText(content);
		setupButton(getConfirmId(), confirmText, confirmListener);
		setupButton(getCancelId(), cancelText, cancelListener);
	}

	/** 点击按钮先关闭对话框，再通知监听 */
	private void setupButton(int id, String text, final View.OnClickListener listener) {
		TextView button = (TextView) findViewById(id);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is already dismissed when the listener runs, and a null listener just
				// closes it.
				dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
	}
}
