package com.belvimex.xy.common.ui;

/**
 * 界面设置, 由启动页设置。
 */
public final class UiSettings {

	/** 状态栏高度(px) */
	public static int statusBarHeight;
}
