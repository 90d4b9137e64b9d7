/*
 * Inverts StringUtils2.isNotEmpty, so its notion of non-empty decides the result.
 */
package com.belvimex.localaltum.common;

import com.belvimex.plugin.engine.util.StringUtils2;

/**
 * 字符串判断：null 或空串为空
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return !StringUtils2.isNotEmpty(str);
	}
}
