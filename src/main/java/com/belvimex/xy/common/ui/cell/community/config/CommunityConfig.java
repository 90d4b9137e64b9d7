package com.belvimex.xy.common.ui.cell.community.config;

/**
 * 社区的界面设置, 由启动页设置。
 */
public final class CommunityConfig {

	/** 社区中打开医生详情的界面 */
	public static Class<?> detailCellClass;
}
