/*
 * Gives LoadingDialogBase the progress_dialog layout and its icon view id. The dialog is created
 * with the LoadingDialog style and the caller's cancel settings.
 */
package com.belvimex.xy.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.belvimex.plugin.ui.dialog.LoadingDialogBase;
import com.belvimex.xy.common.R;

public final class LoadingDialog extends LoadingDialogBase {

	public LoadingDialog(Context context, String content, boolean cancelable,
			DialogInterface.OnCancelListener cancelListner) {
		super(context, cancelable, cancelListner, R.style.LoadingDialog);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.progress_dialog;
	}

	@Override
	protected final int getImageViewId() {
		return R.id.common_loadlayout_icon;
	}
}
