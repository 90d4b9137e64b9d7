/*
 * Text chat message body holding the message string plus the head icon inherited from the base
 * class.
 */
package com.belvimex.app.wechat.bean;

/**
 * 文本消息
 */
public class EMTextMessageBody extends EMMessageBody {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
