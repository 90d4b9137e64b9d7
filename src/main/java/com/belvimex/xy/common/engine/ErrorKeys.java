package com.belvimex.xy.common.engine;

/**
 * 通用错误键, 形如 MODULE:path
 */
public final class ErrorKeys {

	/**
	 * 按日期查询运动记录-日期有误
	 */
	public static final String ERROR = "LIFE:datetime.error";
}
