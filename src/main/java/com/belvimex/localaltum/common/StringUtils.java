package com.belvimex.localaltum.common;

import com.belvimex.plugin.engine.util.StringUtils2;

/**
 * 字符串判断，同 StringUtils2
 */
public class StringUtils {

	public static boolean isEmpty(String str) {
		return !StringUtils2.isNotEmpty(str);
	}
}
