/*
 * Abstract base for the chat message body classes; it stores only the sender's head icon string.
 */
package com.belvimex.app.wechat.bean;

/**
 * 消息体基类，保存发送人头像
 */
public abstract class EMMessageBody {

    private String headIcon;

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

}
