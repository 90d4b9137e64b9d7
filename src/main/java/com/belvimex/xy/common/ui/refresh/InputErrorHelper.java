/*
 * Turns a NumberLimitTextView length-check result into a toast: too short names the minimum count,
 * too long gives a general message, and any other result shows nothing.
 */
package com.belvimex.xy.common.ui.refresh;

import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.plugin.ui.compont.NumberLimitTextView;

/**
 * 提示 NumberLimitTextView.validate() 返回的字数错误。
 */
public final class InputErrorHelper {

	/**
	 * @param errorType validate() 的结果
	 * @param minLimit  最少字数
	 */
	public static void showError(int errorType, int minLimit) {
		if (errorType == NumberLimitTextView.TOO_SHORT) {
			PluginBaseActivity.showToast("请至少输入" + minLimit + "个字");
		} else if (errorType == NumberLimitTextView.TOO_LONG) {
			PluginBaseActivity.showToast("输入的字数超出限制");
		}
	}
}
