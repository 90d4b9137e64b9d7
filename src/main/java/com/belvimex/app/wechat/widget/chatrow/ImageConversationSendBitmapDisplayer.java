/*
 * Displayer for sent images, putting the bubble's triangle on the right edge.
 */
package com.belvimex.app.wechat.widget.chatrow;

/**
 * 发送的图片：尖角在右侧
 */
public class ImageConversationSendBitmapDisplayer extends ImageConversationBitmapDisplayer {

	@Override
	protected boolean isArrowRight() {
		return true;
	}
}
