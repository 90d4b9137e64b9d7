/*
 * A progress view that the base class builds from progress_view_dialog, finding its message text
 * and spinner by the ids returned here; showProgress just forwards to show.
 */
package com.belvimex.xy.common.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.belvimex.plugin.ui.dialog.ProgressViewDialogBase;
import com.belvimex.xy.common.R;

/**
 * 布局中的加载提示(转圈加文字), 开始时隐藏。
 */
public final class ProgressViewDialog extends ProgressViewDialogBase {

	public ProgressViewDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void showProgress() {
		show();
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.progress_view_dialog;
	}

	@Override
	protected final int getTextViewId() {
		return R.id.tv_progress_message;
	}

	@Override
	protected final int getProgressBarId() {
		return R.id.pb_progress;
	}
}
