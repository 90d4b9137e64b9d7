/*
 * Static screen width and height in pixels; zero until assigned.
 */
package com.belvimex.plugin.ui.view.display;

/**
 * 屏幕宽高(px)，启动时设置.
 */
public final class ScreenSize {

	public static int width;

	public static int height;

	private ScreenSize() {
	}
}
