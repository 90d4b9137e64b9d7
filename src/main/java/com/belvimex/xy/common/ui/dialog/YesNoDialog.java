/*
 * Binds BaseYesNoDialog to the dialog_yes_or_no_textview layout by returning the ids of its title,
 * message and two buttons. Text, listeners and theme pass straight to the base constructor.
 */
package com.belvimex.xy.common.ui.dialog;

import android.content.Context;
import android.view.View;

import com.belvimex.plugin.ui.dialog.BaseYesNoDialog;
import com.belvimex.xy.common.R;

public final class YesNoDialog extends BaseYesNoDialog {

	public YesNoDialog(Context context, String title, String content,
			String confirmText, String cancelText,
			View.OnClickListener confirmListener, View.OnClickListener cancelListener,
			int themeId) {
		super(context, title, content, confirmText, cancelText,
				confirmListener, cancelListener, themeId);
	}


	/**
	 * The base class reads these ids, so each must exist in the returned layout.
	 */
	@Override
	protected final int getLayoutId() {
		return R.layout.dialog_yes_or_no_textview;
	}

	@Override
	protected final int getTitleId() {
		return R.id.title;
	}

	@Override
	protected final int getContentId() {
		return R.id.contentTip;
	}

	@Override
	protected final int getConfirmId() {
		return R.id.sureBtn;
	}

	@Override
	protected final int getCancelId() {
		return R.id.cancelBtn;
	}
}
