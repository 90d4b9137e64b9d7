/*
 * Vertical container stacking the input bar above a collapsible extended menu. init must run
 * before the other methods, because it creates both children; later init calls are ignored. The
 * input bar calls back into this view to toggle or hide the extended menu. It also reads the
 * listener field directly to deliver send, press-to-speak and big expression events.
 */
package com.belvimex.app.wechat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvimex.app.wechat.bean.ChatMenuItemModel;
import com.belvimex.app.wechat.bean.Emojicon;

import java.util.List;

/**
 * 聊天输入菜单：输入栏 + 可展开的扩展菜单（图片等）
 */
public class ChatInputMenu extends LinearLayout {

	/**
	 * 输入栏（ChatPrimaryMenu）
	 */
	public View chatPrimaryMenu;
	protected ChatExtendMenu chatExtendMenu;
	ChatInputMenuListener listener;
	/**
	 * Guards init so that repeated calls don't add the children a second time.
	 */
	private boolean inited;

	public ChatInputMenu(Context context) {
		super(context);
	}

	public ChatInputMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param primaryMenu 自定义输入栏，为 null 时使用默认的 ChatPrimaryMenu
	 */
	public void init(ChatPrimaryMenu primaryMenu) {
		if (inited) {
			return;
		}
		inited = true;
		setOrientation(VERTICAL);
		ChatPrimaryMenu menu = primaryMenu != null ? primaryMenu : new ChatPrimaryMenu(getContext());
		// The bar must know this menu, because its buttons route events through it and toggle the
		// extended menu.
		menu.setInputMenu(this);
		chatPrimaryMenu = menu;
		addView(chatPrimaryMenu, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		chatExtendMenu = new ChatExtendMenu(getContext());
		// Starts hidden; the bar's more button toggles it.
		chatExtendMenu.setVisibility(View.GONE);
		addView(chatExtendMenu, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setChatInputMenuListener(ChatInputMenuListener listener) {
		this.listener = listener;
	}

	public void registerExtendMenuItem(List<ChatMenuItemModel> items,
			ChatExtendMenu.ChatExtendMenuItemClickListener listener) {
		chatExtendMenu.registerMenuItem(items, listener);
	}

	public void setChatExtendMenuAdapter() {
		chatExtendMenu.setExtendMenuAdapter();
	}

	/**
	 * Package-private because only the input bar's more button calls it.
	 */
	void toggleExtendMenuContainer() {
		chatExtendMenu.setVisibility(chatExtendMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public void hideExtendMenuContainer() {
		chatExtendMenu.setVisibility(View.GONE);
	}

	/**
	 * 隐藏输入栏和扩展菜单
	 */
	public void hideSwithAndContent() {
		// Only hides the two views; showSwithAndContent restores just the input bar, so the
		// extended menu stays hidden afterwards.
		chatPrimaryMenu.setVisibility(View.GONE);
		chatExtendMenu.setVisibility(View.GONE);
	}

	/**
	 * 显示输入栏
	 */
	public void showSwithAndContent() {
		chatPrimaryMenu.setVisibility(View.VISIBLE);
	}

	/**
	 * @return true 表示菜单未处理返回键
	 */
	public boolean onBackPressed() {
		// The back key first closes an open extended menu; returning false then tells the caller
		// the key was handled here.
		if (chatExtendMenu.getVisibility() == View.VISIBLE) {
			hideExtendMenuContainer();
			return false;
		}
		return true;
	}

	public interface ChatInputMenuListener {
		/**
		 * 发送文字
		 */
		void onSendMessage(String content);

		/**
		 * 按住说话按钮的触摸
		 */
		boolean onPressToSpeakBtnTouch(View v, MotionEvent event);

		/**
		 * 点击大表情
		 */
		void onBigExpressionClicked(Emojicon emojicon);
	}
}
