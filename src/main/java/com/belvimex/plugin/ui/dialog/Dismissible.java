/*
 * Show and dismiss contract for a prompt, whether a dialog or an inline view.
 */
package com.belvimex.plugin.ui.dialog;

/**
 * 可显示和关闭的提示（对话框或布局中的进度视图）.
 */
public interface Dismissible {

	void show();

	void dismiss();
}
