/*
 * Chooses the failure text shown to the user: network errors get a fixed connectivity message,
 * otherwise the server's message if present, otherwise a generic retry message.
 */
package com.belvimex.plugin.ui.util;

import android.text.TextUtils;

import com.belvimex.plugin.engine.request.RequestResult;

/**
 * 请求失败时给用户看的提示.
 */
public final class ResultMessages {

	private ResultMessages() {
	}

	public static String getMessage(RequestResult result) {
		if (result.getResultCode().isNetworkError()) {
			return "网络连接失败，请检查网络";
		}
		if (!TextUtils.isEmpty(result.getMsg())) {
			return result.getMsg();
		}
		return "请求失败，请稍后重试";
	}
}
