/*
 * Body used for unsupported message types; it carries only a text message and the inherited head
 * icon.
 */
package com.belvimex.app.wechat.bean;

/**
 * 不支持的消息类型
 */
public class EMDefaultMessage extends EMMessageBody {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
