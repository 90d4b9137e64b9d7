package com.belvimex.xy.common.ui;

/**
 * 当前应用的用户角色: 0 患者, 1 医生。本应用是患者端。
 */
public final class AppRole {

	public static int type = 0;
}
