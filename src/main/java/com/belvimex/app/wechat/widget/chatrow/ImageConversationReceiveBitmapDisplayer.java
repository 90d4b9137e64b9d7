/*
 * Displayer for received images, putting the bubble's triangle on the left edge.
 */
package com.belvimex.app.wechat.widget.chatrow;

/**
 * 接收的图片：尖角在左侧
 */
public class ImageConversationReceiveBitmapDisplayer extends ImageConversationBitmapDisplayer {

	@Override
	protected boolean isArrowRight() {
		return false;
	}
}
