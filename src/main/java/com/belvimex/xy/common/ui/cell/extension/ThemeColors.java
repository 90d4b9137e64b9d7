/*
 * Holds theme resource ids for colors, backgrounds, buttons, question-and-answer bubbles, charts
 * and icons in one eagerly created shared instance. Every entry is a public mutable int with a
 * default. Code holding getInstance() can therefore replace a resource id, and every later reader
 * of that same instance sees the change.
 */
package com.belvimex.xy.common.ui.cell.extension;

import com.belvimex.xy.common.R;

/**
 * 界面主题: 各处使用的颜色和背景资源id(颜色资源也可作为背景)。
 */
public final class ThemeColors {

	/**
	 * Created at class load and never reassigned here, so getInstance always returns this same
	 * object.
	 */
	private static ThemeColors instance = new ThemeColors();
	/** 界面工厂, 由启动页设置 */
	private static CellCallback cellFactory;

	public static ThemeColors getInstance() {
		return instance;
	}

	/**
	 * Stores the factory in a static field; a later call replaces the earlier value.
	 */
	public static void setCellFactory(CellCallback factory) {
		cellFactory = factory;
	}

	// 主题色
	public int themeColor = R.color.title_bar_color;
	/**
	 * All theme-color entries default to the title-bar color, except decreaseColor below.
	 */
	public int mainColor = R.color.title_bar_color;
	public int selectedColor = R.color.title_bar_color;
	public int accentColor = R.color.title_bar_color;
	public int primaryColor = R.color.title_bar_color;
	public int highlightColor = R.color.title_bar_color;
	public int titleColor = R.color.title_bar_color;
	public int titleBackground = R.color.title_bar_color;
	public int protocolTextColor = R.color.title_bar_color;
	public int increaseColor = R.color.title_bar_color;
	public int decreaseColor = R.color.heart_color;

	// 页面背景
	public int background = R.color.patient_background_color;
	/**
	 * Several background entries share one default and differ only in name. Changing one of them
	 * does not change the others.
	 */
	public int backgroundRes = R.color.patient_background_color;
	public int backgroundResId = R.color.patient_background_color;
	public int backgroundColor = R.color.patient_background_color;
	public int listBackground = R.color.patient_background_color;
	public int registBackground = R.color.white_bg_color;
	public int areaBackground = R.color.white_bg_color;

	// 文字和分割线
	public int textColorRes = R.color.black_text_color;
	public int hintTextColor = R.color.text_more_shadow_black_color;
	public int lineColor = R.color.divide_line_color;

	// 按钮
	public int buttonBackground = R.drawable.common_button_selector;
	/**
	 * Button entries are drawable ids rather than colors, and all except clearButtonBackground
	 * share the common selector.
	 */
	public int submitButtonBackground = R.drawable.common_button_selector;
	public int submitButtonFocusedBackground = R.drawable.common_button_selector;
	public int registSubmitButtonBackground = R.drawable.common_button_selector;
	public int sendCodeButtonBackground = R.drawable.common_button_selector;
	public int searchButtonBackground = R.drawable.common_button_selector;
	public int clearButtonBackground = R.drawable.clear;

	// 问答气泡
	public int askBackground = R.color.title_bar_color;
	public int askTextColor = R.color.white_text_color;
	public int replyBackground = R.color.white_bg_color;
	public int replyTextColor = R.color.black_text_color;

	// 图表
	public int chartLineColor = R.color.sports_green_line;
	public int chartBackgroundColor = R.color.white_bg_color;
	public int chartGridColor = R.color.divide_line_color;

	// 图标
	public int logoResId = R.drawable.icon;
	public int levelIcon = R.drawable.fivegreen;
	public int noDataDrawable = R.drawable.no_data;
	public int phoneIcon = R.drawable.telephone_consultation;
	public int locationIcon = R.drawable.icon_gcoding;
}
