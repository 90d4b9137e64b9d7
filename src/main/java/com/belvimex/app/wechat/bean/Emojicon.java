/*
 * Holds an emoji's text; ChatInputMenu's listener receives it when a big expression is clicked.
 */
package com.belvimex.app.wechat.bean;

/**
 * 表情
 */
public class Emojicon {

    private String emojiText;

    public String getEmojiText() {
        return emojiText;
    }

    public void setEmojiText(String emojiText) {
        this.emojiText = emojiText;
    }

}
