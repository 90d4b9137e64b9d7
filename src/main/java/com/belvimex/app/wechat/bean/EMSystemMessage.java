/*
 * System message body carrying a single text message and the inherited head icon.
 */
package com.belvimex.app.wechat.bean;

/**
 * 系统消息
 */
public class EMSystemMessage extends EMMessageBody {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
